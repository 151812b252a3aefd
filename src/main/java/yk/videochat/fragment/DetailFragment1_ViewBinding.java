/*
 * Binds the views of a DetailFragment1 layout into the fragment's fields and wires the clickable
 * ones, then undoes both on unbind. The constructor looks up each view in the source view by id
 * and stores a typed reference in the target. For the four clickable views it also keeps its own
 * reference and installs a debouncing listener that forwards to the target's onViewClicked. unbind
 * clears the target's fields, detaches those listeners through the kept references and drops the
 * target, so a second call throws IllegalStateException.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class DetailFragment1_ViewBinding<T extends DetailFragment1> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept separately from target.rlComment because unbind nulls that field before it detaches the
   * listener, so this is the only reference left to reach the view.
   */
  private View rlCommentView;

  private View rlCollectView;

  private View rlShareView;

  private View editTextView;

  public DetailFragment1_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from source or the view has another type;
    // the quoted description only feeds the error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.viewTracker = Utils.findRequiredViewAsType(source, R.id.view_tracker, "field 'viewTracker'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFollowerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follower_avatar, "field 'ivFollowerAvatar'", ImageView.class);
    target.followerNickname = Utils.findRequiredViewAsType(source, R.id.follower_nickname, "field 'followerNickname'", TextView.class);
    target.followerDescribe = Utils.findRequiredViewAsType(source, R.id.follower_describe, "field 'followerDescribe'", TextView.class);
    target.llFollowerDetail = Utils.findRequiredViewAsType(source, R.id.ll_follower_detail, "field 'llFollowerDetail'", LinearLayout.class);
    target.ibIfFollower = Utils.findRequiredViewAsType(source, R.id.ib_if_follower, "field 'ibIfFollower'", Button.class);
    target.rlFollower = Utils.findRequiredViewAsType(source, R.id.rl_follower, "field 'rlFollower'", RelativeLayout.class);
    target.recycleviewCommend = Utils.findRequiredViewAsType(source, R.id.recycleview_commend, "field 'recycleviewCommend'", RecyclerView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", RelativeLayout.class);
    target.rlViewTracker = Utils.findRequiredViewAsType(source, R.id.rl_view_tracker, "field 'rlViewTracker'", RelativeLayout.class);
    target.llCommentview = Utils.findRequiredViewAsType(source, R.id.ll_commentview, "field 'llCommentview'", LinearLayout.class);
    target.ivCommentNum = Utils.findRequiredViewAsType(source, R.id.iv_comment_num, "field 'ivCommentNum'", ImageView.class);
    View view;
    // Lookup and cast are split because the same view is needed for the field, for the kept
    // reference and for the listener. The description names the method too, so a missing view's
    // error points at both.
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    // Butterknife's debouncing listener ignores further clicks, on this or any other such
    // listener, until the pending one has been posted, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler serves rl_comment, rl_collect,
        // rl_share and editText.
        target.onViewClicked(p0);
      }
    });
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", ImageView.class);
    View view1;
    view1 = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
    target.rlCollect = Utils.castView(view1, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view2, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3;
    // The input box is wired like the buttons, so taps on it are forwarded to onViewClicked as
    // well.
    view3 = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view3, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once, since the target reference is dropped at the end.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, any use of these fields in the fragment sees null.
    target.btnBack = null;
    target.viewTracker = null;
    target.ivBack = null;
    target.ivFollowerAvatar = null;
    target.followerNickname = null;
    target.followerDescribe = null;
    target.llFollowerDetail = null;
    target.ibIfFollower = null;
    target.rlFollower = null;
    target.recycleviewCommend = null;
    target.txtDetail = null;
    target.rlViewTracker = null;
    target.llCommentview = null;
    target.ivCommentNum = null;
    target.rlComment = null;
    target.tvStar = null;
    target.rlCollect = null;
    target.ivShare = null;
    target.rlShare = null;
    target.editText = null;

    // Listeners are removed through the kept references, because the target's fields were already
    // nulled above.
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;

    this.target = null;
  }
}
