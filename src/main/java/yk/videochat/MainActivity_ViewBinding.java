/*
 * Assigns eight MainActivity fields from the views with ids tab_layout, main_tab_find, iv_preimg,
 * tv_publish_status, rl_publish_status, fl_body, layout_container and progress_bar.
 * findRequiredViewAsType requires each id to exist in the given layout with the expected class, so
 * renaming an id or changing a view's type fails at bind time, not at first use. unbind nulls
 * every field and then the target.
 */
package yk.videochat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import yk.videochat.pk.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The target keeps these views until unbind runs, so unbind belongs where the activity's views
   * are torn down.
   */
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.mainTabFind = Utils.findRequiredViewAsType(source, R.id.main_tab_find, "field 'mainTabFind'", ImageView.class);
    target.ivPreimg = Utils.findRequiredViewAsType(source, R.id.iv_preimg, "field 'ivPreimg'", ImageView.class);
    target.tvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tvPublishStatus'", TextView.class);
    target.rlPublishStatus = Utils.findRequiredViewAsType(source, R.id.rl_publish_status, "field 'rlPublishStatus'", RelativeLayout.class);
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.mainTabFind = null;
    target.ivPreimg = null;
    target.tvPublishStatus = null;
    target.rlPublishStatus = null;
    target.flBody = null;
    target.layoutContainer = null;
    target.progressBar = null;

    this.target = null;
  }
}
