/*
 * Binds HomeTabFragment's tab layout, operation icon, pager and table layout from the inflated
 * view with ButterKnife required lookups, and routes icon clicks to onViewClicked. The icon view
 * is kept in operationView so that unbind can detach its listener. unbind nulls every field and
 * the target, and throws if it is called a second time.
 */
package yk.videochat.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

import yk.videochat.pk.R;

public class HomeTabFragment_ViewBinding<T extends HomeTabFragment> implements Unbinder {
  protected T target;

  private View operationView;

  public HomeTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabChannel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'tabChannel'", ColorTrackTabLayout.class);
    // The icon is looked up once as a plain View, then cast for the field and reused for the click
    // listener.
    View opera = Utils.findRequiredView(source, R.id.iv_operation, "field 'ivOperation' and method 'onViewClicked'");
    target.ivOperation = Utils.castView(opera, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    operationView = opera;
    // DebouncingOnClickListener drops rapid repeated clicks before calling onViewClicked.
    opera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.rlTable = Utils.findRequiredViewAsType(source, R.id.rl_table, "field 'rlTable'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabChannel = null;
    target.ivOperation = null;
    target.vpContent = null;
    target.rlTable = null;

    // Removing the listener drops the reference to the fragment held by the anonymous click
    // handler.
    this.operationView.setOnClickListener(null);
    this.operationView = null;

    this.target = null;
  }
}
