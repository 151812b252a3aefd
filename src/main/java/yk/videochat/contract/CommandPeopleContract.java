/*
 * Pairs a paged list of CommandPeople users with a follow call. The model pages users by page
 * number alone and follows through followPeople with an action code. The view shows the list and
 * gets onFollowSuccess without any data.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.UserEasyBean;

public interface CommandPeopleContract {
    abstract class CommandPeoplePresenter extends BasePresenter<CommandPeopleView, CommandPeopleModel2> {
    }

    interface CommandPeopleView extends BaseView {
        void showCommandPeople(List<UserEasyBean> list);

        void onFollowSuccess();
    }

    interface CommandPeopleModel2 extends BaseModel {
        Observable<List<UserEasyBean>> getCommandPeople(int page);

        Observable<UserEasyBean> followPeople(int targetId, int userId, int action);
    }
}
