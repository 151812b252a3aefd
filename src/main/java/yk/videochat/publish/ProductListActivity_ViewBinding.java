/*
 * Fills the four @BindView fields of ProductListActivity from the given root view, each looked up
 * by id and checked against its declared type. unbind nulls those fields and drops the target, so
 * any later unbind throws.
 */
package yk.videochat.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  public ProductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvClassifyNull = Utils.findRequiredViewAsType(source, R.id.tv_classify_null, "field 'tvClassifyNull'", TextView.class);
    target.recyclerViewClassify = Utils.findRequiredViewAsType(source, R.id.recyclerView_classify, "field 'recyclerViewClassify'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.tvClassifyNull = null;
    target.recyclerViewClassify = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
