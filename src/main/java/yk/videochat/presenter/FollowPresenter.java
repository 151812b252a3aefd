/*
 * Requests fan and follower lists and follow actions from the model and forwards the results to
 * one view. loadFansList and loadFollowerList both end in showFollowList, so the callback alone
 * does not say which list arrived and the view has to track which request it made. followUser
 * drops the returned UserEasyBean and only signals onFollowSuccess. Each subscription is handed to
 * mRxManage, and every failure is logged and passed to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FollowListContract;

public class FollowPresenter extends FollowListContract.FollowListPresenter {

    @Override
    public void loadFansList(int userId, int targetId, int pageIndex) {
        // pageIndex goes to the model unchanged and is not returned with the list; the presenter
        // keeps no paging state of its own.
        mRxManage.add(mModel.getFanList(userId, targetId, pageIndex)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> userEasyBeen) {
                        mView.showFollowList(userEasyBeen);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }


    @Override
    public void loadFollowerList(int userId, int targetId, int pageIndex) {
        // Same flow as loadFansList, but backed by getFollowerList; the result reuses
        // showFollowList.
        mRxManage.add(mModel.getFollowerList(userId, targetId, pageIndex)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> userEasyBeen) {
                        mView.showFollowList(userEasyBeen);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }


    @Override
    public void followUser(int userId, int authorId, int type) {
        mRxManage.add(mModel.followPeople(userId, authorId, type)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    // The bean emitted by followPeople is not used; the view only learns that the
                    // call succeeded.
                    @Override
                    protected void onSuccess(UserEasyBean userEasyBean) {
                        mView.onFollowSuccess();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);

                    }
                }));
    }
}
