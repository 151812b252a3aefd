/*
 * Connects the views of a personal-center screen to fields on its activity, and later disconnects
 * them. The constructor finds each view by resource id inside the source view, casts it to the
 * expected widget type and stores it on the target. unbind sets the same fields back to null and
 * then drops the target reference. The constructor must run before the activity touches any of
 * these fields, and unbind may run only once per binding.
 */
package yk.videochat.activity.follow;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class PersonalCenterActivity_ViewBinding<T extends yk.videochat.activity.follow.PersonalCenterActivity>
  implements Unbinder
{
  /**
   * Holds the activity whose fields get filled; it becomes null after unbind, and that is how a
   * second unbind is detected.
   */
  protected T target;
  
  public PersonalCenterActivity_ViewBinding(T target, View source)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    target.tvUserTip = Utils.findRequiredViewAsType(source, R.id.tv_user_tip, "field 'tvUserTip'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // A repeated unbind finds target null here and fails loudly instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.ivAvatar = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;
    target.tvName = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.ivImage3 = null;
    target.iv_vip_icon = null;
    target.layoutContainer = null;
    target.tvUserTip = null;
    // Cleared after the fields so the null check above rejects any later call.
    this.target = null;
  }
}
