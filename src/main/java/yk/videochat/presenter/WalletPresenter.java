/*
 * Loads the wallet screen's two pieces of data independently: the user's summary through
 * getuserInfo, and one page of point flows through getIncomeList. Each request is held in
 * mRxManage, and its result, or its logged error message, goes straight to the view. Nothing is
 * cached or combined here, so either call can be repeated, for example to refresh or to load
 * another page.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.IncomeContract;

/**
 * Presenter for the wallet screen: the point balance and the paged point history.
 */
public class WalletPresenter extends IncomeContract.IncomePresenter {

    /**
     * Only a page number is passed, with no page size, unlike the video searches; page reaches the
     * model as given.
     */
    public void getIncomeList(int userId, int page) {
        mRxManage.add(mModel.getIncomeList(userId, page)
                .subscribe(new LoadingSubscriber<List<PointFlow>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<PointFlow> list) {
                        mView.showIncomeList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    public void getUserInfo(int userId) {
        mRxManage.add(mModel.getuserInfo(userId)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean bean) {
                        mView.showUserInfo(bean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
