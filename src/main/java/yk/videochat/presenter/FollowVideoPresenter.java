/*
 * Drives the follow screen. It loads videos from followed users, the follower list and the
 * getCommandPeople list into separate view callbacks, and it sends per-video actions and follow
 * requests to mModel. The presenter keeps no state between calls, and each method is one
 * self-contained request whose outcome goes to mView. Every failure ends in showErrorTip, and all
 * methods except the first two list loaders also write a log line.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;

/**
 * Presenter for the follow screen. Each method hands one model request to mRxManage.add, and the
 * result comes back through a LoadingSubscriber into mView. The false passed to every subscriber
 * is the same everywhere in this class, so all of these requests behave alike.
 */
public class FollowVideoPresenter extends VideoFollowContract.VideoFollowPresenter {

    /**
     * page and pageSize are passed through unchanged, and the result list goes to
     * showFollowVideos. A failure only shows the tip and writes no log line.
     */
    public void getFollowVideos(int userId, int page, int pageSize) {
        // The subscription goes through mRxManage.add instead of being left standalone, so the
        // presenter's manager holds every in-flight request.
        mRxManage.add(mModel.getFollowVideo(userId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<VideoEntity>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<VideoEntity> videoEntities) {
                        mView.showFollowVideos(videoEntities);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Uses the same paging as getFollowVideos, but the UserEasyBean list goes to showFollowers. A
     * failure is not logged here either.
     */
    public void getFollowers(int userId, int page, int pageSize) {
        mRxManage.add(mModel.getFollowerList(userId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> userEasyBeans) {
                        mView.showFollowers(userEasyBeans);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }



    /**
     * Success is not reported to the view: the returned Boolean is read and then discarded.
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
     * Passes state and vid to mModel.collectVideo unchanged. As with shareVideo, only a failure is
     * visible to the view.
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
     * Forwards to mModel.priaseVideo with all five arguments in order. The success callback only
     * reads the Boolean.
     */
    public void operateVideo(int userId, String accessToken, int state, int otherId, int vid) {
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
     * The success callback is empty, so a report gives the view no feedback unless it fails.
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
     * The list from mModel.getCommandPeople goes straight to showCommandPeople, with no filtering
     * and no null check.
     */
    public void getCommandPeople(int userId) {
        mRxManage.add(mModel.getCommandPeople(userId)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> userEasyBeans) {
                        mView.showCommandPeople(userEasyBeans);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * The UserEasyBean returned for the follow is dropped. onActionSuccess carries no data, so the
     * view must already know which user it followed.
     */
    public void follow(int userId, int userType, int otherId) {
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
     * position is not sent to the model, which receives only userId and accessToken. It is held
     * for the callback and given to onPositionRemoved only when the result is true. A false reply
     * leaves the list unchanged and shows no tip.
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
     * Calls mModel.startLook. Success does nothing, and a failure is logged and shown as a tip.
     */
    public void addPlayCount(int userId, String accessToken) {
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
}
