/*
 * Fetches a user's paged block list and removes one entry from it through the shared apiService of
 * the ApiClient singleton. Both methods fill a small parameter map and unwrap the ResutBean reply
 * with map and getData(). They then compose the chain with IoMainTransformer, so callers receive a
 * plain list or Boolean instead of the envelope.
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
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.BlackListContract;
import yk.videochat.net.ApiClient;

public class BlackListModel implements BlackListContract.BlackListModel2{

    @Override
    public Observable<List<UserEasyBean>> getBlackList(int uid, int page, int pagesize) {
        Map<String,Object> params;
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap; the request only needs the Map interface, so either works.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }

        params.put("uid",uid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        return ApiClient.getInstance().apiService.getBlackList(params).map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
            @Override
            public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.create());
    }

    /**
     * Sends uid and buid together, and emits whatever getData() returns on the reply, null
     * included, as the Boolean.
     */
    @Override
    public Observable<Boolean> removeBlacklist(int uid, int buid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }

        params.put("uid",uid);
        params.put("buid",buid);
        return ApiClient.getInstance().apiService.removeBlacklist(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.create());
    }
}
