/*
 * Ties the profile edit screen's presenter, view and model together through the shared Base types.
 * The view calls updateUserInfo, the presenter turns it into a model request, and the UserEasyBean
 * from that Observable comes back through showUserInfo.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

/**
 * Contract for the profile edit screen: one request saves all fields and returns the updated user.
 */
public interface EditProfileContract {
    abstract class UserInfoBasePresenter extends BasePresenter<View, Model> {
        public abstract void updateUserInfo(String nickName, String headUrl, String signature, String birthDate, String province, String city, String school, String remark, String hobby, int sex, int age);
    }

    interface View extends BaseView {
        void showUserInfo(UserEasyBean bean);
    }

    interface Model extends BaseModel {
        /**
         * The presenter has to map its own arguments onto this parameter list, which is not the
         * same set as updateUserInfo's.
         */
        Observable<UserEasyBean> modifyUserInfo(String username, String nickname, String synopsis, String password, String avatar,
                                                String email, String mobile, String hobby, String birthday, int sex, int id);
    }
}
