/*
 * Asks the model's signList for one user and forwards the Integer it yields to showSignListData. A
 * failure is logged under the "_onError====" tag and shown with showErrorTip. The request is kept
 * in mRxManage.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.SignInContract;

/**
 * Presenter for the daily sign-in dialog; the number of days already signed goes to the view.
 */
public class SigninPresenter extends SignInContract.SignInPresenter {

    public void loadSignList(int userId) {
        mRxManage.add(mModel.signList(userId)
                .subscribe(new LoadingSubscriber<Integer>(mContext, false) {
                    @Override
                    protected void onSuccess(Integer result) {
                        mView.showSignListData(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
