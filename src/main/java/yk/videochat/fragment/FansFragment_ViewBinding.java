/*
 * Binds the RecyclerView and the SwipeRefreshView of a FansFragment layout into its fields by
 * required lookup, and clears them on unbind; a second unbind throws IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
  protected T target;

  public FansFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
    // The id is swipe_refresh while the field is refreshLayout; a missing or differently typed
    // view makes this throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is dropped at the end of unbind, so this catches any repeated call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.followerRecycleview = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
