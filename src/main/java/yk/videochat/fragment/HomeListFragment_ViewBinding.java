/*
 * Binds HomeListFragment's RecyclerView and RefreshLayout from the inflated view with ButterKnife,
 * throwing if either id is missing or has the wrong type; unbind clears both fields.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.refresh.RefreshLayout;

public class HomeListFragment_ViewBinding<T extends HomeListFragment> implements Unbinder {
  protected T target;

  public HomeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_content = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
