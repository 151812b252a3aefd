/*
 * Turns blacklist model calls into view updates. Each subscription goes into mRxManage, and a
 * LoadingSubscriber passes the result to the view. On failure it logs under _onError==== and hands
 * the message to showErrorTip.
 */
package yk.videochat.presenter;

import android.util.Log;

import java.util.List;

import yk.videochat.baserx.LoadingSubscriber;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.BlackListContract;

/**
 * Presenter for the blacklist screen: loads the blocked users page by page and unblocks one.
 */
public class BlackListPresenter extends BlackListContract.BlackListPresenter {

    public void getBlackList(int userId, int page, int pageSize) {
        mRxManage.add(mModel.getBlackList(userId, page, pageSize)
                .subscribe(new LoadingSubscriber<List<UserEasyBean>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<UserEasyBean> list) {
                        mView.showBlackList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }

    /**
     * The row at position is removed from the view only when the server confirms the unblock.
     */
    public void removeFromBlackList(int userId, int targetId, final int position) {
        // position is captured when the call is made, so it must still point at the same row when
        // the reply arrives.
        mRxManage.add(mModel.removeBlacklist(userId, targetId)
                .subscribe(new LoadingSubscriber<Boolean>(mContext, false) {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        // Boolean.TRUE.equals handles a null result like false: the row stays and
                        // no error is shown.
                        if (Boolean.TRUE.equals(aBoolean)) {
                            mView.onItemRemoved(position);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Log.e("_onError====", msg);
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
