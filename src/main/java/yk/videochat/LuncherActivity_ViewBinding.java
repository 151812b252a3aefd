/*
 * Finds LuncherActivity's six @BindView views in the given layout and assigns them to its
 * package-visible fields. Each lookup checks both that the id is present and that the view has the
 * expected class, so a layout missing one of these ids, or using another view type, fails when
 * binding. unbind nulls the fields so the activity stops holding the views.
 */
package yk.videochat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.launcher.LauncherView;
import yk.videochat.pk.R;

public class LuncherActivity_ViewBinding<T extends LuncherActivity> implements Unbinder {
  protected T target;

  public LuncherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", LinearLayout.class);
    target.llAdLayout = Utils.findRequiredViewAsType(source, R.id.ll_ad_layout, "field 'llAdLayout'", RelativeLayout.class);
    target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LauncherView.class);
    target.tvLayout = Utils.findRequiredViewAsType(source, R.id.tvLayout, "field 'tvLayout'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adLayout = null;
    target.llAdLayout = null;
    target.flBody = null;
    target.load_view = null;
    target.tvLayout = null;
    target.tvTips = null;

    this.target = null;
  }
}
