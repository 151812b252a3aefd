/*
 * Connects WalletActivity's view fields to the views of its layout and routes clicks on six of
 * them to the activity. The constructor looks up each id in the source view, checks its type and
 * writes it into the target's field. Clickable views also get a listener and are kept in private
 * fields. unbind reverses this: it nulls every target field, detaches the six listeners and drops
 * the target, and it may run only once per binding.
 */
package yk.videochat.activity.mine;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

/**
 * T lets the binding accept WalletActivity or any subclass; target holds it until unbind clears
 * it.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * Each view* field keeps the raw View that got a click listener, so unbind can remove that
   * listener after the target's typed fields are nulled.
   */
  private View viewTvBtGetDot;

  private View viewRlLuckyview;

  private View viewRlGiftView;

  private View viewRlTaskView;

  private View viewHelpBtn;

  private View viewIvLuckySpin;

  /**
   * ButterKnife's required lookups throw when an id is absent from source or the view has another
   * class, so the layout must contain all eighteen bound ids with matching types.
   */
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and is used only in the exception message when the
    // lookup fails.
    target.userScroreRe = Utils.findRequiredViewAsType(source, R.id.userScroreRe, "field 'userScroreRe'", RelativeLayout.class);
    target.collapsingToolBarTestCtl = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar_test_ctl, "field 'collapsingToolBarTestCtl'", CollapsingToolbarLayout.class);
    target.idAppbarlayout = Utils.findRequiredViewAsType(source, R.id.id_appbarlayout, "field 'idAppbarlayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDotNum = Utils.findRequiredViewAsType(source, R.id.tv_dot_num, "field 'tvDotNum'", TextView.class);
    // Clickable views are looked up untyped first and then cast, so one View reference serves both
    // the typed field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.tv_bt_get_dot, "field 'tvBtGetDot' and method 'onViewClicked'");
    target.tvBtGetDot = Utils.castView(view, R.id.tv_bt_get_dot, "field 'tvBtGetDot'", TextView.class);
    viewTvBtGetDot = view;
    // DebouncingOnClickListener drops further clicks until the main thread has re-enabled
    // clicking, and that gate is shared by every view using this listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same onViewClicked, and v is the only argument, so its
        // id is what separates the sources.
        target.onViewClicked(v);
      }
    });
    target.dotDetail = Utils.findRequiredViewAsType(source, R.id.dot_detail, "field 'dotDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_luckyview, "field 'rlLuckyview' and method 'onViewClicked'");
    target.rlLuckyview = Utils.castView(view, R.id.rl_luckyview, "field 'rlLuckyview'", RelativeLayout.class);
    viewRlLuckyview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift_view, "field 'rlGiftView' and method 'onViewClicked'");
    target.rlGiftView = Utils.castView(view, R.id.rl_gift_view, "field 'rlGiftView'", RelativeLayout.class);
    viewRlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_view, "field 'rlTaskView' and method 'onViewClicked'");
    target.rlTaskView = Utils.castView(view, R.id.rl_task_view, "field 'rlTaskView'", RelativeLayout.class);
    viewRlTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // scrollview is bound as a CoordinatorLayout, so the activity's field type must stay
    // compatible with that class or the cast throws.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
    target.cotainer = Utils.findRequiredViewAsType(source, R.id.cotainer, "field 'cotainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleChange = Utils.findRequiredViewAsType(source, R.id.tv_title_change, "field 'tvTitleChange'", TextView.class);
    target.tvTitleTask = Utils.findRequiredViewAsType(source, R.id.tv_title_task, "field 'tvTitleTask'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helpBtn, "field 'helpBtn' and method 'onViewClicked'");
    target.helpBtn = Utils.castView(view, R.id.helpBtn, "field 'helpBtn'", TextView.class);
    viewHelpBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field refreshLayout pairs with the id refresh rather than a matching name, so renaming
    // either side must keep this pairing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_lucky_spin, "field 'ivLuckySpin' and method 'onViewClicked'");
    target.ivLuckySpin = Utils.castView(view, R.id.iv_lucky_spin, "field 'ivLuckySpin'", ImageView.class);
    viewIvLuckySpin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so a second call fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the activity's view fields read null, so any code that runs after unbind
    // must not use them.
    target.userScroreRe = null;
    target.collapsingToolBarTestCtl = null;
    target.idAppbarlayout = null;
    target.recyclerView = null;
    target.tvDotNum = null;
    target.tvBtGetDot = null;
    target.dotDetail = null;
    target.rlLuckyview = null;
    target.rlGiftView = null;
    target.rlTaskView = null;
    target.scrollview = null;
    target.cotainer = null;
    target.tvTitle = null;
    target.tvTitleChange = null;
    target.tvTitleTask = null;
    target.helpBtn = null;
    target.refreshLayout = null;
    target.ivLuckySpin = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding a path
    // back to the activity.
    viewTvBtGetDot.setOnClickListener(null);
    viewTvBtGetDot = null;
    viewRlLuckyview.setOnClickListener(null);
    viewRlLuckyview = null;
    viewRlGiftView.setOnClickListener(null);
    viewRlGiftView = null;
    viewRlTaskView.setOnClickListener(null);
    viewRlTaskView = null;
    viewHelpBtn.setOnClickListener(null);
    viewHelpBtn = null;
    viewIvLuckySpin.setOnClickListener(null);
    viewIvLuckySpin = null;

    // Clearing target is what arms the already-cleared check above.
    this.target = null;
  }
}
