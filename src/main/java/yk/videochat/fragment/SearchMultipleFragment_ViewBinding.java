/*
 * Binds the five view fields of SearchMultipleFragment to views in its layout and clears them
 * again on unbind. ButterKnife.bind in that fragment finds this class by its name and calls its
 * constructor.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class SearchMultipleFragment_ViewBinding<T extends SearchMultipleFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing under source or
   * the view has another type.
   */
  public SearchMultipleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followerRecycleview = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.rlNodata = null;
    target.tvNodata = null;

    this.target = null;
  }
}
