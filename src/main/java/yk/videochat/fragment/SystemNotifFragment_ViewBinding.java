/*
 * Binds the four views SystemNotifFragment declares with BindView from its layout and clears them
 * on unbind. The constructor finds each id in the source view and casts it to the field's type,
 * throwing if one is missing. unbind nulls the same fields and the target, so a second call throws
 * IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class SystemNotifFragment_ViewBinding<T extends SystemNotifFragment>
  implements Unbinder
{
  protected T target;
  
  public SystemNotifFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.followerRecycleview = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.rlNodata = null;
    // Clearing target makes any further unbind fail at the null check above.
    this.target = null;
  }
}
