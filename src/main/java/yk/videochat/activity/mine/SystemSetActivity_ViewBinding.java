/*
 * Connects SystemSetActivity's annotated fields to the views of its layout and routes clicks to
 * its onViewClicked. The constructor looks up each id in source, checks its type and stores it in
 * the target. The nine clickable views also get a listener and are kept in private fields. unbind
 * undoes all of this: it nulls every target field, detaches each kept listener and drops the
 * target, so a second unbind throws. The constructor must run before the activity touches any
 * bound field.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it for null to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these nine fields keeps a clickable view only so that unbind can remove its listener;
   * views without a listener are not kept.
   */
  private View bannerLeftView;

  private View clearCacheLayoutView;

  private View rlAccountView;

  private View rlBlackView;

  private View autoPlayView;

  private View tvNotificationView;

  private View selectAlView;

  private View agreenmentLayoutView;

  private View appVersionLayoutView;

  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped first so the same reference can be
    // cast into the target field and then given a listener.
    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
    target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
    bannerLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow the first in quick
    // succession, so a double tap runs onViewClicked once. The View passed on lets the switch
    // there pick the case by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept by this class.
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
    target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
    target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // tv_notification carries the notification click; the select_all checkbox that shows that
    // choice is bound below without a listener.
    view = Utils.findRequiredView(source, R.id.tv_notification, "field 'tvNotification' and method 'onViewClicked'");
    target.tvNotification = Utils.castView(view, R.id.tv_notification, "field 'tvNotification'", TextView.class);
    tvNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNotWifi = Utils.findRequiredViewAsType(source, R.id.tv_not_wifi, "field 'tvNotWifi'", TextView.class);
    target.tvCheckVersion = Utils.findRequiredViewAsType(source, R.id.tv_check_version, "field 'tvCheckVersion'", TextView.class);
    target.tvAgreenment = Utils.findRequiredViewAsType(source, R.id.tv_agreenment, "field 'tvAgreenment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account, "field 'rlAccount' and method 'onViewClicked'");
    target.rlAccount = Utils.castView(view, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    rlAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // selectAll gets no listener, so its checked state only changes through onViewClicked's
    // tv_notification case and initView.
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    // select_al is a CheckBox that is also clickable; onViewClicked sets its checked state from
    // the stored preference.
    view = Utils.findRequiredView(source, R.id.select_al, "field 'selectAl' and method 'onViewClicked'");
    target.selectAl = Utils.castView(view, R.id.select_al, "field 'selectAl'", CheckBox.class);
    selectAlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.autoPlay, "field 'autoPlay' and method 'onViewClicked'");
    target.autoPlay = Utils.castView(view, R.id.autoPlay, "field 'autoPlay'", CheckBox.class);
    autoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black, "field 'rlBlack' and method 'onViewClicked'");
    target.rlBlack = Utils.castView(view, R.id.rl_black, "field 'rlBlack'", RelativeLayout.class);
    rlBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appVersionLayout, "field 'appVersionLayout' and method 'onViewClicked'");
    target.appVersionLayout = Utils.castView(view, R.id.appVersionLayout, "field 'appVersionLayout'", RelativeLayout.class);
    appVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreenmentLayout, "field 'agreenmentLayout' and method 'onViewClicked'");
    target.agreenmentLayout = Utils.castView(view, R.id.agreenmentLayout, "field 'agreenmentLayout'", RelativeLayout.class);
    agreenmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCacheLayout, "field 'clearCacheLayout' and method 'onViewClicked'");
    target.clearCacheLayout = Utils.castView(view, R.id.clearCacheLayout, "field 'clearCacheLayout'", RelativeLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'notificationLayout'", RelativeLayout.class);
    target.tvPlayWifi = Utils.findRequiredViewAsType(source, R.id.tv_play_wifi, "field 'tvPlayWifi'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  /**
   * Undoes the constructor in three steps: target fields first, then listeners, then the target
   * reference itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 25 fields set in the constructor are nulled here, one line each.
    target.bannerLeft = null;
    target.bannerTitle = null;
    target.bannerSetting = null;
    target.bannerWall = null;
    target.bannerMore = null;
    target.bannerLayout = null;
    target.tvAccount = null;
    target.tvClearCache = null;
    target.tvClear = null;
    target.tvNotification = null;
    target.tvNotWifi = null;
    target.tvCheckVersion = null;
    target.tvAgreenment = null;
    target.rlAccount = null;
    target.selectAll = null;
    target.selectAl = null;
    target.autoPlay = null;
    target.rlBlack = null;
    target.appVersionLayout = null;
    target.agreenmentLayout = null;
    target.clearCacheLayout = null;
    target.tvBlack = null;
    target.notificationLayout = null;
    target.tvPlayWifi = null;
    target.tvVersion = null;

    // Listeners are removed through the kept views because the target's fields were nulled just
    // above. Each kept field is non-null here, since findRequiredView would have thrown in the
    // constructor otherwise.
    bannerLeftView.setOnClickListener(null);
    bannerLeftView = null;
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    autoPlayView.setOnClickListener(null);
    autoPlayView = null;
    tvNotificationView.setOnClickListener(null);
    tvNotificationView = null;
    selectAlView.setOnClickListener(null);
    selectAlView = null;
    rlBlackView.setOnClickListener(null);
    rlBlackView = null;
    appVersionLayoutView.setOnClickListener(null);
    appVersionLayoutView = null;
    agreenmentLayoutView.setOnClickListener(null);
    agreenmentLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;

    // Nulled last, so the check at the top makes any later unbind fail.
    this.target = null;
  }
}
