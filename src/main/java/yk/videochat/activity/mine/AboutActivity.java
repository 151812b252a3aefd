/*
 * Shows an about screen with the app version and four actions: feedback, a Facebook page, rating
 * and sharing. initView fills the version label and sends taps on the text rows to onClick.
 * onClick picks a branch by view id, logs a tracking event and starts the matching screen, intent
 * or dialog. A share that starts without error sets hasShared; the next onResume then uses it with
 * a stored preference flag to offer the rating dialog. Once that flag is stored, this path no
 * longer offers the dialog. onCreate also lets the screen be closed by swiping from the left, and
 * finish may open the main screen depending on returnToMain.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import yk.videochat.MainActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.pk.R;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.BannerHelper;
import app.videochat.utils.BrowserUtils;
import app.videochat.utils.EventTracker;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.RatingDialogs;

public class AboutActivity
  extends BaseActivity
  implements View.OnClickListener
{
  @BindView(R.id.banner_layout)
  RelativeLayout bannerLayout;
  @BindView(R.id.banner_left)
  TextView bannerLeft;
  @BindView(R.id.banner_more)
  TextView bannerMore;
  @BindView(R.id.banner_setting)
  ImageView bannerSetting;
  @BindView(R.id.banner_title)
  TextView bannerTitle;
  @BindView(R.id.banner_wall)
  ImageView bannerWall;
  /**
   * Set only after the share chooser starts without throwing, and read in onResume to decide
   * whether to offer a rating.
   */
  private boolean hasShared;
  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  /**
   * When true, finish opens MainActivity before this screen closes.
   */
  private boolean returnToMain;
  @BindView(R.id.root_layout)
  LinearLayout rootLayout;
  @BindView(R.id.tv_app_name)
  TextView tvAppName;
  @BindView(R.id.tv_feedback)
  TextView tvFeedback;
  @BindView(R.id.tv_like_us_on_facebook)
  TextView tvLikeUsOnFacebook;
  @BindView(R.id.tv_rade_us)
  TextView tvRadeUs;
  @BindView(R.id.tv_share_with_your_friends)
  TextView tvShareWithYourFriends;
  @BindView(R.id.tv_version)
  TextView tvVersion;
  
  /**
   * Reads versionName from this app's own package info; any failure is printed and turned into an
   * empty string, so initView can skip the label.
   */
  private String getAppVersion()
  {
    PackageManager packageManager = getPackageManager();
    try
    {
      return packageManager.getPackageInfo(getPackageName(), 0).versionName;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
  
  @Override
  public void finish()
  {
    if (this.returnToMain) {
      // Started before super.finish so MainActivity is launched while this screen closes.
      startActivity(new Intent(this.mContext, MainActivity.class));
    }
    super.finish();
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_about;
  }
  
  @Override
  public void initPresenter() {}
  
  @Override
  public void initView()
  {
    String str = getAppVersion();
    // A failed lookup gives an empty string and leaves the label's layout text in place; otherwise
    // a version such as 1.2 shows as V1.2.
    if (!TextUtils.isEmpty(str)) {
      this.tvVersion.setText("V" + str);
    }
    this.tvRadeUs.setOnClickListener(this);
    this.tvShareWithYourFriends.setOnClickListener(this);
    this.tvLikeUsOnFacebook.setOnClickListener(this);
    this.tvFeedback.setOnClickListener(this);
    this.tvRadeUs.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    // The nested checks test feedback, then Facebook, then rating, then share; an id that matches
    // none of them does nothing.
    if (id != R.id.tv_feedback)
    {
      if (id != R.id.tv_like_us_on_facebook)
      {
        if (id != R.id.tv_rade_us)
        {
          if (id == R.id.tv_share_with_your_friends)
          {
            EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_ABOUT, EventTracker.ACTION_CLICK, "分享");
            try
            {
              Intent intent = new Intent("android.intent.action.SEND");
              // The chooser is started from this activity with the new-task flag set on the
              // wrapped share intent.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_content));
              intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share_title));
              intent.setType("text/plain");
              // createChooser asks the user to pick a target app each time, titled with the app
              // name; hasShared is set only if this call does not throw.
              startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
              this.hasShared = true;
            }
            catch (Exception e)
            {
              // On failure hasShared stays false, so no rating prompt follows.
              e.printStackTrace();
            }
          }
        }
        else
        {
          EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_ABOUT, EventTracker.ACTION_CLICK, "好评弹窗");
          // Here the dialog opens directly, without the isCommented check that onResume makes.
          RatingDialogs.showRateDialog(this.mContext);
        }
      }
      else
      {
        try
        {
          // Open the page in the Facebook app when installed, otherwise in the browser
          if (AppInstallUtils.isInstalled(this.mContext, "com.facebook.katana")) {
            // The fb: URI is handled by the Facebook app; if startActivity throws, for example
            // because no activity matches, the catch below falls back to the browser.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/1000000000000001")));
          } else {
            BrowserUtils.openInBrowser(this.mContext, "https://social.example/app-page");
          }
        }
        catch (Exception e)
        {
          try
          {
            // A second try at the browser page; if this also fails, the error is only printed.
            BrowserUtils.openInBrowser(this.mContext, "https://social.example/app-page");
          }
          catch (Exception e1)
          {
            e1.printStackTrace();
          }
        }
        // Logged whether or not either page actually opened.
        EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_ABOUT, EventTracker.ACTION_CLICK, "Facebook");
      }
    }
    else
    {
      EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_ABOUT, EventTracker.ACTION_CLICK, "反馈");
      // Feedback is entered on its own screen.
      startActivity(new Intent(this.mContext, FeedBackActivity.class));
    }
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    BannerHelper.setBannerTitle(this, R.string.activity_about);
    EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_PAGE_VIEW, EventTracker.ACTION_SHOW, "关于");
    // Slidr lets the user close the screen by swiping from the left. edge(true) with edgeSize 0.4
    // limits where the gesture may start to the left 40% of the width, and both scrim alphas at 0
    // keep the screen underneath from being dimmed.
    Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4F).scrimStartAlpha(0.0F).scrimEndAlpha(0.0F).build());
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // After a share, offer the rating dialog once
    if ((this.hasShared) && (!PreferenceUtils.getBoolean(this.mContext, "share_comment_show")))
    {
      // The flag is written before the isCommented check, so this one chance is used up even when
      // the user has already rated and no dialog appears.
      PreferenceUtils.putBoolean(this.mContext, "share_comment_show", true);
      if (!RatingDialogs.isCommented(this.mContext))
      {
        RatingDialogs.showRateDialog(this.mContext);
        EventTracker.onEvent(this.mContext, EventTracker.CATEGORY_ABOUT, EventTracker.ACTION_SHOW, "好评弹出");
      }
    }
  }
}
