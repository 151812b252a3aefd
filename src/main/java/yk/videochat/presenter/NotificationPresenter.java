/*
 * Loads system notifications and a user's own notifications page by page into two view callbacks,
 * and sends setRead for a user. Each request is registered with mRxManage, and failures are logged
 * and shown through showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.contract.NotificationContract;

public class NotificationPresenter extends NotificationContract.NotificationPresenter {

    /**
     * System notifications are paged without a userId; only loadMyNotify is tied to a user.
     */
    public void loadSystemNotify(int page, int pageSize) {
        mRxManage.add(mModel.getSystemNotify(page, pageSize)
                .subscribe(new LoadingSubscriber<List<NotificationBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<NotificationBean> listResultBean) {
                        mView.showSystemNotify(listResultBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Arguments are userId, page and pageSize. The MyNotificationBean list goes to showMyNotify as
     * returned.
     */
    public void loadMyNotify(int userId, int page, int pageSize) {
        mRxManage.add(mModel.getMyNotify(userId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<MyNotificationBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<MyNotificationBean> listResultBean) {
                        mView.showMyNotify(listResultBean);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * Nothing runs on success, so the view gets no signal to change any unread state. Only a
     * failure shows a tip.
     */
    public void setRead(int userId) {
        mRxManage.add(mModel.setRead(userId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
