/*
 * The hooks run in the order onInit, initPresenter, initView, initData. All of them run after the
 * views are bound and the presenter has its context, so any hook may use both. onDestroy lets the
 * presenter clean up before the views are unbound.
 */
package yk.videochat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base: sets the layout, binds the views, creates the presenter and model named by the
 * subclass's type arguments, then calls initPresenter() and initView(). Activities without a
 * layout (getLayoutId() 0) only get mContext and the hooks.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding comes after setContentView so the @BindView fields find the inflated views.
        unbinder = ButterKnife.bind(this);
        mPresenter = createTypeArgument(this, 0);
        mModel = createTypeArgument(this, 1);
        if (mPresenter != null) {
            // Set before the hooks so initPresenter and the later steps can use the presenter's
            // context.
            mPresenter.mContext = this;
        }
        onInit();
        initPresenter();
        initView();
        initData();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void onInit() {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter cleans up while the views are still bound; unbind then clears the
            // bound fields.
            mPresenter.onDestroy();
        }
        unbinder.unbind();
    }

    /**
     * Instantiates the index-th type argument the owner's class gives its generic base, or returns
     * null when the base is used raw.
     */
    @SuppressWarnings("unchecked")
    static <X> X createTypeArgument(Object owner, int index) {
        // Walks up from the runtime class to the first class whose superclass is parameterized.
        // For class B extends A and A extends BaseActivity<P, M>, B's superclass is plain, so A's
        // arguments give new P() for index 0 and new M() for index 1.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
                if (!(arg instanceof Class)) {
                    // A type variable or wildcard cannot be instantiated, so such an argument
                    // yields null.
                    return null;
                }
                try {
                    return (X) ((Class<?>) arg).newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    // newInstance needs an accessible no-argument constructor; an abstract class
                    // or a missing constructor ends in this RuntimeException.
                    throw new RuntimeException("Cannot create " + arg, e);
                }
            }
        }
        return null;
    }
}
