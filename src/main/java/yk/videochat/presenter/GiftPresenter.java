/*
 * Drives a short-video feed screen: it fetches videos, comments, gifts, gift orders and attached
 * products from the model, sends user actions such as comments, likes, reports, blocks, follows,
 * shares and gifts, and forwards results to the view. Every method follows one pattern: call an
 * mModel method that returns an observable, subscribe a LoadingSubscriber built with mContext, and
 * add the subscription to mRxManage. Those fields come from the contract's presenter base, so they
 * must be set before any call. Several actions end with no view callback on success, while every
 * failure is logged under one tag and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;

public class GiftPresenter extends LittleVideoContract.LittleVideoPresenter {


    /**
     * pageIndex is captured when the request starts and handed back with the list, so the view
     * receives the page number of this request even if another request was started meanwhile.
     */
    @Override
    public void loadCommentList(String videoId, int type, int pageIndex, int pageSize, int replyTo) {
        mRxManage.add(mModel.getCommentList(videoId, type, pageIndex, pageSize, replyTo)
                .subscribe(new LoadingSubscriber<List<CommentBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<CommentBean> list) {
                        mView.showCommentList(list, pageIndex);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    /**
     * Only targetId, parentId, content, commentType, the two nicknames and type reach the model;
     * video and comment stay local and are handed back to the view on success together with
     * content and type.
     */
    @Override
    public void postComment(String targetId, String parentId, String content, int commentType, String fromNick, String toNick, VideoEntity video, CommentBean comment, int type) {
        mRxManage.add(mModel.comment(targetId, parentId, content, commentType, fromNick, toNick,type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    // showReplyResult is called on any success emission; the Boolean value itself
                    // is not read.
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showReplyResult(content, video, comment,type);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void likeComment(String commentId, int state, int type) {
        // On success the view is only told to finish refreshing; the new like state is not
        // reported back.
        mRxManage.add(mModel.priseComment(commentId, state, type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.onRefreshComplete();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void deleteComment(String commentId, int targetType,int position) {
        // The list position is not sent to the model; it is captured for the view's
        // showCommentCount call after the delete succeeds.
        mRxManage.add(mModel.deleteMyComment(commentId, targetType)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showCommentCount(position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void deletePostComment(int userId, String token, String videoId) {
        // The token is forwarded to delMyPostComment as given, and success is reported through
        // onSendSuccess.
        mRxManage.add(mModel.delMyPostComment(userId, token, videoId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.onSendSuccess();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void reportComment(int targetType, String videoId, String endUserId, int reportUserId, String details, int reportType,int position) {
        // Unlike deleteComment, position is sent to the model as well as kept for
        // showFollowResult, which receives it together with the Boolean result and reportType.
        mRxManage.add(mModel.reportComment(targetType, videoId, endUserId, reportUserId, details, reportType,position)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showFollowResult(isSuccess,position,reportType);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void addBlack(int userId, int targetId) {
        mRxManage.add(mModel.addBlack(userId, targetId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    // A successful block triggers no view update; only a failure reaches the view.
                    @Override
                    protected void onSuccess(Boolean isSuccess) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void checkBlack(int userId, int authorId, VideoEntity video) {
        // The VideoEntity is passed to isBlack and also captured, so showReportResult gets back
        // the same instance the check was made for.
        mRxManage.add(mModel.isBlack(userId,authorId,video)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showReportResult(isSuccess,video);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadLittleVideoList(int userId, int pageIndex, int pageSize, int category) {
        // The loaded page is passed on alone; pageIndex is not returned here, so the view has to
        // know which page it asked for.
        mRxManage.add(mModel.getLittleVideoList(userId, pageIndex, pageSize, category)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> list) {
                        mView.showVideoList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void shareVideo(int uid, String id) {
        // Success produces no view call; only failures reach the view.
        mRxManage.add(mModel.addShareVideo(uid, id)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        isSuccess.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void praiseVideo(int userId, String videoId, int type, int task,int postion) {
        // type, task and postion all go to priaseVideo unchanged, and success produces no view
        // callback.
        mRxManage.add(mModel.priaseVideo(userId, videoId, type, task,postion)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        isSuccess.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void followPeople(int userId, int authorId, int type) {
        // Calls the same followPeople model method as FollowPresenter.followUser, but here nothing
        // reaches the view on success.
        mRxManage.add(mModel.followPeople(userId, authorId, type)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean bean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void startLook(int uid, String id) {
        // Success is silent here; the view hears from this request only if it fails.
        mRxManage.add(mModel.startLook(uid, id)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSucess) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void deleteVideo(int userId, String videoId,int position) {
        // position is not sent to the model; it is kept for the view's showPraiseResult call along
        // with the result.
        mRxManage.add(mModel.deleteVideo(userId, videoId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showPraiseResult(isSuccess,position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadGiftList(int type) {
        // type is not part of the request, since getGiftList takes no arguments; type only travels
        // back with the list to showGiftList.
        mRxManage.add(mModel.getGiftList()
                .subscribe(new LoadingSubscriber<List<GiftBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<GiftBean> list) {
                        mView.showGiftList(list,type);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadGiftOrderList(int userId) {
        // The gift orders loaded for userId are passed unchanged to showGiftOrders.
        mRxManage.add(mModel.getGiftOrderList(userId)
                .subscribe(new LoadingSubscriber<List<GiftOrderBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<GiftOrderBean> list) {
                        mView.showGiftOrders(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void sendGift(int userId, int giftId, int targetId,GiftBean gift) {
        // The GiftBean itself is not sent, only giftId; the bean is captured and handed back with
        // the result to showGiftResult.
        mRxManage.add(mModel.sendGift(userId,giftId,targetId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSucess) {
                        mView.showGiftResult(isSucess,gift);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadProduct(VideoEntity video, int position) {
        // The VideoEntity is both the request argument and the object updated in place when the
        // product arrives, so every holder of that same instance sees the product afterwards, and
        // position only travels back to showProduct.
        mRxManage.add(mModel.getProduct(video)
                .subscribe(new LoadingSubscriber<Product>(mContext, false) {
                    @Override
                    protected void onSuccess(Product t) {
                        // The product is set on the VideoEntity before the view is notified, so
                        // showProduct already sees it.
                        video.setProduct(t);
                        mView.showProduct(video,position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void watchAdForPoint(int userId) {
        // The Integer emitted by watchAdForPoint goes straight to showGiftCount with no arithmetic
        // done here.
        mRxManage.add(mModel.watchAdForPoint(userId)
                .subscribe(new LoadingSubscriber<Integer>(mContext, false) {
                    @Override
                    protected void onSuccess(Integer t) {
                        mView.showGiftCount(t);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }
}
