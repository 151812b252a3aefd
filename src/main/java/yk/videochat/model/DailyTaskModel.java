/*
 * Reads a user's daily task state and reports task progress to the server. getDailyTask yields a
 * TaskEntity, finishOneThirdTask and finishOneThirdCount yield Integer values, and doTask yields a
 * TaskBean. Each call unwraps getData() from its ResutBean and composes the chain with
 * IoMainTransformer. The class holds no fields, so each request stands alone and any ordering
 * between them is left to callers.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.contract.DailyTaskContract;
import yk.videochat.net.ApiClient;

public class DailyTaskModel implements DailyTaskContract.DailyTaskModel2{

    @Override
    public Observable<TaskEntity> getDailyTask(int uid) {
        Map<String,Object> params;
        // ArrayMap comes from android.util and exists only from API 19, so older devices build a
        // HashMap instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        return ApiClient.getInstance().apiService.getDailyTask(params)
                .map(new Func1<ResutBean<TaskEntity>, TaskEntity>() {
            @Override
            public TaskEntity call(ResutBean<TaskEntity> taskEntityResutBean) {
                return taskEntityResutBean.getData();
            }
        }).compose(IoMainTransformer.<TaskEntity>create());
    }

    /**
     * The tid argument is sent under the key num, so finishOneThirdTask(5, 2) posts uid=5 and
     * num=2; the emitted Integer is getData() of the reply, unchanged.
     */
    @Override
    public Observable<Integer> finishOneThirdTask(int uid, int tid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("num",tid);
        return ApiClient.getInstance().apiService.finishOneThirdTask(params).map(new Func1<ResutBean<Integer>, Integer>() {
            @Override
            public Integer call(ResutBean<Integer> integerResutBean) {
                return integerResutBean.getData();
            }
        }).compose(IoMainTransformer.<Integer>create());
    }

    /**
     * Sends only uid, with no task id, and emits the Integer taken from the reply's data field.
     */
    @Override
    public Observable<Integer> finishOneThirdCount(int uid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        return ApiClient.getInstance().apiService.finishOneThirdCount(params).map(new Func1<ResutBean<Integer>, Integer>() {
            @Override
            public Integer call(ResutBean<Integer> integerResutBean) {
                return integerResutBean.getData();
            }
        }).compose(IoMainTransformer.<Integer>create());
    }

    /**
     * It sends "tid", unlike finishOneThirdTask, which sends "num".
     */
    @Override
    public Observable<TaskBean> doTask(int uid,int tid){
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("tid",tid);
        // Unlike getDailyTask, the reply here is read as a TaskBean rather than a TaskEntity.
        return ApiClient.getInstance().apiService.doTask(params)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {
                    @Override
                    public TaskBean call(ResutBean<TaskBean> listResutBean) {
                        return listResutBean.getData();
                    }
                }).compose(IoMainTransformer.<TaskBean>create());
    }

}
