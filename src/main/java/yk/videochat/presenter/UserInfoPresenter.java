/*
 * Sends edited profile fields to the model and shows the updated user that comes back. All eleven
 * values are passed to modifyUserInfo in the same order as this method's parameters, so a new
 * field must be added in both places at the same position.
 */
package yk.videochat.presenter;

import android.util.Log;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.EditProfileContract;

public class UserInfoPresenter extends EditProfileContract.UserInfoBasePresenter {

    @Override
    public void updateUserInfo(String nickName, String headUrl, String signature, String birthDate, String province, String city, String school, String remark, String hobby, int sex, int age) {
        mRxManage.add(mModel.modifyUserInfo(nickName,headUrl,signature,birthDate,province,city,school,remark,hobby,sex,age)
                .subscribe(new LoadingSubscriber<UserEasyBean>(mContext, false) {
                    @Override
                    protected void onSuccess(UserEasyBean bean) {
                        // The view shows the UserEasyBean from the response rather than the values
                        // that were sent.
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
