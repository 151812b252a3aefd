/*
 * Loads the recommended people for a user and changes whether the user follows one of them. Both
 * requests are kept in mRxManage, and on failure each logs under _onError==== and calls
 * showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.CommandPeopleContract;

/**
 * Presenter for the recommended people list and the follow action on it.
 */
public class CommandPeoplePresenter extends CommandPeopleContract.CommandPeoplePresenter {

    /**
     * Requests getCommandPeople for userId and passes the list to showCommandPeople.
     */
    public void loadFollowers(int userId) {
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
     * type is 1 to follow targetId and -1 to unfollow.
     */
    public void updateFollowState(int userId, int targetId, int type) {
        mRxManage.add(mModel.followPeople(userId, targetId, type)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    // The returned UserEasyBean is not used; the view gets only onFollowSuccess,
                    // with no target or type.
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
