/*
 * Connects the about screen's banner, icon, labels and action rows to fields on its activity, and
 * disconnects them again. The constructor finds each view by id inside the given source view,
 * checks its widget type and assigns it to the matching field on the target. unbind nulls those
 * same fields and then the target reference, so calling it twice throws. The constructor must
 * finish before initView uses the labels, because initView calls methods on them directly.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class AboutActivity_ViewBinding<T extends yk.videochat.activity.mine.AboutActivity>
  implements Unbinder
{
  /**
   * Null after unbind; the check in unbind depends on this.
   */
  protected T target;
  
  public AboutActivity_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each lookup searches source independently, so order does not matter; a missing id or wrong
    // type aborts the whole construction with an exception naming the field.
    target.bannerLeft = Utils.findRequiredViewAsType(source, R.id.banner_left, "field 'bannerLeft'", TextView.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
    target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
    target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
    target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLikeUsOnFacebook = Utils.findRequiredViewAsType(source, R.id.tv_like_us_on_facebook, "field 'tvLikeUsOnFacebook'", TextView.class);
    target.tvShareWithYourFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_with_your_friends, "field 'tvShareWithYourFriends'", TextView.class);
    target.tvRadeUs = Utils.findRequiredViewAsType(source, R.id.tv_rade_us, "field 'tvRadeUs'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind fails here instead of nulling fields on a released activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.bannerLeft = null;
    target.bannerTitle = null;
    target.bannerSetting = null;
    target.bannerWall = null;
    target.bannerMore = null;
    target.bannerLayout = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvVersion = null;
    target.tvLikeUsOnFacebook = null;
    target.tvShareWithYourFriends = null;
    target.tvRadeUs = null;
    target.tvFeedback = null;
    target.rootLayout = null;
    // Cleared last so any later unbind call is caught by the check above.
    this.target = null;
  }
}
