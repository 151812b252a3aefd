/*
 * Connects PersonalTabFragment's view fields to the views of its inflated layout and routes clicks
 * on 23 of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by resource id, checks its type and stores it in the matching field of the target. For
 * each clickable view it also keeps the view in a private field and attaches a debouncing
 * listener. unbind reverses both steps by clearing the target's fields and detaching every
 * listener. It must run once, after the constructor, when the fragment's views are being
 * discarded.
 */
package yk.videochat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import yk.videochat.pk.R;

/**
 * The type parameter lets the binding serve PersonalTabFragment or a subclass. The fields it
 * writes cannot be private in the fragment because this class assigns them directly.
 */
public class PersonalTabFragment_ViewBinding<T extends PersonalTabFragment> implements Unbinder {
  /**
   * Kept until unbind so that a second unbind call can be detected; it is null once unbind has
   * finished.
   */
  protected T target;

  /**
   * Each private View field below keeps a clickable view only so that unbind can remove its
   * listener. Clearing the target's fields alone would not be enough, because after that the
   * binding would have no way back to those views.
   */
  private View llTopView;

  private View ivVipView;

  private View rlAboutUsView;

  private View feedbackLayoutView;

  private View ivArrowView;

  private View tvActiveNumView;

  private View llActiveView;

  private View tvFansNumView;

  private View llFansView;

  private View tvFollowNumView;

  private View llFollowView;

  private View tvColletionView;

  private View tvHistoryView;

  private View tvSettingView;

  private View llNotificationView;

  private View rlStoreView;

  private View rlSettingView;

  private View rlGameView;

  private View rlFacebookLoginView;

  private View rlGoogleLoginView;

  private View rlPhoneLoginView;

  private View llWalletView;

  private View llDailytaskView;

