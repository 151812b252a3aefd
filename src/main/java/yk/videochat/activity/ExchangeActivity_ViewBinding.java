/*
 * Connects ExchangeActivity's annotated fields to views looked up by id in the source view, and
 * routes taps on the banner's left view to onViewClicked, which closes the screen.
 */
package yk.videochat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

/**
 * Binds the views and click handler; unbind() releases them, and calling it a second time throws.
 */
public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View bannerLeftView;

    public ExchangeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout has no view with that id, and
        // castView fails the same way if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        bannerLeftView = view;
        // The debouncing listener ignores taps that arrive too soon after an accepted one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.recyclerViewProduct = Utils.findRequiredViewAsType(source, R.id.recyclerView_product, "field 'recyclerViewProduct'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerLeft = null;
        target.bannerTitle = null;
        target.recyclerViewProduct = null;

        // Removing the listener stops the view from keeping a reference to the activity through
        // it.
        bannerLeftView.setOnClickListener(null);
        bannerLeftView = null;

        this.target = null;
    }
}
