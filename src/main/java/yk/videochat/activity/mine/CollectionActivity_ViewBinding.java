/*
 * Connects a CollectionActivity to its inflated layout by finding each view by id under source and
 * assigning it to the matching field. It also routes banner_left clicks, through a debouncing
 * listener, to onViewClicked, which closes the screen. unbind reverses this by clearing every
 * field and the click listener, and may be called once.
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

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View clickView;


    public CollectionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field and the method for that failure.
        view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        clickView = view;
        // Debouncing drops rapid repeat taps so finish is not triggered several times.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        // Each lookup also checks that the view is of the declared class, failing otherwise.
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.colletionRecycleview = Utils.findRequiredViewAsType(source, R.id.colletion_recycleview, "field 'colletionRecycleview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerMore = null;
        target.bannerLayout = null;
        target.colletionRecycleview = null;
        target.refreshLayout = null;

        // Detaching the listener stops the view from holding a reference back to the activity.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
