package yk.videochat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;

import yk.videochat.pk.R;

/**
 * Binds the views and click handler; a() releases them, and calling it a second time throws.
 */
public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
    protected T target;

    private View bannerLeftView;

    public ExchangeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This lookup is made required because the view carries both a field and a click method.
        view = butterknife.internal.b.a(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = butterknife.internal.b.b(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        bannerLeftView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = butterknife.internal.b.a(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.recyclerViewProduct = butterknife.internal.b.a(source, R.id.recyclerView_product, "field 'recyclerViewProduct'", RecyclerView.class);
    }

    @Override
    public void a() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerLeft = null;
        target.bannerTitle = null;
        target.recyclerViewProduct = null;

        // The listener is cleared before the reference is dropped, so the view no longer holds
        // onto the target.
        bannerLeftView.setOnClickListener(null);
        bannerLeftView = null;

        this.target = null;
    }
}
