/*
 * Gives dialog fragments the same presenter wiring as the other screen bases. The wiring waits
 * until the hosting activity exists.
 */
package yk.videochat.base;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * DialogFragment base: the subclass builds its dialog in onCreateDialog; once the dialog exists
 * the presenter and model named by the type arguments are created and initPresenter() and
 * initView() are called.
 */
public abstract class BaseDialogFragment<T extends BasePresenter, E extends BaseModel> extends DialogFragment {
    public T mPresenter;
    public E mModel;
    public Context mContext;

    /**
     * Runs after onCreateDialog, so initView() can already reach the dialog, and mContext holds
     * the host activity from here on.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mPresenter = BaseActivity.createTypeArgument(this, 0);
        mModel = BaseActivity.createTypeArgument(this, 1);
        // A null presenter only skips the context hand-off; initPresenter() and initView() are
        // still called.
        if (mPresenter != null) {
            mPresenter.mContext = mContext;
        }
        initPresenter();
        initView();
    }

    public abstract void initPresenter();

    protected abstract void initView();

    /**
     * Presenter subscriptions stay alive until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
