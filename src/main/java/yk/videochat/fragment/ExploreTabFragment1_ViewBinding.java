/*
 * Binds the views of an ExploreTabFragment1 layout into the fragment's fields and routes clicks on
 * three of them to its onViewClicked. The constructor does required lookups by id and assigns the
 * typed results, keeping its own reference to each clickable view and giving it a debouncing
 * listener. unbind nulls the target's fields, detaches the listeners through the kept references
 * and drops the target, so calling it twice throws IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ExploreTabFragment1_ViewBinding<T extends ExploreTabFragment1> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvSearch so unbind can still detach the listener after that field is
   * nulled.
   */
  private View tvSearchView;

  private View llFollowerContentView;

  private View tvSearchCommentView;

  public ExploreTabFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    target.mainRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mainRecycler'", RecyclerView.class);
    target.recycleFollower = Utils.findRequiredViewAsType(source, R.id.recycle_follower, "field 'recycleFollower'", RecyclerView.class);
    target.imArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow, "field 'imArrow'", ImageView.class);
    View view;
    // The same view becomes both the typed field and the click source, so it is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // Debounced: clicks arriving before a pending one has been posted are ignored, across all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on, so one handler covers tv_search, ll_follower_content and
        // tv_search_comment.
        target.onViewClicked(p0);
      }
    });
    View view1;
    view1 = Utils.findRequiredView(source, R.id.ll_follower_content, "field 'llFollowerContent' and method 'onViewClicked'");
    target.llFollowerContent = Utils.castView(view1, R.id.ll_follower_content, "field 'llFollowerContent'", LinearLayout.class);
    llFollowerContentView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id; swipe_refresh is looked up and must be a
    // SwipeRefreshView, or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    target.llFollowerView = Utils.findRequiredViewAsType(source, R.id.ll_follower_view, "field 'llFollowerView'", LinearLayout.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.tv_search_comment, "field 'tvSearchComment' and method 'onViewClicked'");
    target.tvSearchComment = Utils.castView(view2, R.id.tv_search_comment, "field 'tvSearchComment'", TextView.class);
    tvSearchCommentView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_command, "field 'tvCommand'", TextView.class);
    target.recycleCommend = Utils.findRequiredViewAsType(source, R.id.recycle_commend, "field 'recycleCommend'", RecyclerView.class);
    target.llCommentFollower = Utils.findRequiredViewAsType(source, R.id.ll_comment_follower, "field 'llCommentFollower'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mainRecycler = null;
    target.recycleFollower = null;
    target.imArrow = null;
    target.tvSearch = null;
    target.llFollowerContent = null;
    target.refreshLayout = null;
    target.llFollowerView = null;
    target.tvSearchComment = null;
    target.tvCommand = null;
    target.recycleCommend = null;
    target.llCommentFollower = null;

    // These views are reached through the kept references because the target's fields are already
    // null here.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llFollowerContentView.setOnClickListener(null);
    llFollowerContentView = null;
    tvSearchCommentView.setOnClickListener(null);
    tvSearchCommentView = null;

    this.target = null;
  }
}
