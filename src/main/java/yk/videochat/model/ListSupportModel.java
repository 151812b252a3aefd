/*
 * Wraps backend calls for video list screens as RxJava Observables: getCommandVideo, classified
 * video pages, ad info, product lookup, doTask, and per-video actions (share, collect, praise,
 * report, delete, follow, startLook). Each method builds a fresh parameter map, with ArrayMap on
 * API 19 and above and HashMap otherwise. It calls the matching apiService method, unwraps the
 * payload with getData() and applies IoMainTransformer.create(). The per-video actions and doTask
 * send the same keys as their counterparts in FollowVideoModel. The class keeps no state between
 * calls.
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
import yk.videochat.bean.AdBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.SupportVideoContract;

/**
 * Has no fields, so each call depends only on its arguments and the shared ApiClient instance.
 */
public class ListSupportModel implements SupportVideoContract.SupportVideoModel {

    /**
     * Same request as FollowVideoModel.doTask; taskId is sent under the key tid.
     */
    public Observable<TaskBean> doTask(int uid, int taskId) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("uid", uid);
        map.put("tid", taskId);
        // Errors from the service call pass through map unchanged and reach subscribers through
        // onError.
        return ApiClient.getInstance().apiService.doTask(map)
                .map(new Func1<ResutBean<TaskBean>, TaskBean>() {
                    @Override
                    public TaskBean call(ResutBean<TaskBean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Sends page, pagesize, uid and videotype; videotype is passed through unchecked.
     */
    @Override
    public Observable<List<VideoEntity>> getCommandVideo(int page, int pagesize, int uid, int videotype) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("uid", uid);
        map.put("videotype", videotype);
        return ApiClient.getInstance().apiService.getCommandVideo(map)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        // No null check, so a null payload is emitted as the list value.
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Calls apiService.getClassifyVideos and adds classifyid to the four keys getCommandVideo
     * sends, so classifyid 3, page 1, pagesize 10, uid 5 and videotype 0 yield a five-entry map.
     */
    @Override
    public Observable<List<VideoEntity>> getlistSupportVideo(int classifyid, int page, int pagesize, int uid, int videotype) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("classifyid", classifyid);
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("uid", uid);
        map.put("videotype", videotype);
        return ApiClient.getInstance().apiService.getClassifyVideos(map)
                .map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
                    @Override
                    public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    public Observable<AdBean> getAdInfo(int adId) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        map.put("adid", adId);
        return ApiClient.getInstance().apiService.getAdInfo(map)
                .map(new Func1<ResutBean<AdBean>, AdBean>() {
                    @Override
                    public AdBean call(ResutBean<AdBean> listResutBean) {
                        return listResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * Sends the uid and pid pair unchanged; a null pid is stored as a null map value.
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

    /**
     * Same map as FollowVideoModel.collectVideo: status is sent under the key type.
     */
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
     * Forwards to apiService.praiseVideo; every argument becomes its own key, with no check on
     * direction or num.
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
     * Here msg and type are named as the keys they fill, which are the same keys FollowVideoModel
     * fills from complaintReason and complaintReasonId.
     */
    @Override
    public Observable<Boolean> reportVideo(int uid,String username, String pid, int ruid, String msg, int type) {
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
        map.put("msg", msg);
        map.put("type", type);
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
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.create());
    }

    /**
     * The product is looked up by the video's ad id, sent under the key pid, not by the video's
     * own id.
     */
    @Override
    public Observable<Product> getProduct(VideoEntity mModel) {
        Map<String, Object> map;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            map = new ArrayMap<>();
        } else {
            map = new HashMap<>();
        }
        // A null mModel throws NullPointerException here, when the method is called, before any
        // Observable is returned.
        map.put("pid", mModel.getAdid());
        // The chain is written inline, but it unwraps getData and applies the same transformer as
        // the other methods.
        return ApiClient.getInstance().apiService.getProduct(map).map(new Func1<ResutBean<Product>, Product>() {
            @Override
            public Product call(ResutBean<Product> productResutBean) {
                return productResutBean.getData();
            }
        }).compose(IoMainTransformer.create());
    }
}
