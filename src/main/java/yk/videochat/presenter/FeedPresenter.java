/*
 * Backs a video feed screen. Two loaders fetch pages of videos into showVideoList, and the other
 * methods send single-video or single-user actions to mModel: delete, share, collect, praise,
 * follow, report, startLook and product lookup. Each method builds one model call, subscribes a
 * LoadingSubscriber to it and registers the subscription with mRxManage. The presenter keeps no
 * state between calls. What happens on success differs per action, but every failure is logged and
 * shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.SupportVideoContract;

public class FeedPresenter extends SupportVideoContract.SupportVideoPresenter {


    /**
     * Both list loaders feed the same showVideoList, so the callback alone does not tell the view
     * which loader produced a page. page and pageSize go to the model unchanged.
     */
    public void loadSupportVideos(int userId, int btn, int page, int pageSize, int sex) {
        mRxManage.add(mModel.getlistSupportVideo(userId, btn, page, pageSize, sex)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showVideoList(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Follows the same flow as loadSupportVideos, but takes the isFans flag in place of btn and
     * sex.
     */
    public void loadCommandVideos(int userId, int isFans, int page, int pageSize) {
        mRxManage.add(mModel.getCommandVideo(userId, isFans, page, pageSize)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showVideoList(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * The model receives only userId and accessToken. vid is kept for the callback and handed to
     * onPositionRemoved only when the server answers true. A false answer removes nothing and
     * shows no tip.
     */
    public void deleteVideo(int userId, String accessToken, final int vid) {
        mRxManage.add(mModel.deleteVideo(userId, accessToken)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.onPositionRemoved(vid);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * Success triggers no view callback: the Boolean is read and then dropped. The view hears back
     * only when the call fails.
     */
    public void shareVideo(int userId, String accessToken) {
        mRxManage.add(mModel.addShareVideo(userId, accessToken)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        aBoolean.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * state and vid are passed to the model unchanged. As with shareVideo, only a failure reaches
     * the view.
     */
    public void collectVideo(int userId, String accessToken, int state, int vid) {
        mRxManage.add(mModel.collectVideo(userId, accessToken, state, vid)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        aBoolean.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Calls mModel.priaseVideo with all five arguments in the same order. Success is silent to the
     * view.
     */
    public void praiseVideo(int userId, String accessToken, int state, int otherId, int vid) {
        mRxManage.add(mModel.priaseVideo(userId, accessToken, state, otherId, vid)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        aBoolean.booleanValue();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * The returned UserEasyBean is not passed on. The view learns only that the follow succeeded,
     * through onActionSuccess.
     */
    public void followPeople(int userId, int userType, int otherId) {
        mRxManage.add(mModel.followPeople(userId, userType, otherId)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean userEntity) {
                        mView.onActionSuccess();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * All six report fields go to the model as given. The success callback is empty, so the view
     * hears back only on failure.
     */
    public void reportVideo(int userId, String accessToken, String stuff, int vid, String otherId, int sort) {
        mRxManage.add(mModel.reportVideo(userId, accessToken, stuff, vid, otherId, sort)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }


    /**
     * Sends userId and accessToken to mModel.startLook. Nothing runs on success, and a failure
     * still puts an error tip on screen.
     */
    public void startLook(int userId, String accessToken) {
        mRxManage.add(mModel.startLook(userId, accessToken)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * The fetched Product is written into the same VideoEntity that was passed in, and the view
     * gets no callback. The view must read that entity again to see the product.
     */
    public void loadProduct(VideoEntity videoEntity) {
        mRxManage.add(mModel.getProduct(videoEntity)
                .subscribe(new LoadingSubscriber<Product>(mContext, false) {
                    @Override
                    protected void onSuccess(Product product) {
                        videoEntity.setProduct(product);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
