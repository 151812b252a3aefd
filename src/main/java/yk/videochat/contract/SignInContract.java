/*
 * Handles sign-in. The model emits one Integer for a user, and the view takes it as a boxed
 * Integer, so null can reach it.
 */
package yk.videochat.contract;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;

public interface SignInContract {
    abstract class SignInPresenter extends BasePresenter<SignInView, SignInModel> {
    }

    interface SignInView extends BaseView {
        void showSignListData(Integer result);
    }

    interface SignInModel extends BaseModel {

        Observable<Integer> signList(int userId);
    }
}
