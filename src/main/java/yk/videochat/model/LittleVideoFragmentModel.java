/*
 * Builds request parameter maps for the short-video operations and hands each one to the matching
 * call on the shared ApiClient service. The operations are listing your own or another user's
 * videos, sharing, collecting, praising, reporting, deleting, marking a view, doing a task, and
 * fetching the product linked to a video. Every method takes the same three steps: create an
 * ArrayMap on KitKat and later or a HashMap before it, put the arguments under the server's key
 * names, then map the ResutBean reply to its getData() payload and compose IoMainTransformer. No
 * state is kept between calls, so the methods can be called in any order, and each call builds a
 * fresh map.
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
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoListContract.LittleVideoListModel;

public class LittleVideoFragmentModel implements LittleVideoListModel {
    /**
     * 获取视频列表
     */
    @Override
    public Observable<List<VideoEntity>> getLittleVideoList( int uid,
                                                             int page,
                                                             int pgaesize,
                                                             int videotype) {
        Map<String,Object> map =null;
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap. Both accept the boxed int and String values used here, and the same key/value
        // pairs are sent either way.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // Keys are the server's field names, and the parameter pgaesize is sent as pagesize.
        // Example: uid 5, page 1, pgaesize 20, videotype 0 gives {uid=5, page=1, pagesize=20,
        // videotype=0}; no value is range-checked.
        map.put("uid",uid);
        map.put("page",page);
        map.put("pagesize",pgaesize);
        map.put("videotype",videotype);
        // The reply envelope is unwrapped to its data list, so callers receive only
        // List<VideoEntity>. RxJava 1 passes a null from getData() downstream as an item, not as
        // an error.
        return ApiClient.getInstance().apiService.getLittleVideoList(map).map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call(ResutBean<List<VideoEntity>> dateBeanResutBean) {
                return dateBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }

    @Override
    public Observable<List<VideoEntity>> getOthersLittleVideoList(int myid, int otherid, int page, int pagesize, int videotype) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // myid goes under uid and the viewed user goes under otherid, so uid names the caller here
        // just as in getLittleVideoList.
        map.put("uid",myid);
        map.put("otherid",otherid);
        map.put("page",page);
        map.put("pagesize",pagesize);
        map.put("videotype",videotype);
        return ApiClient.getInstance().apiService.getOthersLittleVideoList(map).map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call(ResutBean<List<VideoEntity>> dateBeanResutBean) {
                return dateBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }

    /**
     * Sends the sharer uid and the video id pid as a String, then emits the Boolean data of the
     * reply.
     */
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);

        return ApiClient.getInstance().apiService.addShareVideo(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /***
     * 操作视频
     *
     * @param uid       操作人uid
     * @param pid       视频id
     * @param type      操作类型
     */
    @Override
    public Observable<Boolean> collectVideo( int uid, String pid, int cuid, int type) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // The four values are sent unchecked. type is the operation type from the javadoc, and
        // cuid is passed through as given.
        map.put("uid",uid);
        map.put("pid",pid);
        map.put("type",type);
        map.put("cuid",cuid);
        return ApiClient.getInstance().apiService.collectVideo(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    @Override
    public Observable<Boolean> priaseVideo(int uid, String pid, int direction, int cuid, int type) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        map.put("uid",uid);
        map.put("pid",pid);
        map.put("direction",direction);
        map.put("cuid",cuid);
        // The type parameter is sent under the key num, not type, while direction and cuid keep
        // their own names. A caller passing 1 as type produces num=1 in the request.
        map.put("num",type);
        return ApiClient.getInstance().apiService.praiseVideo(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    @Override
    public Observable<Boolean> reportVideo(int uid, String username, String pid, int ruid, String msg, int type) {
        Map<String, Object> map = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // Six fields are sent: the reporter's uid and username, the video pid, ruid, the message
        // text msg and a report type. Null Strings are put in the map unchanged.
        map.put("uid", uid);
        map.put("username", username);
        map.put("pid", pid);
        map.put("ruid", ruid);
        map.put("msg", msg);
        map.put("type", type);
        return ApiClient.getInstance().apiService.reportVideo(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    @Override
    public Observable<Boolean> deleteVideo(int uid, String pid) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // Only uid and pid identify the deletion, and the result is the reply's Boolean data.
        map.put("uid",uid);
        map.put("pid",pid);
        return ApiClient.getInstance().apiService.deleteVideo(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    @Override
    public Observable<Boolean> startLook(int uid, String pid) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // Sends the same uid/pid pair as deleteVideo, but to apiService.startLook.
        map.put("uid",uid);
        map.put("pid",pid);
        return ApiClient.getInstance().apiService.startLook(map).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends task tid for user uid and emits the TaskBean from the reply.
     * PublishModel.doPublishTask builds the same map for the same service call.
     */
    public Observable<TaskBean> doTask(int uid, int tid){
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        map.put("uid",uid);
        map.put("tid",tid);
        return ApiClient.getInstance().apiService.doTask(map).map(new Func1<ResutBean<TaskBean>, TaskBean>() {
            @Override
            public TaskBean call(ResutBean<TaskBean> task) {
                return task.getData();
            }
        }).compose(IoMainTransformer.<TaskBean>create());
    }

    @Override
    public Observable<Product> getProduct(VideoEntity videoEntity) {
        Map<String,Object> map =null;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            map = new ArrayMap<>();
        }else{
            map = new HashMap<>();
        }
        // Only the video's adid is read, and it is sent under the key pid, where collectVideo's
        // javadoc uses pid for a video id. A null videoEntity throws NullPointerException here,
        // before any request is built.
        map.put("pid",videoEntity.getAdid());
        return ApiClient.getInstance().apiService.getProduct(map).map(new Func1<ResutBean<Product>, Product>() {
            @Override
            public Product call(ResutBean<Product> myTaskBeanResutBean) {
                return myTaskBeanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Product>create());
    }
}
