/*
 * Backs a video detail screen with server calls. It loads a video and a page of related videos,
 * and reads, posts, deletes and reports comments. It also sends user actions such as blocking,
 * following, collecting, sharing and reporting, plus a task call and a product lookup. Each method
 * builds a fresh parameter map, calls one apiService method on the ApiClient singleton, unwraps
 * the ResutBean reply with map and getData(), then composes the chain with IoMainTransformer. No
 * fields are held, so calls are independent and callers decide their order.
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
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;
import yk.videochat.net.ApiClient;

public class DetailFragmentModel implements VideoDetailContract.VideoDetailModel {
    /**
     * Only pid is sent; the emitted VideoEntity is getData() of the reply, or null when that field
     * is null.
     */
    @Override
    public Observable<VideoEntity> getVideoById(String pid) {
        Map<String,Object> params;
        // ArrayMap is in android.util only from API 19 (KITKAT); on older releases a HashMap
        // stands in, and nothing downstream differs because only the Map interface is used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap();
        }else{
            params = new HashMap();
        }
        // pid is a String put as is, so a null pid becomes a null map value.
        params.put("pid",pid);
        // map runs before compose, so the transformer already receives the unwrapped VideoEntity
        // stream rather than the ResutBean.
        return ApiClient.getInstance().apiService.getVideoById(params)
                .map(new Func1<ResutBean<VideoEntity>, VideoEntity>() {
                    @Override
                    public VideoEntity call(ResutBean<VideoEntity> videoEntityResutBean) {
                        return videoEntityResutBean.getData();
                    }
                }).compose(IoMainTransformer.<VideoEntity>create());
    }

    /**
     * Posts to the same getClassifyVideos call as ClassifyMoel.getClassify, but sends both
     * classifyid and videotype and puts creator under uid. For example, getVideoListByClassy(4, 1,
     * 10, 9, 2) sends classifyid=4, page=1, pagesize=10, uid=9, videotype=2.
     */
    @Override
    public Observable<List<VideoEntity>> getVideoListByClassy(int classifyid, int page,
                                                              int pagesize, int creator,int videotype) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap();
        }else{
            params = new HashMap();
        }
        params.put("classifyid",classifyid);
        params.put("page",page);
        params.put("pagesize",pagesize);
        params.put("uid",creator);
        params.put("videotype",videotype);
        return ApiClient.getInstance().apiService.getClassifyVideos(params).map(new Func1<ResutBean<List<VideoEntity>>, List<VideoEntity>>() {
            @Override
            public List<VideoEntity> call(ResutBean<List<VideoEntity>> listResutBean) {
                return listResutBean.getData();
            }
        }).compose(IoMainTransformer.<List<VideoEntity>>create());
    }

    /**
     * All six arguments are sent under keys equal to their parameter names, with page and pagesize
     * choosing which slice of comments comes back.
     */
    @Override
    public Observable<List<CommentBean>> getCommentList(String pid, String cid,int uid,
                                                        int type, int page, int pagesize) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap();
        }else{
            params = new HashMap();
        }
        params.put("pid",pid);
        params.put("cid",cid);
        params.put("uid",uid);
        params.put("type",type);
        params.put("page",page);
        params.put("pagesize",pagesize);
        return ApiClient.getInstance().apiService.getCommentList(params)
                .map(new Func1<ResutBean<List<CommentBean>>, List<CommentBean>>() {
                    @Override
                    public List<CommentBean> call(ResutBean<List<CommentBean>> listResutBean) {
                        return listResutBean.getData();
                    }
                }).compose(IoMainTransformer.<List<CommentBean>>create());

    }

    /**
     * The id argument is sent under the key comment. creator_uid, creator_name and creator_avatar
     * go out as uid, username and avatar, while pid, cid and type keep their names.
     */
    @Override
    public Observable<Boolean> comment(String pid, String cid, String id, int creator_uid, String creator_name,
                               String creator_avatar,int type) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("pid",pid);
        params.put("cid",cid);
        params.put("comment",id);
        params.put("uid",creator_uid);
        params.put("username",creator_name);
        params.put("avatar",creator_avatar);
        params.put("type",type);
        return ApiClient.getInstance().apiService.comment(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends the comment id with num and uid; num is forwarded unchanged, with no range check in
     * this method.
     */
    @Override
    public Observable<Boolean> priseComment(String id,int num, int uid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("id",id);
        params.put("num",num);
        params.put("uid",uid);
        return ApiClient.getInstance().apiService.priseComment(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Sends just id and uid, so the comment is chosen by its id alone; the Boolean is getData() of
     * the reply.
     */
    @Override
    public Observable<Boolean> deleteMyComment(String id,int uid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("id",id);
        params.put("uid",uid);
        return ApiClient.getInstance().apiService.deleteMyComment(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Unlike deleteMyComment, which names a comment by id, this sends pid and cid together with
     * uid and calls delMyPostComment.
     */
    @Override
    public Observable<Boolean> delMyPostComment(int uid,String pid, String cid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("pid",pid);
        params.put("cid",cid);
        params.put("uid",uid);

        return ApiClient.getInstance().apiService.delMyPostComment(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Goes to the same apiService.reportVideo call as reportVideo below, and the map ends up with
     * the same six keys: pid, ruid, username, msg, uid and type.
     */
    @Override
    public Observable<Boolean> reportComment(int uid, String username,String pid,int ruid,
                                                     String msg,int type,int isvideo) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }

        params.put("pid",pid);
        params.put("ruid",ruid);
        params.put("username",username);
        params.put("msg",msg);
        params.put("uid",uid);
        params.put("type",type);
        return ApiClient.getInstance().apiService.reportVideo(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * addBlack and isBlack send the identical uid and buid pair and differ only in the apiService
     * call they make.
     */
    @Override
    public Observable<Boolean> addBlack(int uid, int buid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("buid",buid);
        return ApiClient.getInstance().apiService.addBlack(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * The answer comes entirely from the reply's data field; this class keeps no local list to
     * check against.
     */
    @Override
    public Observable<Boolean> isBlack(int uid, int buid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("buid",buid);
        return ApiClient.getInstance().apiService.isBlack(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
            @Override
            public Boolean call(ResutBean<Boolean> booleanResutBean) {
                return booleanResutBean.getData();
            }
        }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Same request as CommandPeopleModel.followPeople: uid, buid and type go out, and the reply's
     * data is emitted as a UserEasyBean.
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

    /**
     * isShuiyin is sent under the key cuid, not its own name, alongside uid, pid and type. For
     * example, collectVideo(3, "p1", 0, 1) sends uid=3, pid=p1, type=1, cuid=0.
     */
    @Override
    public Observable<Boolean> collectVideo(int uid, String pid,int isShuiyin, int type) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("pid",pid);
        params.put("type",type);
        params.put("cuid",isShuiyin);
        return ApiClient.getInstance().apiService.collectVideo(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Only uid and pid are sent; the Boolean is getData() of the reply.
     */
    @Override
    public Observable<Boolean> addShareVideo(int uid, String pid) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("pid",pid);
        return ApiClient.getInstance().apiService.addShareVideo(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * The type argument goes out as direction, next to uid, pid, cuid and num, and the request is
     * made through apiService.praiseVideo.
     */
    @Override
    public Observable<Boolean> priaseVideo(int uid, String pid,int type,int cuid,int num) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("pid",pid);
        params.put("direction",type);
        params.put("cuid",cuid);
        params.put("num",num);
        return ApiClient.getInstance().apiService.praiseVideo(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

    /**
     * Keys match the parameter names one to one; this method and reportComment share the same
     * apiService.reportVideo call.
     */
    @Override
    public Observable<Boolean> reportVideo(int uid,String username, String pid,int ruid, String msg, int type) {
        Map<String,Object> params;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            params = new ArrayMap<>();
        }else{
            params = new HashMap<>();
        }
        params.put("uid",uid);
        params.put("username",username);
        params.put("pid",pid);
        params.put("ruid",ruid);
        params.put("msg",msg);
        params.put("type",type);

        return ApiClient.getInstance().apiService.reportVideo(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create());
    }

     /**
      * Same request as ClassifyMoel.startLook: uid and pid go in, and the data Boolean comes out.
      */
     @Override
    public Observable<Boolean> startLook(int uid, String pid) {
         Map<String,Object> params;
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
             params = new ArrayMap<>();
         }else{
             params = new HashMap<>();
         }
         params.put("uid",uid);
         params.put("pid",pid);
         return ApiClient.getInstance().apiService.startLook(params).map(new Func1<ResutBean<Boolean>, Boolean>() {
             @Override
             public Boolean call(ResutBean<Boolean> result) {
                 return result.getData();
             }
         }).compose(IoMainTransformer.<Boolean>create());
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

    /**
     * entity must be non-null, because getAdid is called on it before any request. Its value is
     * sent under the key pid, so the product is looked up by getAdid's value.
     */
    @Override
    public Observable<Product> getProduct(VideoEntity entity) {
        Map<String, Object> params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap();
        } else {
            params = new HashMap();
        }
        params.put("pid", entity.getAdid());
        return ApiClient.getInstance().apiService.getProduct(params)
                .map(new Func1<ResutBean<Product>, Product>() {
                    @Override
                    public Product call(ResutBean<Product> productResutBean) {
                        return productResutBean.getData();
                    }
                }).compose(IoMainTransformer.<Product>create());
    }
}
