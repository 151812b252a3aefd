/*
 * Runs the personal-profile requests: user info, ad text, login, video share reporting and product
 * exchange. Each request subscribes to a model observable, adds it to mRxManage and sends the
 * result to a matching view callback. Every failure is logged and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.contract.PersonalContract;

public class UserPresenter extends PersonalContract.PersonalPresenter {

    @Override
    public void loadPersonalInfo(int userid) {
        // Profile data and ad texts go to separate view callbacks, so the two requests can be made
        // separately.
        mRxManage.add(mModel.getPersonalInfo(userid)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext,false) {
                    @Override
                    protected void onSuccess(final UserEasyBean result) {
                        mView.showPersonData(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void loadAdsText(String type) {
        mRxManage.add(mModel.getAdsText(type)
                .subscribe(new LoadingSubscriber<List<AdBean>>(mContext,false) {
                    @Override
                    protected void onSuccess(final List<AdBean> result) {
                        mView.showAdsText(result);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestLogin(String phone, String address, String pushHighId, String pushLowId, String name, int type, String password, String lurl, String purl, String birthplace, String nickname, String token, int isoffiline) {
        // All thirteen login fields are passed to the model in the order they are declared, so the
        // two argument lists have to be changed together.
        mRxManage.add(mModel.Login(phone, address, pushHighId, pushLowId, name, type, password, lurl, purl, birthplace, nickname, token, isoffiline)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean userEasyBean) {
                        mView.login(userEasyBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestShareVideo(int videoid, String type) {
        mRxManage.add(mModel.addShareVideo(videoid, type)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean success) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void requestExchange(int productId, int userId) {
        mRxManage.add(mModel.exchange(productId, userId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean success) {
                        // The exchange result is passed through unchanged, so the view tells
                        // success from refusal by this Boolean.
                        mView.exchangeCallback(success);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }
}
