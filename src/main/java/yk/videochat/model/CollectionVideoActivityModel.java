/*
 * Fetches one page of a user's collected videos. uid, page and pagesize go into a parameter map,
 * the ResutBean reply is reduced to its data list, and IoMainTransformer is applied to the chain.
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
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.CollectionVideoContract;
import yk.videochat.net.ApiClient;

public class CollectionVideoActivityModel implements CollectionVideoContract.CollectionVideoModel {

    @Override
    public Observable<List<VideoEntity>> getCollectionVideo(int uid, int page, int pagesize) {
        Map<String,Object> params;
        // The KITKAT check guards ArrayMap, which android.util adds at API 19; older releases use
        // a HashMap with the same three entries.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        return ApiClient.getInstance().apiService.getCollectionVideo(params).map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                // A null data field reaches subscribers as null, not as an empty list, since map
                // returns it untouched.
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }
}
