/*
 * Loads the channel list for a creator id. The id is posted as the single creator parameter, the
 * ResutBean reply is unwrapped to a List of Channel with getData(), and the chain is composed
 * through IoMainTransformer.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.Channel;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;
import yk.videochat.net.ApiClient;

public class ClassifyModel implements ChannelContract.ChannelModel{


    @Override
    public Observable<List<Channel>> getData(int creator) {
        Map<String,Object> params;
        // ArrayMap is used on API 19 and up, where android.util provides it; older releases get a
        // HashMap holding the same entry.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("creator",creator);
        return ApiClient.getInstance().apiService.getChannelList(params)
                .map(new Func1<ResutBean<List<Channel>>, List<Channel>>() {
            @Override
            public List<Channel> call(ResutBean<List<Channel>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<Channel>>create());
    }

    @Override
    public Observable<List<TopPostData>> getTopVideo(String pid) {
        return null;
    }
}
