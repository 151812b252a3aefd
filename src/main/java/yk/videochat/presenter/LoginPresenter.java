/*
 * Sends login and account-activation requests to mModel. A login result reaches mView through
 * showLoginData, while activation reports back only on failure.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;

public class LoginPresenter extends LoginContract.LoginPresenter {

    /**
     * All thirteen arguments are passed to mModel.Login in the same order without any checks, so
     * the model decides which of them matter for a given loginStyle. The returned UserEasyBean
     * goes to showLoginData unchanged.
     */
    public void login(String user, String password, String phone, String smsCode, String name, int sex, String imgUrl, String city, String time, String signature, String deviceToken, String channel, final int loginStyle) {
        mRxManage.add(mModel.Login(user, password, phone, smsCode, name, sex, imgUrl, city, time, signature, deviceToken, channel, loginStyle)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean loginBean) {
                        mView.showLoginData(loginBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * The argument order is accessToken first, then userId as a String. Success runs nothing, so
     * only a failed activation reaches the view.
     */
    public void activateAccount(String accessToken, String userId) {
        mRxManage.add(mModel.active(accessToken, userId)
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
