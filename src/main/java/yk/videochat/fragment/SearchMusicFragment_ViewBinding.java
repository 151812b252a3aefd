/*
 * Finds the five view fields of SearchMusicFragment by id with ButterKnife's required lookup, so a
 * missing view or a wrong type fails at bind time. The fragment keeps this object as its Unbinder
 * and calls unbind in onDestroyView, which nulls those fields and drops the target.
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

public class SearchMusicFragment_ViewBinding<T extends SearchMusicFragment> implements Unbinder {
  protected T target;

  public SearchMusicFragment_ViewBinding(T target, View source) {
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
    // The target is nulled at the end of unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followerRecycleview = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.rlNodata = null;
    target.tvNodata = null;

    this.target = null;
  }
}
