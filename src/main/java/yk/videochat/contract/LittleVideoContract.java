/*
 * Declares the short-video feed together with its comment, gift, report, blacklist and product
 * actions. The presenter must implement nineteen operations, the model exposes its calls as RxJava
 * Observables, and the view receives the results. Several presenter methods take objects or
 * positions that the model calls do not, and matching view callbacks take the same values back.
 * postComment carries a VideoEntity and CommentBean, as showReplyResult does. sendGift carries a
 * GiftBean, as showGiftResult does. loadProduct carries a video and position, as showProduct does.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface LittleVideoContract {
    abstract class LittleVideoPresenter extends BasePresenter<LittleVideoView, LittleVideoModel> {
        /**
         * The type argument has a counterpart in showCommentList's second parameter; the model's
         * getCommentList has a showType and status instead.
         */
        public abstract void loadCommentList(String videoId, int type, int pageIndex, int pageSize, int replyTo);
        /**
         * The model's comment method takes only strings and ints, so video and comment are not
         * sent through it; showReplyResult accepts both types.
         */
        public abstract void postComment(String targetId, String parentId, String content, int commentType, String fromNick, String toNick, VideoEntity video, CommentBean comment, int type);
        public abstract void likeComment(String commentId, int state, int type);
        public abstract void deleteComment(String commentId, int targetType, int position);
        public abstract void deletePostComment(int userId, String token, String videoId);
        public abstract void reportComment(int targetType, String videoId, String endUserId, int reportUserId, String details, int reportType, int position);
        public abstract void addBlack(int userId, int targetId);
        /**
         * Both this and the model's isBlack take the VideoEntity along with the two user ids.
         */
        public abstract void checkBlack(int userId, int authorId, VideoEntity video);
        public abstract void loadLittleVideoList(int userId, int pageIndex, int pageSize, int category);
        public abstract void shareVideo(int uid, String id);
        /**
         * Carries task and position, while the model's priaseVideo takes a status and a count
         * instead; showPraiseResult receives only a boolean and a type.
         */
        public abstract void praiseVideo(int userId, String videoId, int type, int task, int postion);
        public abstract void followPeople(int userId, int authorId, int type);
        public abstract void startLook(int uid, String id);
        public abstract void deleteVideo(int userId, String videoId, int position);
        /**
         * The model's getGiftList takes no argument, so type is not sent to it; showGiftList takes
         * a type alongside the list.
         */
        public abstract void loadGiftList(int type);
        public abstract void loadGiftOrderList(int userId);
        public abstract void sendGift(int userId, int giftId, int targetId, GiftBean gift);
        /**
         * The model's getProduct takes only the VideoEntity, so position is not sent to it;
         * showProduct takes the same video and position pair.
         */
        public abstract void loadProduct(VideoEntity video, int position);
        public abstract void watchAdForPoint(int userId);
    }

    interface LittleVideoView extends BaseView {
        void showVideoList(List<VideoEntity> videos);

        void onRefreshComplete();

        void showProduct(VideoEntity video, int position);

        void showPraiseResult(boolean result, int type);

        void showFollowResult(boolean result, int status, int targetId);

        void showCommentList(List<CommentBean> result, int type);

        void showCommentCount(int count);

        void showReplyResult(String text, VideoEntity video, CommentBean commentBean, int postPosition);

        void showGiftResult(boolean success, GiftBean giftBean);

        void showReportResult(boolean result,VideoEntity videoEntity);

        void showGiftCount(int result);

        void showGiftOrders(List<GiftOrderBean> result);

        void showGiftList(List<GiftBean> result, int type);
        void onSendSuccess();
    }

    /**
     * Every result arrives through an Observable, so values and errors reach a subscriber via
     * onNext and onError rather than as return values.
     */
    interface LittleVideoModel extends BaseModel {
        Observable<List<VideoEntity>> getLittleVideoList(int userId, int status, int page, int pageSize);

        Observable<List<CommentBean>> getCommentList(String videoId, int userId, int showType, int page, int status);

        /**
         * Five positional arguments, the ints type, userId, status and count interleaved with a
         * String; swapping two ints still compiles, so call sites must match this order.
         */
        Observable<Boolean> priaseVideo(int type, String videoId, int userId, int status,int count);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);

        /**
         * Five Strings and two ints in a fixed order; swapping two of the same type still
         * compiles, so callers must match positions exactly.
         */
        Observable<Boolean> comment(String avatar, String replyId, String headPic, int status, String commentId, String videoId, int type);

        Observable<Boolean> deleteVideo(int id, String videoId);

        Observable<Boolean> startLook(int id, String userId);

        Observable<Boolean> priseComment(String commentId, int status, int userId);

        Observable<Boolean> delMyPostComment(int status, String videoId, String commentId);

        Observable<Boolean> deleteMyComment(String commentId, int status);

        Observable<List<GiftBean>> getGiftList();

        /**
         * Takes the VideoEntity as well as both user ids, unlike VideoDetailContract's isBlack.
         */
        Observable<Boolean> isBlack(int userId, int author,VideoEntity video);

        Observable<Boolean> addBlack(int userId, int author);

        /**
         * userId and commentId are Strings here while reasonId, targetId and status are ints, so
         * the user id travels as text in this call.
         */
        Observable<Boolean> reportComment(int type, String userId, String commentId, int reasonId, String desc, int targetId, int status);

        Observable<Integer> watchAdForPoint(int userId);

        Observable<Product> getProduct(VideoEntity videoEntity);

        Observable<Boolean> addShareVideo(int type, String videoId);

        Observable<Boolean> sendGift(int userId,int authorId,int giftId);

        Observable<List<GiftOrderBean>> getGiftOrderList(int videoId);
    }
}
