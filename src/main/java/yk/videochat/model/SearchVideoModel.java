/*
 * Fetches one page of post search results for VideoSearchContract.VideoSearchModel. It puts
 * keywords, the caller's uid, page and pagesize into a fresh map and calls searchPosts on the
 * ApiClient singleton's ApiService. It then keeps only the ResutBean data and applies
 * IoMainTransformer.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;

public class SearchVideoModel implements VideoSearchContract.VideoSearchModel {


    @Override
    public Observable<List<VideoEntity>> getSearchVideoList(String keywords, int uid, int page,int pagesize) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // All four values are sent as given. A null keywords string is stored as a null value
        // rather than rejected, and page numbers are not range-checked.
        params.put("keywords", keywords);
        params.put("uid",uid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        return ApiClient.getInstance().apiService.searchPosts(params)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
