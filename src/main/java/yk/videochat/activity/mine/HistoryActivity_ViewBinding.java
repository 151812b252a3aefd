/*
 * Binds HistoryActivity's banner views, the history RecyclerView and the SwipeRefreshView
 * container into its fields. Clicks on the banner's left item are sent to onViewClicked, which
 * closes the screen. Each required lookup must find its id with the stated type, or Butter Knife
 * throws while binding. unbind nulls all eight fields, removes the single click listener and
 * clears target, so calling unbind twice throws.
 */
package yk.videochat.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

/**
 * 我的观看长视频记录
 *
 */

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    protected T target;
    /**
     * The left banner view is kept so unbind can remove the one listener this binding sets.
     */
    private View viewBannerLeft;

    public HistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        viewBannerLeft = view;
        // The debouncing listener ignores quick repeat taps. The clicked view is not forwarded,
        // because onViewClicked takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterUnbind) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.colletionRecycleview = Utils.findRequiredViewAsType(source, R.id.colletion_recycleview, "field 'colletionRecycleview'", RecyclerView.class);
        // The refresh container is bound as the project's SwipeRefreshView type, because the
        // activity calls its load-more and item-count methods.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerMore = null;
        target.bannerLayout = null;
        target.colletionRecycleview = null;
        target.refreshLayout = null;

        viewBannerLeft.setOnClickListener(null);
        viewBannerLeft = null;

        this.target = null;
    }
}
