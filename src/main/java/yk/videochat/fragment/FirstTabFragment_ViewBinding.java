/*
 * Binds the content RecyclerView, the RefreshLayout and the toolbar title TextView of a
 * FirstTabFragment layout into its fields, and nulls them on unbind; a second unbind throws
 * IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.refresh.RefreshLayout;

public class FirstTabFragment_ViewBinding<T extends FirstTabFragment> implements Unbinder {
  protected T target;

  public FirstTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // The id refresh feeds the field refreshLayout, and the view must be a RefreshLayout or the
    // lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.rv_content = null;
    target.refreshLayout = null;
    target.toolbar_title = null;

    this.target = null;
  }
}
