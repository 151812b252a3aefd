/*
 * Wraps three user-related server calls: listing people for a uid, sending a follow request with a
 * type code, and doing a task. Every method builds its own parameter map, calls the matching
 * apiService method on the ApiClient singleton, maps the ResutBean to getData() and composes with
 * IoMainTransformer. No fields are kept between calls, so the methods can be called in any order.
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
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.CommandPeopleContract;
import yk.videochat.net.ApiClient;

public class CommandPeopleModel implements CommandPeopleContract.CommandPeopleModel2 {
    @Override
    public Observable<List<UserEasyBean>> getCommandPeople(int uid) {
        Map<String,Object> params;
        // ArrayMap needs API 19, hence the version test; HashMap is the fallback on earlier
        // releases.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        return ApiClient.getInstance().apiService.getCommandPeople(params).map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
            @Override
            public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                return listResutBean.getData();

            }
        }).compose(IoMainTransformer.<List<UserEasyBean>>create());
    }

    /**
     * type is forwarded unchanged along with uid and buid, and this class gives it no meaning; the
     * emitted UserEasyBean is getData() of the reply.
     */
    @Override
    public Observable<UserEasyBean> followPeople(int uid, int buid, int type) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("buid",buid);
        params.put("type",type);
        return ApiClient.getInstance().apiService.followPeople(params)
                .map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
                    @Override
                    public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                        return userEasyBeanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<UserEasyBean>create());
    }

    public Observable<TaskBean> doTask(int uid,int tid){
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("tid",tid);
        return ApiClient.getInstance().apiService.doTask(params)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {
                    @Override
                    public TaskBean call(ResutBean<TaskBean> listResutBean) {
                        return listResutBean.getData();
                    }
                }).compose(IoMainTransformer.<TaskBean>create());
    }
}
