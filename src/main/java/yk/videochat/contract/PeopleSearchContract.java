/*
 * Searches users. The presenter must implement searchPeople and followPeople. The model supplies a
 * paged search and a follow call, and the view shows the results or a follow success.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface PeopleSearchContract {
    abstract class PeopleSearchPresenter extends BasePresenter<PeopleSearchView, PeopleSearchModel> {
        /**
         * peopleType has no counterpart in getSearchPeople, which takes a pageSize instead.
         */
        public abstract void searchPeople(String s, int page, int peopleType, int userId);
        /**
         * Runs userId, followId, isAdd, while the model's followPeople takes targetId before
         * userId, so the first two ids swap places between the layers.
         */
        public abstract void followPeople(int userId, int followId, int isAdd);
    }

    interface PeopleSearchView extends BaseView {
        void showPeopleList(List<UserEasyBean> list);

        void onFollowSuccess();
    }

    interface PeopleSearchModel extends BaseModel {
        Observable<List<UserEasyBean>> getSearchPeople(String keyword, int page, int pageSize, int userId);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);
    }
}
