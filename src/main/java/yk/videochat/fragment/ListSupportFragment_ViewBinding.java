/*
 * Binds ListSupportFragment's ListView and SwipeRefreshView from the inflated view with
 * ButterKnife, throwing if either id is missing or has the wrong type. unbind nulls both fields
 * and the target, so a second unbind throws IllegalStateException.
 */
package yk.videochat.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ListSupportFragment_ViewBinding<T extends ListSupportFragment> implements Unbinder {
  protected T target;

  public ListSupportFragment_ViewBinding(T target, View source) {
    this.target = target;

    // In this layout the rv_content id must be a ListView, unlike HomeListFragment, where the same
    // id is a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
