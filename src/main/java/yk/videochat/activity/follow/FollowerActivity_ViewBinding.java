/*
 * Binds the follow list screen's banner, list and refresh views from a root view into a
 * FollowerActivity's fields, and makes the banner's left text call the no-argument onViewClicked,
 * which finishes the activity. unbind clears every bound field and the one listener, and may be
 * called only once.
 */
package yk.videochat.activity.follow;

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

public class FollowerActivity_ViewBinding<T extends FollowerActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener from the banner's left view.
     */
    private View bannerLeftView;

    /**
     * Each lookup is required, so a layout missing any of these IDs, or holding a view of another
     * type, makes construction throw with the quoted field name.
     */
    public FollowerActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        bannerLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
        // The swipe_refresh ID must hold a SwipeRefreshView, because FollowerActivity uses its
        // load-more listener and setLoading.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.bannerLeft = null;
            target.bannerTitle = null;
            target.bannerSetting = null;
            target.bannerWall = null;
            target.bannerMore = null;
            target.bannerLayout = null;
            target.followerRecycleview = null;
            target.refreshLayout = null;
            bannerLeftView.setOnClickListener(null);
            bannerLeftView = null;
            // Set last; a second unbind finds null and throws IllegalStateException.
            this.target = null;
        }
    }
}
