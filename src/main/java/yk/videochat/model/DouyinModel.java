/*
 * Wraps the short-video screen's server calls for videos, comments, following, blocking, gifts,
 * tasks, products and ad rewards. Each method fills a fresh String-to-Object parameter map, passes
 * it to the matching method of the shared ApiClient.getInstance().apiService, and uses map to
 * unwrap the ResutBean envelope so subscribers see only getData(). Each then composes
 * IoMainTransformer.create() onto the result. The class keeps no fields, so calls share no state,
 * need no particular order and never reuse a map between requests.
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
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;

public class DouyinModel implements LittleVideoContract.LittleVideoModel {
    /**
     * Sends uid and pid to apiService.addShareVideo and emits the Boolean carried in the response.
     * If the request errors, the map step is skipped and the error goes straight to the
     * subscriber.
     */
    @Override
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap. Both accept the same keys and null values, so the request is filled the same
        // way on either branch.
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("pid", pid);
        // map strips the envelope: a response whose data field is true reaches the subscriber as
        // true. If getData() returns null, RxJava 1 passes that null on instead of failing.
        return ApiClient.getInstance().apiService.addShareVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Copies all five arguments into the request for apiService.praiseVideo without checking their
     * ranges. A call with direction=1 and num=3 sends exactly those values.
     */
    @Override
    public Observable<Boolean> priaseVideo(int uid, String pid, int direction, int cuid, int num) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("pid", pid);
        params.put("direction", direction);
        params.put("cuid", cuid);
        params.put("num", num);
        return ApiClient.getInstance().apiService.praiseVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Unlike the Boolean calls, emits the UserEasyBean from the response, so the caller gets user
     * data back rather than a flag. The type value is forwarded untouched.
     */
    @Override
    public Observable<UserEasyBean> followPeople(int uid, int buid, int type) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("buid", buid);
        params.put("type", type);
        return ApiClient.getInstance().apiService.followPeople(params).map(new Func1<ResutBean<UserEasyBean>, UserEasyBean>() {
            @Override
            public UserEasyBean call(ResutBean<UserEasyBean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<UserEasyBean>create());
    }

    /**
     * Fetches one page of videos from apiService.getCommandVideo, with paging done entirely by the
     * server. For example, page=2 and pagesize=10 are sent as given, and the emitted list is
     * whatever getData() holds.
     */
    @Override
    public Observable<List<VideoEntity>> getLittleVideoList(int uid, int page, int pagesize, int videotype) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("uid", uid);
        params.put("videotype", videotype);
        return ApiClient.getInstance().apiService.getCommandVideo(params).map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call(ResutBean<List<VideoEntity>> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }

    /**
     * Asks apiService.getCommentList for one page of comments on video pid, sending uid and type
     * alongside the paging values. It emits the envelope's list.
     */
    @Override
    public Observable<List<CommentBean>> getCommentList(String pid, int uid, int type, int page, int pagesize) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("pid", pid);
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", pagesize);
        return ApiClient.getInstance().apiService.getCommentList(params).map(new Func1<ResutBean<List<CommentBean>>, List<CommentBean>>() {
            @Override
            public List<CommentBean> call(ResutBean<List<CommentBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<CommentBean>>create());
    }

    /**
     * Posts a comment through apiService.comment with both pid and cid. username and avatar come
     * from the caller's arguments rather than being looked up, so whatever the caller passes is
     * exactly what the request carries.
     */
    @Override
    public Observable<Boolean> comment(String pid, String cid, String comment, int uid, String username, String avatar, int type) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("type", type);
        params.put("comment", comment);
        params.put("uid", uid);
        params.put("username", username);
        params.put("avatar", avatar);
        return ApiClient.getInstance().apiService.comment(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends the comment id as a String, together with num and the acting uid, to
     * apiService.priseComment and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> priseComment(String id, int num, int uid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("id", id);
        params.put("num", num);
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.priseComment(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Removes a comment by its String id together with the acting uid. delMyPostComment below uses
     * a different endpoint and is keyed by pid and cid instead.
     */
    @Override
    public Observable<Boolean> deleteMyComment(String id, int uid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("id", id);
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.deleteMyComment(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends pid, cid and uid to apiService.delMyPostComment and emits the server's Boolean.
     */
    @Override
    public Observable<Boolean> delMyPostComment(int uid, String pid, String cid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.delMyPostComment(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Routes to apiService.reportVideo, keyed by pid, with the reported user ruid, the reporter's
     * uid and username, msg and type.
     */
    @Override
    public Observable<Boolean> reportComment(int uid, String username, String pid, int ruid, String msg, int type, int reserved) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("pid", pid);
        params.put("ruid", ruid);
        params.put("username", username);
        params.put("msg", msg);
        params.put("uid", uid);
        params.put("type", type);
        return ApiClient.getInstance().apiService.reportVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends uid and buid to apiService.addBlack. isBlack below sends the same two keys to a
     * separate endpoint.
     */
    @Override
    public Observable<Boolean> addBlack(int uid, int buid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("buid", buid);
        return ApiClient.getInstance().apiService.addBlack(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Queries apiService.isBlack with uid and buid and emits its Boolean answer.
     */
    @Override
    public Observable<Boolean> isBlack(int uid, int buid, VideoEntity videoEntity) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("buid", buid);
        return ApiClient.getInstance().apiService.isBlack(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends the owner uid and video pid to apiService.deleteVideo and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> deleteVideo(int uid, String pid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("pid", pid);
        return ApiClient.getInstance().apiService.deleteVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends uid and pid to apiService.startLook and emits the returned Boolean.
     */
    @Override
    public Observable<Boolean> startLook(int uid, String pid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("pid", pid);
        return ApiClient.getInstance().apiService.startLook(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Looks up a MusicBean by its int id through apiService.getMusicInfo and emits the envelope's
     * data.
     */
    public Observable<MusicBean> getMusicInfo(int id) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("id", id);
        return ApiClient.getInstance().apiService.getMusicInfo(params).map(new Func1<ResutBean<MusicBean>, MusicBean>() {
            @Override
            public MusicBean call(ResutBean<MusicBean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<MusicBean>create());
    }

    /**
     * Sends sender uid, receiver ruid and gift gid to apiService.sendGift and emits the Boolean
     * result.
     */
    @Override
    public Observable<Boolean> sendGift(int uid, int ruid, int gid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("ruid", ruid);
        params.put("gid", gid);
        return ApiClient.getInstance().apiService.sendGift(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Builds an empty map because the gift list takes no arguments, so apiService.getGiftList
     * still receives the same parameter type as every other call.
     */
    @Override
    public Observable<List<GiftBean>> getGiftList() {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        return ApiClient.getInstance().apiService.getGiftList(params).map(new Func1<ResutBean<List<GiftBean>>, List<GiftBean>>() {
            @Override
            public List<GiftBean> call(ResutBean<List<GiftBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<GiftBean>>create());
    }

    /**
     * Fetches the gift orders for uid through apiService.getGiftOrderList and emits the list from
     * the envelope.
     */
    @Override
    public Observable<List<GiftOrderBean>> getGiftOrderList(int uid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.getGiftOrderList(params).map(new Func1<ResutBean<List<GiftOrderBean>>, List<GiftOrderBean>>() {
            @Override
            public List<GiftOrderBean> call(ResutBean<List<GiftOrderBean>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<GiftOrderBean>>create());
    }

    /**
     * Sends uid and task id tid to apiService.doTask and emits the TaskBean from the response.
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

    /**
     * Sends only uid to apiService.downloadVideo and emits the Boolean result.
     */
    public Observable<Boolean> downloadVideo(int uid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.downloadVideo(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Looks up the product by the video's getAdid() value, sent under the key pid. videoEntity is
     * dereferenced while the request is built, so a null argument throws NullPointerException from
     * this method itself rather than through the Observable.
     */
    @Override
    public Observable<Product> getProduct(VideoEntity videoEntity) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("pid", videoEntity.getAdid());
        return ApiClient.getInstance().apiService.getProduct(params).map(new Func1<ResutBean<Product>, Product>() {
            @Override
            public Product call(ResutBean<Product> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Product>create());
    }


    /**
     * Emits an Integer payload instead of a Boolean. A null data field becomes a null Integer,
     * which throws NullPointerException if the caller unboxes it to int.
     */
    @Override
    public Observable<Integer> watchAdForPoint(int uid) {
        Map<String, Object> params = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ArrayMap<String, Object>() : new HashMap<String, Object>();
        params.put("uid", uid);
        return ApiClient.getInstance().apiService.watchAdForPoint(params).map(new Func1<ResutBean<Integer>, Integer>() {
            @Override
            public Integer call(ResutBean<Integer> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<Integer>create());
    }
}
