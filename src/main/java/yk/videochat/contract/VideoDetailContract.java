/*
 * Declares a single-video screen with its comments and a related list by category. The presenter
 * must implement seventeen operations, and the model exposes its calls as RxJava Observables. The
 * view receives the video, the lists, and results for collect, praise, share, report and
 * blacklist. Many presenter and model methods share a name but not a parameter list, so each
 * presenter method must map its own arguments onto the model's order.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface VideoDetailContract {
    abstract class VideoDetailPresenter extends BasePresenter<VideoDetailView, VideoDetailModel> {
        public abstract void loadVideo(String videoId);
        /**
         * Has parentId and fromUid, which getCommentList lacks; the model instead takes a String
         * user id, a type, a showType, a page and a status.
         */
        public abstract void loadCommentList(String videoId, String parentId, int pageIndex, int pageSize, int replyTo, int fromUid);
        /**
         * Carries no VideoEntity or CommentBean, unlike LittleVideoContract's postComment, and
         * this view has no reply callback.
         */
        public abstract void postComment(String targetId, String parentId, String content, int userId, String blogId, String text, int type);
        public abstract void likeComment(String commentId, int state, int type);
        public abstract void deleteComment(String commentId, int targetType, int position);
        public abstract void deletePostComment(int userId, String token, String videoId);
        public abstract void reportComment(int targetType, String videoId, String endUserId, int reportUserId, String details, int reportType, int position);
        public abstract void addBlack(int userId, int targetId);
        /**
         * The model's isBlack emits a Boolean, while the view's showBlackResult takes an int.
         */
        public abstract void checkBlack(int userId, int targetId);
        /**
         * Order differs from getVideoListByClassy, which takes the classify id first and adds a
         * status.
         */
        public abstract void loadVideoListByClassify(int userId, int classifyId, int pageIndex, int pageSize, int type);
        public abstract void followPeople(int userId, int authorId, int type);
        /**
         * userId comes first here; the model's collectVideo takes type, videoId, userId, status.
         */
        public abstract void collectVideo(int userId, String videoId, int follow, int type);
        public abstract void addShareVideo(int uid, String id);
        public abstract void praiseVideo(int userId, String videoId, int type, int task, int postion);
        /**
         * token and nickName are not parameters of the model's reportVideo, which takes a String
         * user id and int reasonId and targetId.
         */
        public abstract void reportVideo(int userId, String token, String videoId, int authorId, String nickName, int type);
        public abstract void startLook(int uid, String id);
        /**
         * Takes only the video, and this view has no product callback, unlike LittleVideoContract.
         */
        public abstract void loadProduct(VideoEntity video);
    }

    interface VideoDetailView extends BaseView {
        void showVideoDetail(VideoEntity videoEntity);

        void onReportSuccess();

        void showCollectResult(boolean result);

        void showPraiseResult(boolean result, int type);

        void showVideoList(List<VideoEntity> videos);

        void onLoadComplete();

        void showCommentList(List<CommentBean> list, int type);

        /**
         * type is a String here, though the praise and comment callbacks take type as an int.
         */
        void showShareResult(String type, int result);

        void showBlackResult(int result);
    }

    /**
     * Several parameters of the same type sit side by side in these methods, so swapped arguments
     * still compile and must be checked by position.
     */
    interface VideoDetailModel extends BaseModel {
        Observable<List<VideoEntity>> getVideoListByClassy(int classyId, int userId, int status, int page, int pageSize);

        Observable<Boolean> startLook(int id, String userId);

        Observable<VideoEntity> getVideoById(String id);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);

        Observable<Product> getProduct(VideoEntity videoEntity);

        Observable<Boolean> reportVideo(int type, String userId, String videoId, int reasonId, String desc, int targetId);

        Observable<Boolean> reportComment(int type, String userId, String commentId, int reasonId, String desc, int targetId, int status);

        Observable<Boolean> collectVideo(int type, String videoId, int userId, int status);

        Observable<Boolean> priaseVideo(int type, String videoId, int userId, int status, int count);

        /**
         * Two Strings then four ints; in LittleVideoContract the same method takes the user id as
         * an int and has no type.
         */
        Observable<List<CommentBean>> getCommentList(String videoId, String userId, int type, int showType, int page, int status);

        Observable<Boolean> deleteMyComment(String commentId, int status);

        Observable<Boolean> delMyPostComment(int status, String videoId, String commentId);

        Observable<Boolean> priseComment(String commentId, int status, int userId);

        Observable<Boolean> addShareVideo(int type, String videoId);

        Observable<Boolean> comment(String avatar, String replyId, String headPic, int status, String commentId, String videoId, int type);

        Observable<Boolean> addBlack(int userId, int author);

        /**
         * Takes no VideoEntity, unlike LittleVideoContract's isBlack.
         */
        Observable<Boolean> isBlack(int userId, int author);
    }
}
