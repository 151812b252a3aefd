/*
 * Connects the block-list screen's back label, title, list and refresh view to fields on its
 * activity, and routes taps on the back label to onViewClicked. The constructor finds each view by
 * id, assigns it to the target and keeps the clickable view so unbind can detach its listener.
 * unbind nulls the fields, removes that listener and drops the target, and a second call throws.
 */
package yk.videochat.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class BlackListActivity_ViewBinding<T extends yk.videochat.activity.mine.BlackListActivity>
  implements Unbinder
{
  /**
   * Kept only so unbind can take the click listener off this view.
   */
  private View clickView;
  protected T target;
  
  public BlackListActivity_ViewBinding(final T target, View source)
  {
    this.target = target;
    // A single lookup serves both the field and the click handler, so the error message names
    // both.
    View view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
    target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
    this.clickView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset has been posted,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked();
      }
    });
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    target.recyclerViewBlacklist = Utils.findRequiredViewAsType(source, R.id.recyclerView_blacklist, "field 'recyclerViewBlacklist'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      // A repeated unbind is rejected here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.bannerLeft = null;
    target.bannerTitle = null;
    target.recyclerViewBlacklist = null;
    target.refreshLayout = null;
    // Detaching the listener drops the anonymous class's reference to the activity.
    this.clickView.setOnClickListener(null);
    this.clickView = null;
    this.target = null;
  }
}
