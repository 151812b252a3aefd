/*
 * Binds the views of a SearchPeopleFragment layout into the fragment's fields and clears them
 * again. The constructor looks up each id in the given root view and casts the result to the
 * field's type, throwing if a view is missing or has the wrong type. unbind nulls the same fields
 * and drops the target, so each binding can be unbound only once.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class SearchPeopleFragment_ViewBinding<T extends SearchPeopleFragment>
  implements Unbinder
{
  protected T target;
  
  public SearchPeopleFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    // The quoted description only names the field in the exception message raised when the id is
    // missing.
    target.followerRecycleview = Utils.findRequiredViewAsType(source, R.id.follower_recycleview, "field 'followerRecycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      // A second unbind reaches here, because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.followerRecycleview = null;
    target.refreshLayout = null;
    target.ivNodata = null;
    target.rlNodata = null;
    target.tvNodata = null;
    this.target = null;
  }
}
