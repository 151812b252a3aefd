/*
 * Binds the blacklist screen together. The presenter is typed on the view and model below. The
 * model supplies a paged user list and a removal result as Observables. The view shows the list or
 * drops one row by its position.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface BlackListContract {
    abstract class BlackListPresenter extends BasePresenter<BlackListView, BlackListModel2> {
    }

    interface BlackListView extends BaseView {
        void showBlackList(List<UserEasyBean> list);

        void onItemRemoved(int position);
    }

    interface BlackListModel2 extends BaseModel {
        Observable<List<UserEasyBean>> getBlackList(int page, int pageSize, int userId);

        Observable<Boolean> removeBlacklist(int userId, int targetId);
    }
}
