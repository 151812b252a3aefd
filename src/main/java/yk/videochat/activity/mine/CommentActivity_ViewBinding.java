/*
 * Connects a CommentActivity to its inflated layout by finding each of its fourteen views by id
 * under source and assigning it to the matching field. Each lookup fails if the view is missing or
 * of the wrong class, so the layout must contain all of these ids. No click listeners are set
 * here; the activity registers its own in initView, after binding. unbind clears every field and
 * may be called only once.
 */
package yk.videochat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * The grey and lit star views are bound as separate fields because the activity shows and hides
   * the lit set over the grey set during its animations.
   */
  public CommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGreyStar1 = Utils.findRequiredViewAsType(source, R.id.iv_grey_star1, "field 'ivGreyStar1'", ImageView.class);
    target.ivGreyStar2 = Utils.findRequiredViewAsType(source, R.id.iv_grey_star2, "field 'ivGreyStar2'", ImageView.class);
    target.ivGreyStar3 = Utils.findRequiredViewAsType(source, R.id.iv_grey_star3, "field 'ivGreyStar3'", ImageView.class);
    target.ivGreyStar4 = Utils.findRequiredViewAsType(source, R.id.iv_grey_star4, "field 'ivGreyStar4'", ImageView.class);
    target.ivGreyStar5 = Utils.findRequiredViewAsType(source, R.id.iv_grey_star5, "field 'ivGreyStar5'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'ivHand'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGreyStar1 = null;
    target.ivGreyStar2 = null;
    target.ivGreyStar3 = null;
    target.ivGreyStar4 = null;
    target.ivGreyStar5 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.ivHand = null;
    target.btnOk = null;
    target.flComment = null;
    target.rootLayout = null;

    // Dropping the target reference marks the bindings as cleared for the check above.
    this.target = null;
  }
}
