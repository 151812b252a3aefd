/*
 * Backs an income screen. The model fetches a user's profile by id and pages PointFlow records for
 * a user, both as Observables, and the view has one display method for each.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.UserEasyBean;

public interface IncomeContract {
    abstract class IncomePresenter extends BasePresenter<IncomeView, IncomeModel> {
    }

    interface IncomeView extends BaseView {
        void showUserInfo(UserEasyBean bean);

        void showIncomeList(List<PointFlow> list);
    }

    interface IncomeModel extends BaseModel {
        Observable<UserEasyBean> getuserInfo(int id);

        Observable<List<PointFlow>> getIncomeList(int userId, int page);
    }
}
