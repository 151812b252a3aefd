/*
 * Backs the video detail screen: it loads one video, its comments and videos by classify, and
 * sends comment, like, delete, report, block, follow, collect, share, praise, watch and product
 * requests through mModel. Each method subscribes a LoadingSubscriber built with mContext and adds
 * the subscription to mRxManage; mModel, mView and mContext come from the contract's presenter
 * base and must be set first. Many actions end silently on success, and every failure is logged
 * and passed to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;

public class VideoPresenter extends VideoDetailContract.VideoDetailPresenter {

    @Override
    public void loadVideo(String videoId) {
        // The fetched VideoEntity goes to showVideoDetail exactly as emitted.
        mRxManage.add(mModel.getVideoById(videoId)
                .subscribe(new LoadingSubscriber<VideoEntity>(mContext, false) {
                    @Override
                    protected void onSuccess(VideoEntity t) {
                        mView.showVideoDetail(t);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadCommentList(String videoId, String parentId, int pageIndex, int pageSize, int replyTo, int fromUid) {
        // parentId and fromUid are forwarded to getCommentList alongside the paging values.
        mRxManage.add(mModel.getCommentList(videoId, parentId, pageIndex, pageSize, replyTo, fromUid)
                .subscribe(new LoadingSubscriber<List<CommentBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<CommentBean> list) {
                        // The view receives pageSize with the list, not pageIndex, so the page
                        // number cannot be read from this callback.
                        mView.showCommentList(list, pageSize);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void postComment(String targetId, String parentId, String content, int userId, String blogId, String text, int type) {
        // userId, blogId and text are sent to the model, but on success only content and type go
        // back to showShareResult.
        mRxManage.add(mModel.comment(targetId, parentId, content, userId, blogId, text, type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showShareResult(content, type);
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
        // Success only calls onLoadComplete; the new like state is not returned to the view.
        mRxManage.add(mModel.priseComment(commentId, state, type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.onLoadComplete();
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
        // position stays local and is handed to showBlackResult once the deletion succeeds.
        mRxManage.add(mModel.deleteMyComment(commentId, targetType)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showBlackResult(position);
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
        // The token is forwarded unchanged, and success is signalled through onReportSuccess.
        mRxManage.add(mModel.delMyPostComment(userId, token, videoId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.onReportSuccess();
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
        // position goes to the model and is also captured for showPraiseResult with the Boolean
        // result; reportType is sent but not returned.
        mRxManage.add(mModel.reportComment(targetType, videoId, endUserId, reportUserId, details, reportType,position)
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
    public void addBlack(int userId, int targetId) {
        mRxManage.add(mModel.addBlack(userId, targetId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    // Blocking succeeds silently; only a failure reaches the view.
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
    public void checkBlack(int userId, int targetId) {
        // Here isBlack takes only the two user ids, and its Boolean goes to showCollectResult.
        mRxManage.add(mModel.isBlack(userId, targetId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSuccess) {
                        mView.showCollectResult(isSuccess);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void loadVideoListByClassify(int userId, int classifyId, int pageIndex, int pageSize, int type) {
        // All five values are forwarded to getVideoListByClassy, and the view gets the list
        // without the page number.
        mRxManage.add(mModel.getVideoListByClassy(userId, classifyId, pageIndex, pageSize, type)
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
    public void followPeople(int userId, int authorId, int type) {
        // The UserEasyBean emitted by followPeople is not used, so success is silent.
        mRxManage.add(mModel.followPeople(userId, authorId, type)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean t) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void collectVideo(int userId, String videoId, int follow, int type) {
        // follow and type are forwarded to collectVideo, and success produces no view call.
        mRxManage.add(mModel.collectVideo(userId, videoId, follow, type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean isSucess) {
                        isSucess.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }

    @Override
    public void addShareVideo(int uid, String id) {
        // This method and praiseVideo, reportVideo and startLook below report only failures to the
        // view.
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
        // type, task and postion are forwarded to priaseVideo unchanged.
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
    public void reportVideo(int userId, String token, String videoId, int authorId, String nickName, int type) {
        // The token and nickName are forwarded together with the video and author ids.
        mRxManage.add(mModel.reportVideo(userId, token, videoId, authorId, nickName, type)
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
    public void startLook(int uid, String id) {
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
    public void loadProduct(VideoEntity video) {
        // The product is attached to the same VideoEntity the caller passed in, and no view
        // callback follows, so the screen sees it only when it next reads that entity.
        mRxManage.add(mModel.getProduct(video)
                .subscribe(new LoadingSubscriber<Product>(mContext, false) {
                    @Override
                    protected void onSuccess(Product t) {
                        video.setProduct(t);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }
}
