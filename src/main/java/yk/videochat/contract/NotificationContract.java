/*
 * Shows notifications. The model pages system notices with no user id, and a user's own notices
 * with one. The view has a display method for each list type.
 */
package yk.videochat.contract;

import java.util.List;

import rx.Observable;

import yk.videochat.base.BaseModel;
import yk.videochat.base.BasePresenter;
import yk.videochat.base.BaseView;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;

public interface NotificationContract {
    abstract class NotificationPresenter extends BasePresenter<NotificationView, NotificationModel2> {
    }

    interface NotificationView extends BaseView {
        void showSystemNotify(List<NotificationBean> list);

        void showMyNotify(List<MyNotificationBean> list);
    }

    interface NotificationModel2 extends BaseModel {

        Observable<List<NotificationBean>> getSystemNotify(int page, int pageSize);

        Observable<List<MyNotificationBean>> getMyNotify(int userId, int page, int pageSize);

        /**
         * Takes only a userId, with no page or notice id, and emits a Boolean for which the view
         * has no callback.
         */
        Observable<Boolean> setRead(int userId);
    }
}
