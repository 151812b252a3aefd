/*
 * Fetches the channel list for a user and the top video posts for a country from apiService as
 * RxJava Observables. Each method fills a fresh one-entry parameter map, unwraps the response with
 * getData() and applies IoMainTransformer.create(). No state is kept between calls.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.Channel;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;

public class HomeMoel implements ChannelContract.ChannelModel {

    @Override
    public Observable<List<Channel>> getData(int uid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // The uid argument is sent under the key creator, so the service receives it as a creator
        // id rather than as uid.
        map.put("creator", uid);
        return ApiClient.getInstance().apiService.getChannelNames(map)
                .map(new Func1<ResutBean<List<Channel>>, List<Channel>>() {
                    @Override
                    public List<Channel> call(ResutBean<List<Channel>> listResutBean) {
                        // The payload is returned unchanged, so a null payload is emitted as null.
                        List<Channel> data = listResutBean.getData();
                        return data;
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<List<TopPostData>> getTopVideo(String country) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // country is sent as given, including null or empty, with no normalisation here.
        map.put("country", country);
        return ApiClient.getInstance().apiService.getTopVideo(map)
                .map(new Func1<ResutBean<List<TopPostData>>, List<TopPostData>>() {
                    @Override
                    public List<TopPostData> call(ResutBean<List<TopPostData>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