  /**
   * source is the root of the fragment's inflated layout, and every lookup searches beneath it.
   * target is final because the anonymous click listeners capture it and call back into it.
   */
  public PersonalTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw lookup result until that result is cast
    // into the target field and copied into the view's private field.
    View view;
    // Non-clickable views are found and type-checked in one step. ButterKnife's Utils throws
    // IllegalStateException, naming the quoted field, when the id is absent under source or the
    // view has a different class.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The quoted description appears only in the error message if ll_top is missing, which is why
    // it names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onViewClicked'");
    // castView requires the view found for ll_top to be a RelativeLayout or a subclass. Changing
    // that element's type in the layout without changing the field makes binding fail at runtime.
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    llTopView = view;
    // DebouncingOnClickListener forwards a click to doClick but drops further clicks that arrive
    // before it re-enables itself, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with the clicked view, so onViewClicked must
        // tell the sources apart from that argument, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // ll_count and iv_mall_arrow sit between clickable views, but this binding sets no listener on
    // them.
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.ivMallArrow = Utils.findRequiredViewAsType(source, R.id.iv_mall_arrow, "field 'ivMallArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onViewClicked'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedbackLayout, "field 'feedbackLayout'", RelativeLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_active_num text and the ll_active row are bound as two separate clickable views, each
    // with its own listener, so either one reaches onViewClicked. The fans and follow pairs below
    // follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_active_num, "field 'tvActiveNum' and method 'onViewClicked'");
    target.tvActiveNum = Utils.castView(view, R.id.tv_active_num, "field 'tvActiveNum'", TextView.class);
    tvActiveNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active, "field 'llActive' and method 'onViewClicked'");
    target.llActive = Utils.castView(view, R.id.ll_active, "field 'llActive'", LinearLayout.class);
    llActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onViewClicked'");
    target.tvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    tvFansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum' and method 'onViewClicked'");
    target.tvFollowNum = Utils.castView(view, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    tvFollowNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_colletion, "field 'tvColletion' and method 'onViewClicked'");
    target.tvColletion = Utils.castView(view, R.id.tv_colletion, "field 'tvColletion'", TextView.class);
    tvColletionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notification, "field 'llNotification' and method 'onViewClicked'");
    // ll_notification, like ll_wallet and ll_dailytask further down, is cast to RelativeLayout, so
    // the layout must declare it as that type.
    target.llNotification = Utils.castView(view, R.id.ll_notification, "field 'llNotification'", RelativeLayout.class);
    llNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store, "field 'rlStore' and method 'onViewClicked'");
    target.rlStore = Utils.castView(view, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    rlStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_game_arrow is looked up before rl_game. The order does not change the result because each
    // id is resolved independently under source.
    target.ivGameArrow = Utils.findRequiredViewAsType(source, R.id.iv_game_arrow, "field 'ivGameArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_game, "field 'rlGame' and method 'onViewClicked'");
    target.rlGame = Utils.castView(view, R.id.rl_game, "field 'rlGame'", RelativeLayout.class);
    rlGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // circle_view must be a de.hdodenhof CircleImageView, which is an ImageView subclass.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleImageView'", CircleImageView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShopText = Utils.findRequiredViewAsType(source, R.id.tv_shop_text, "field 'tvShopText'", TextView.class);
    target.tvAdText = Utils.findRequiredViewAsType(source, R.id.tv_ad_text, "field 'tvAdText'", TextView.class);
    target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shop_icon, "field 'ivShopIcon'", ImageView.class);
    target.ivAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
    target.llCollectMore = Utils.findRequiredViewAsType(source, R.id.ll_collect_more, "field 'llCollectMore'", LinearLayout.class);
    // The logged-in and not-logged-in header containers are bound without listeners. Whatever the
    // fragment does with them goes through these fields rather than through this binding.
    target.rlLoginHeader = Utils.findRequiredViewAsType(source, R.id.rl_login_header, "field 'rlLoginHeader'", RelativeLayout.class);
    target.circleViewNologin = Utils.findRequiredViewAsType(source, R.id.circle_view_nologin, "field 'circleViewNologin'", CircleImageView.class);
    target.tvNameNologin = Utils.findRequiredViewAsType(source, R.id.tv_name_nologin, "field 'tvNameNologin'", TextView.class);
    target.llTopNologin = Utils.findRequiredViewAsType(source, R.id.ll_top_nologin, "field 'llTopNologin'", LinearLayout.class);
    target.llHeaderNologin = Utils.findRequiredViewAsType(source, R.id.ll_header_nologin, "field 'llHeaderNologin'", LinearLayout.class);
    target.rlHeaderInfo = Utils.findRequiredViewAsType(source, R.id.rl_header_info, "field 'rlHeaderInfo'", RelativeLayout.class);
    target.rlNologinHeader = Utils.findRequiredViewAsType(source, R.id.rl_nologin_header, "field 'rlNologinHeader'", RelativeLayout.class);
    // Each of the three login rows gets its own listener but shares onViewClicked with every other
    // clickable view. A new login option therefore needs a view bound here and handling inside
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_facebook_login, "field 'rlFacebookLogin' and method 'onViewClicked'");
    target.rlFacebookLogin = Utils.castView(view, R.id.rl_facebook_login, "field 'rlFacebookLogin'", RelativeLayout.class);
    rlFacebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_google_login, "field 'rlGoogleLogin' and method 'onViewClicked'");
    target.rlGoogleLogin = Utils.castView(view, R.id.rl_google_login, "field 'rlGoogleLogin'", RelativeLayout.class);
    rlGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_login, "field 'rlPhoneLogin' and method 'onViewClicked'");
    target.rlPhoneLogin = Utils.castView(view, R.id.rl_phone_login, "field 'rlPhoneLogin'", RelativeLayout.class);
    rlPhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", RelativeLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_ad_view is bound as a plain LinearLayout field with no click handling.
    target.llAdView = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'llAdView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_dailytask, "field 'llDailytask' and method 'onViewClicked'");
    target.llDailytask = Utils.castView(view, R.id.ll_dailytask, "field 'llDailytask'", RelativeLayout.class);
    llDailytaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_pointnum and tv_id are the last lookups. If either id is missing, the exception is thrown
    // after all the listeners above were attached, and no binding is returned to the caller.
    target.tvPointnum = Utils.findRequiredViewAsType(source, R.id.tv_pointnum, "field 'tvPointnum'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
  }

  /**
   * Must be called exactly once. A second call throws IllegalStateException because target is
   * nulled at the end.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The guard reads the field before anything is cleared, so a repeated call changes nothing
    // before it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the 45 target fields lets the fragment outlive its view hierarchy without keeping
    // those views reachable. Fragment code that touches these fields afterwards sees null.
    target.ivBg = null;
    target.llTop = null;
    target.llCount = null;
    target.ivMallArrow = null;
    target.ivVip = null;
    target.rlAboutUs = null;
    target.feedbackLayout = null;
    target.ivArrow = null;
    target.tvActiveNum = null;
    target.llActive = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.tvFollowNum = null;
    target.llFollow = null;
    target.tvColletion = null;
    target.tvHistory = null;
    target.tvSetting = null;
    target.llNotification = null;
    target.rlStore = null;
    target.rlSetting = null;
    target.ivGameArrow = null;
    target.rlGame = null;
    target.circleImageView = null;
    target.iv_vip_icon = null;
    target.tvName = null;
    target.tvShopText = null;
    target.tvAdText = null;
    target.ivShopIcon = null;
    target.ivAdIcon = null;
    target.llCollectMore = null;
    target.rlLoginHeader = null;
    target.circleViewNologin = null;
    target.tvNameNologin = null;
    target.llTopNologin = null;
    target.llHeaderNologin = null;
    target.rlHeaderInfo = null;
    target.rlNologinHeader = null;
    target.rlFacebookLogin = null;
    target.rlGoogleLogin = null;
    target.rlPhoneLogin = null;
    target.llWallet = null;
    target.llAdView = null;
    target.llDailytask = null;
    target.tvPointnum = null;
    target.tvId = null;

    // Detaching each listener breaks the link from the view back to the fragment that the
    // anonymous listener captured. The private field is cleared right after, so the binding no
    // longer holds the view.
    llTopView.setOnClickListener(null);
    llTopView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    tvActiveNumView.setOnClickListener(null);
    tvActiveNumView = null;
    llActiveView.setOnClickListener(null);
    llActiveView = null;
    tvFansNumView.setOnClickListener(null);
    tvFansNumView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    tvFollowNumView.setOnClickListener(null);
    tvFollowNumView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    tvColletionView.setOnClickListener(null);
    tvColletionView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    llNotificationView.setOnClickListener(null);
    llNotificationView = null;
    rlStoreView.setOnClickListener(null);
    rlStoreView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlGameView.setOnClickListener(null);
    rlGameView = null;
    rlFacebookLoginView.setOnClickListener(null);
    rlFacebookLoginView = null;
    rlGoogleLoginView.setOnClickListener(null);
    rlGoogleLoginView = null;
    rlPhoneLoginView.setOnClickListener(null);
    rlPhoneLoginView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llDailytaskView.setOnClickListener(null);
    llDailytaskView = null;

    // Cleared last so that the guard at the top fires on any later call.
    this.target = null;
  }
}
