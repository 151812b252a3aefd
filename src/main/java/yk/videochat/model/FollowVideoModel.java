/*
 * Wraps backend calls for followed videos, follower lists, getCommandPeople, followPeople and
 * per-video actions (share, collect, praise, report, delete, startLook, doTask) as RxJava
 * Observables. Each method builds a fresh map of request parameters and passes it to the matching
 * method on ApiClient.getInstance().apiService. It then maps each response envelope to its
 * getData() payload and applies the transformer from IoMainTransformer.create(). The class has no
 * fields, so calls share no state and may be made in any order. Map keys do not always match the
 * Java parameter names, so the put calls, not the signatures, define what is sent.
 */
package yk.videochat.model;

import android.os.Build;
import android.util.ArrayMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

import yk.videochat.net.ApiClient;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;

/**
 * Keeps no state, so one instance can serve any number of calls; every request is described
 * entirely by the map built inside each method.
 */
public class FollowVideoModel implements VideoFollowContract.VideoFollowModel {

    /**
     * Requests one page of videos for uid; page and pagesize are sent exactly as given, with no
     * range check, so zero or negative values reach the service unchanged.
     */
    @Override
    public Observable<List<VideoEntity>> getFollowVideo(int uid, int page, int pagesize) {
        Map<String, Object> map;
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap; both behave the same through the Map interface used here, and ArrayMap keeps
        // these small maps compact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("page", page);
        map.put("pagesize", pagesize);
        // The envelope is unwrapped before compose, so the transformer and subscribers see only
        // the payload; an error from the service call, or an exception thrown inside call(),
        // reaches subscribers through onError instead.
        return ApiClient.getInstance().apiService.getFollowVideo(map)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        // No null check is made, so whatever getData returns is emitted as the
                        // list, and callers must handle a null or empty list themselves.
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Same paging keys as getFollowVideo, but the page holds UserEasyBean entries instead of
     * videos.
     */
    @Override
    public Observable<List<UserEasyBean>> getFollowerList(int uid, int page, int pagesize) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("page", page);
        map.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getFollowerList(map)
                .map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
                    @Override
                    public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * pid is a String put into the map as-is; a null pid is stored as a null value, since both map
     * types accept null values.
     */
    @Override
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);
        return ApiClient.getInstance().apiService.addShareVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> collectVideo(int uid, String pid, int cuid, int status) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);
        // status is sent under the key type, not status; renaming this key changes what the
        // service receives even though the Java signature stays the same.
        map.put("type", status);
        map.put("cuid", cuid);
        return ApiClient.getInstance().apiService.collectVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Forwards to apiService.praiseVideo despite this method's own spelling. Each argument becomes
     * a separate key, so uid 7, pid "a1", direction 1, cuid 9 and num 1 yield a five-entry map.
     */
    @Override
    public Observable<Boolean> priaseVideo(int uid, String pid, int direction, int cuid, int num) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);
        map.put("direction", direction);
        map.put("cuid", cuid);
        map.put("num", num);
        return ApiClient.getInstance().apiService.praiseVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    @Override
    public Observable<Boolean> reportVideo(int uid, String username, String pid, int ruid, String complaintReason, int complaintReasonId) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("username", username);
        map.put("pid", pid);
        map.put("ruid", ruid);
        // The free-text reason goes under msg and its numeric id under type; the names
        // complaintReason and complaintReasonId appear nowhere in the request.
        map.put("msg", complaintReason);
        map.put("type", complaintReasonId);
        return ApiClient.getInstance().apiService.reportVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Only uid is sent, so this list has no paging keys, unlike getFollowerList, which returns the
     * same element type.
     */
    @Override
    public Observable<List<UserEasyBean>> getCommandPeople(int uid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        return ApiClient.getInstance().apiService.getCommandPeople(map)
                .map(new Func1<ResutBean<List<UserEasyBean>>, List<UserEasyBean>>() {
                    @Override
                    public List<UserEasyBean> call(ResutBean<List<UserEasyBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Emits a single UserEasyBean rather than a Boolean; buid and type are passed through without
     * validation.
     */
    @Override
    public Observable<UserEasyBean> followPeople(int uid, int buid, int type) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("buid", buid);
        map.put("type", type);
        return ApiClient.getInstance().apiService.followPeople(map)
                .map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
                    @Override
                    public UserEasyBean call(ResutBean<UserEasyBean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Sends the same uid and pid pair as addShareVideo; only the service method differs.
     */
    @Override
    public Observable<Boolean> deleteVideo(int uid, String pid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);
        return ApiClient.getInstance().apiService.deleteVideo(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Same uid and pid request shape as deleteVideo, routed to apiService.startLook.
     */
    @Override
    public Observable<Boolean> startLook(int uid, String pid) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("pid", pid);
        return ApiClient.getInstance().apiService.startLook(map)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    public Observable<TaskBean> doTask(int uid, int taskId) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("tid", taskId);
        return ApiClient.getInstance().apiService.doTask(map)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {
                    @Override
                    public TaskBean call(ResutBean<TaskBean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

}
