/*
 * Serves both follow and fan lists. The presenter must implement loading each list and following a
 * user. The model returns each list page and a follow result as Observables, and the view shows a
 * list or a follow success.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface FollowListContract {
    abstract class FollowListPresenter extends BasePresenter<FollowListView,FollowListModel> {
        /**
         * Takes both userId and targetId, while the model's list methods take a user id, a type
         * and a page.
         */
        public abstract void loadFansList(int userId, int targetId, int pageIndex);
        public abstract void loadFollowerList(int userId, int targetId, int pageIndex);
        /**
         * The view's only follow callback, onFollowSuccess, takes no argument, so the UserEasyBean
         * emitted by the model's followPeople is not passed to it.
         */
        public abstract void followUser(int userId, int authorId, int type);
    }

    interface FollowListView extends BaseView {
        void showFollowList(List<UserEasyBean> list);
        void onFollowSuccess();
    }

    interface FollowListModel extends BaseModel {
        Observable<List<UserEasyBean>> getFollowerList(int userId, int type, int page);
        Observable<List<UserEasyBean>> getFanList(int userId, int type, int page);
        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);
    }
}
