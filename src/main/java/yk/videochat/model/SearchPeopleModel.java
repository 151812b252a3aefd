/*
 * Provides people search data through PeopleSearchContract.PeopleSearchModel: a paged user search,
 * a follow request, and a task call. Each method builds a fresh parameter map and calls ApiService
 * on the ApiClient singleton. It then unwraps ResutBean with getData() and applies
 * IoMainTransformer. The class holds no fields, so the three methods are independent and can be
 * called in any order.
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
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PeopleSearchContract;

public class SearchPeopleModel implements PeopleSearchContract.PeopleSearchModel {

    @Override
    public Observable<List<UserEasyBean>> getSearchPeople(String keywords, int uid, int page,int pagesize) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The searching user's uid travels with the keywords. page and pagesize are passed on
        // unchanged with no range check, and a null keywords string is stored rather than
        // rejected.
        params.put("keywords", keywords);
        params.put("uid", uid);
        params.put("page",page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.searchUsers(params)
                .map(new Func1<ResutBean<List<UserEasyBean>> , List<UserEasyBean>>() {

                    @Override
                    public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<UserEasyBean> followPeople(int uid, int position,int type) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The position argument is sent under buid, and type is sent as given, with no meaning
        // assigned to it in this code. The UserEasyBean emitted is the envelope's data; nothing
        // local is updated from it.
        params.put("uid", uid);
        params.put("buid", position);
        params.put("type",type);
        return ApiClient.getInstance().apiService
                .followPeople(params)
                .map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {

                    @Override
                    public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                        return userEasyBeanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    public Observable<TaskBean> doTask(int uid, int pid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params=new ArrayMap<>();
        }else {
            params=new HashMap<>();
        }
        params.put("uid", uid);
        params.put("tid", pid);
        return ApiClient.getInstance().apiService
                .doTask(params)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {

                    @Override
                    public TaskBean call(ResutBean<TaskBean> taskBeanResutBean) {
                        return taskBeanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
