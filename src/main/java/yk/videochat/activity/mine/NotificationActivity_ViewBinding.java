/*
 * Connects NotificationActivity's four view fields to views found in a source view, and routes
 * taps on the back and add-people icons to onViewClicked. The constructor looks up each id and
 * throws an error naming the field if a view is missing or has the wrong type. unbind nulls the
 * fields, removes both click listeners and drops the target. After that the views no longer reach
 * the activity, and a second call throws.
 */
package yk.videochat.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the back view after the target's field has been
   * nulled.
   */
  private View viewIvBack;

  private View viewIvAddPeople;

  public NotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws, naming the field, when the layout lacks the view.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_people, "field 'ivAddPeople' and method 'onViewClicked'");
    target.ivAddPeople = Utils.castView(view, R.id.iv_add_people, "field 'ivAddPeople'", ImageView.class);
    viewIvAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of a successful unbind, so calling it twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.ivBack = null;
    target.ivAddPeople = null;
    target.vpContent = null;

    // The listeners capture target, so clearing them releases the activity from the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddPeople.setOnClickListener(null);
    viewIvAddPeople = null;

    this.target = null;
  }
}
