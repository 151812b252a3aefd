/*
 * Runs people search and follow requests through the model, adding each subscription to mRxManage.
 * A search passes its results to showPeopleList, and a follow calls onFollowSuccess without using
 * the returned user. Every failure is logged and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.bean.UserEasyBean;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.PeopleSearchContract;

public class PeoplePresenter extends PeopleSearchContract.PeopleSearchPresenter {

    @Override
    public void searchPeople(String s, int page, int peopleType, int userId) {
        mRxManage.add(mModel.getSearchPeople(s, page, peopleType, userId)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> userBeen) {
                        mView.showPeopleList(userBeen);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void followPeople(int userId, int followId, int isAdd) {
        // isAdd is passed through as given, so following and unfollowing use the same path and the
        // same success callback.
        mRxManage.add(mModel.followPeople(userId, followId, isAdd)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean user) {
                        // The returned user is ignored, so the view has to update its own follow
                        // state.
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
