/*
 * Looks up MyNotificationFragment's four view fields by id in the inflated view and assigns them.
 * Each lookup is required and checked against its type by ButterKnife's Utils. unbind sets all
 * four fields back to null and clears target, so a second unbind call throws
 * IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class MyNotificationFragment_ViewBinding<T extends MyNotificationFragment> implements Unbinder {
    protected T target;

    public MyNotificationFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
        target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once on this binding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.followerRecycleview = null;
            target.refreshLayout = null;
            target.ivNodata = null;
            target.rlNodata = null;
            this.target = null;
        }
    }
}
