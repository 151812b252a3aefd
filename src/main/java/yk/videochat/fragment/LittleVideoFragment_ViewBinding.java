/*
 * Binds LittleVideoFragment's RecyclerView and SwipeRefreshView from the inflated view with
 * ButterKnife, throwing if either id is missing or has the wrong type. unbind nulls both fields
 * and the target, so a second call throws IllegalStateException instead of clearing them again.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class LittleVideoFragment_ViewBinding<T extends LittleVideoFragment> implements Unbinder {
  protected T target;

  public LittleVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvLittlevideoContent = Utils.findRequiredViewAsType(source, R.id.rv_littlevideo_content, "field 'rvLittlevideoContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLittlevideoContent = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
