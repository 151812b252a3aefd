/*
 * Loads short-video lists into showVideoList, either a general list selected by tag or another
 * user's list. It also sends collect, praise, report, delete, startLook and product requests for
 * single videos to mModel. Each method subscribes a LoadingSubscriber to one model call and
 * registers it with mRxManage, so the presenter holds no state of its own. Every failure is logged
 * under the same tag and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.Product;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoListContract;

public class LittleVideoPresenter extends LittleVideoListContract.LittleVideoListPresenter {

    /**
     * Arguments reach the model in the order page, pageSize, tag, userId. This differs from
     * loadOthersLittleVideos, where userId comes first.
     */
    public void loadLittleVideos(int page, int pageSize, int tag, int userId) {
        mRxManage.add(mModel.getLittleVideoList(page, pageSize, tag, userId)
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
     * Shares showVideoList with loadLittleVideos, so the view gets the same callback for both
     * lists and must keep track of which one it asked for.
     */
    public void loadOthersLittleVideos(int userId, int page, int pageSize, int btn, int otherId) {
        mRxManage.add(mModel.getOthersLittleVideoList(userId, page, pageSize, btn, otherId)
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
     * Success is not passed to the view; only a failed collect reaches it.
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
     * All five arguments go to mModel.priaseVideo. The success callback reads the Boolean and does
     * nothing with it.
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
     * Report fields are forwarded as given, and success is silent.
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
     * The model deletes using only userId and accessToken. position exists only for
     * onPositionRemoved, which runs only on a true result. A false reply leaves the view
     * unchanged.
     */
    public void deleteVideo(int userId, String accessToken, final int position) {
        mRxManage.add(mModel.deleteVideo(userId, accessToken)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            mView.onPositionRemoved(position);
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
     * Calls mModel.startLook, and nothing runs on success.
     */
    public void addPlayRecord(int userId, String accessToken) {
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
     * The Product is written into the given VideoEntity rather than sent to mView, so this call
     * triggers no view update. Code that holds that entity sees the product afterwards.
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
