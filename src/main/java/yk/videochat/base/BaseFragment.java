/*
 * Gives support-library fragments a fixed setup order in onCreateView: layout, view binding,
 * context, then presenter and model. This way the subclass hooks see everything ready.
 * onDestroyView tears down the presenter work and the bindings.
 */
package yk.videochat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutResource() into rootView, binds the views, creates the
 * presenter and model named by the subclass's type arguments, then calls initPresenter() and
 * initView().
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public Context mContext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding happens before initView(), so annotated view fields are filled when it runs. The
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mPresenter = BaseActivity.createTypeArgument(this, 0);
        mModel = BaseActivity.createTypeArgument(this, 1);
        // A null presenter gets no context, but both init hooks are still called.
        if (mPresenter != null) {
            mPresenter.mContext = mContext;
        }
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    /**
     * The presenter is made anew with each view, so its pending requests end with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Runs after the presenter is cleared and drops the bound view references, since a later
        // onCreateView binds a fresh rootView.
        unbinder.unbind();
    }
}
