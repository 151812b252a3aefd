/*
 * Base for presenters. setVM() must be called before mView or mModel are used, and onDestroy()
 * cancels everything added to mRxManage.
 */
package yk.videochat.base;

import android.content.Context;

import yk.videochat.baserx.RxManager;

/**
 * Presenter base: holds the view, the model and the subscriptions of one screen.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
