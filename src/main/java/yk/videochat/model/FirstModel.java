/*
 * Backs the task-publish contract with server calls: a paged FirstBean list, task actions through
 * apiService.doTask, and recording a video share. Most methods fill a parameter map, call
 * apiService and unwrap getData() from a ResutBean. getListData instead passes its paging values
 * directly and reads a different response type. Every method composes IoMainTransformer onto the
 * result.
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
import yk.videochat.bean.FirstBean;
import yk.videochat.bean.GirlData;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.contract.TaskPublishContract;

public class FirstModel implements TaskPublishContract.TaskPublishModel {
    /**
     * Passes page and pagesize as direct arguments rather than in a map, and reads
     * GirlData.getResults() instead of a ResutBean envelope, so it depends on a different response
     * shape from the other calls.
     */
    @Override
    public Observable<List<FirstBean>> getListData(int page, int pagesize) {
        return ApiClient.getInstance().apiService.getListData(page,pagesize).map(new Func1<GirlData, List<FirstBean>>() {
            @Override
            public List<FirstBean> call(GirlData girlData) {
                return girlData.getResults();
            }
        }).compose(IoMainTransformer.<List<FirstBean>>create());
    }

    /**
     * Sends uid and tid to apiService.doTask, building the same request as doTask below, and emits
     * the TaskBean from the response.
     */
    @Override
    public Observable<TaskBean> doPublishTask(int uid, int tid) {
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

    /**
     * Sends uid and pid to apiService.addShareVideo, like DouyinModel.addShareVideo, and emits the
     * Boolean from the envelope.
     */
    @Override
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("pid", pid);
        return ApiClient.getInstance().apiService.addShareVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Builds the same uid and tid request as doPublishTask and emits the resulting TaskBean.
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
