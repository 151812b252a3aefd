/*
 * Provides, through IncomeContract.IncomeModel, a paged point-flow history, daily task data, a
 * task call, and a user's profile. Each method builds a fresh parameter map, ArrayMap from API 19
 * and HashMap before. It calls the matching ApiService method on the ApiClient singleton, unwraps
 * ResutBean with getData(), and applies IoMainTransformer. No fields are kept, so the methods need
 * no particular order.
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
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;

public class WalletActivityModel implements IncomeContract.IncomeModel {


    @Override
    public Observable<List<PointFlow>> getIncomeList(int uid, int page) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // Only uid and page are sent. Unlike the search models, there is no pagesize, so this call
        // does not set page length.
        params.put("uid", uid);
        params.put("page", page);
        return ApiClient.getInstance().apiService.getPointFlow(params)
                .map(new Func1<ResutBean<List<PointFlow>>, List<PointFlow>>() {

                    @Override
                    public List<PointFlow> call(ResutBean<List<PointFlow>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    public Observable<TaskBean> doTask(int uid, int pointid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("uid", uid);
        params.put("tid", pointid);
        return ApiClient.getInstance().apiService.doTask(params)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {

                    @Override
                    public TaskBean call(ResutBean<TaskBean> taskBeanResutBean) {
                        return taskBeanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Nothing is cached here, so every call to getDailyTask builds a new request Observable. The
     * emitted TaskEntity is the envelope's data for this uid.
     */
    public Observable<TaskEntity> getDailyTask(int uid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.getDailyTask(params)
                .map(new Func1<ResutBean<TaskEntity>, TaskEntity>() {

                    @Override
                    public TaskEntity call(ResutBean<TaskEntity> inRsp) {
                        return inRsp.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<UserEasyBean> getuserInfo(int uid) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // The user id goes out under the key id rather than uid, unlike the other methods in this
        // file. Keys are sent as written, so swapping it for uid would change the request.
        params.put("id", uid);
        return ApiClient.getInstance().apiService.getUserInfo(params)
                .map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {

                    @Override
                    public UserEasyBean call(ResutBean<UserEasyBean> userEasyBeanResutBean) {
                        return userEasyBeanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }
}
