/*
 * Serves the follow-list screens from the server: paged fan and follower lists of UserEasyBean, a
 * follow action and a task call. Each method builds a parameter map (ArrayMap from API 19, HashMap
 * below), calls the matching apiService method on the ApiClient singleton, and unwraps getData()
 * from the ResutBean envelope. Each then composes IoMainTransformer. No fields are kept, so the
 * calls are independent.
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
import yk.videochat.contract.FollowListContract;

public class FanFragmentModel implements FollowListContract.FollowListModel {
    /**
     * Sends uid, page and pagesize to apiService.getFanList. Paging is done by the server, so
     * page=1 and pagesize=20 are forwarded unchanged.
     */
    @Override
    public Observable<List<UserEasyBean>> getFanList(int uid, int page, int pagesize) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid",uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getFanList(params).map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
            @Override
            public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<UserEasyBean>>create());
    }

    /**
     * Takes the same three keys as getFanList but calls apiService.getFollowerList, so the only
     * difference between the two lists is the endpoint.
     */
    @Override
    public Observable<List<UserEasyBean>> getFollowerList(int uid, int page, int pagesize) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid",uid);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getFollowerList(params).map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
            @Override
            public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<UserEasyBean>>create());
    }

    /**
     * Sends the same uid, buid and type keys to the same endpoint as DouyinModel.followPeople, and
     * emits the UserEasyBean returned by the server.
     */
    @Override
    public Observable<UserEasyBean> followPeople(int uid, int buid, int type) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("buid", buid);
        params.put("type", type);
        return ApiClient.getInstance().apiService.followPeople(params).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> userInfResutBean) {
                return userInfResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }

    /**
     * Sends uid and task id tid to apiService.doTask and emits the TaskBean from the response
     * envelope.
     */
    public Observable<TaskBean> doTask(int uid, int tid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("tid", tid);
        return ApiClient.getInstance().apiService.doTask(params).map(new Func1<ResutBean<TaskBean>, TaskBean>() {
            @Override
            public TaskBean call(ResutBean<TaskBean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<TaskBean>create());
    }
}
