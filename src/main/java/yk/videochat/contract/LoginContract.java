/*
 * Handles login. The model's Login sends account, device, push, channel and location fields and
 * emits a UserEasyBean, the type the view's showLoginData accepts. active takes a device id and
 * channel and emits a Boolean.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface LoginContract {
    abstract class LoginPresenter extends BasePresenter<LoginView, LoginModel> {
    }

    interface LoginView extends BaseView {
        void showLoginData(UserEasyBean bean);
    }

    interface LoginModel extends BaseModel {
        /**
         * Thirteen positional parameters, eleven of them Strings; swapping two Strings still
         * compiles, so call sites must follow this order.
         */
        Observable<UserEasyBean> Login(String userName, String type, String nickName,
                                String headPic, String deviceToken, int pushType, String deviceId,
                                String channel, String city, String district,
                                String countyName, String detailAddr, int payType);

        Observable<Boolean> active(String deviceId, String channel);
    }
}
