/*
 * Wires the video detail screen's views from a root view into the fields of a VideoDetailActivity
 * and sends clicks back to it. The constructor looks up each view by resource ID and assigns it to
 * the matching target field. For the five clickable views (back icon, comment input, and the
 * comment, collect and share rows) it also installs a listener that passes the clicked view to
 * target.onViewClicked, so that one method must tell them apart by view. Those five views are also
 * kept in private fields so unbind can detach their listeners. unbind may be called only once, and
 * afterwards the target's bound fields are null.
 */
package yk.videochat.activity;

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

import com.dueeeke.videoplayer.player.IjkVideoView;

import yk.videochat.pk.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    protected T target;
    /**
     * Untyped references to the clickable views, kept only so unbind can remove their listeners
     * even after the target's typed fields are cleared.
     */
    private View ivBackView;
    private View editTextView;
    private View rlCommentView;
    private View rlCollectView;
    private View rlShareView;

    /**
     * Every lookup here is required: ButterKnife's Utils throws an IllegalStateException naming
     * the quoted field if the ID is absent from source or the view has the wrong type, so the
     * layout must contain all of these IDs.
     */
    public VideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        // Clickable views are fetched as a plain View first and then cast, because the untyped
        // reference is stored for unbind while the cast result goes into the target field.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, so onViewClicked can switch on its ID.
                target.onViewClicked(v);
            }
        });
        target.rlViewTracker = Utils.findRequiredViewAsType(source, R.id.rl_view_tracker, "field 'rlViewTracker'", RelativeLayout.class);
        target.ivFollowerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_follower_avatar, "field 'ivFollowerAvatar'", ImageView.class);
        target.followerNickname = Utils.findRequiredViewAsType(source, R.id.follower_nickname, "field 'followerNickname'", TextView.class);
        target.followerDescribe = Utils.findRequiredViewAsType(source, R.id.follower_describe, "field 'followerDescribe'", TextView.class);
        target.llFollowerDetail = Utils.findRequiredViewAsType(source, R.id.ll_follower_detail, "field 'llFollowerDetail'", LinearLayout.class);
        target.ibIfFollower = Utils.findRequiredViewAsType(source, R.id.ib_if_follower, "field 'ibIfFollower'", Button.class);
        target.rlFollower = Utils.findRequiredViewAsType(source, R.id.rl_follower, "field 'rlFollower'", RelativeLayout.class);
        target.recycleviewCommend = Utils.findRequiredViewAsType(source, R.id.recycleview_commend, "field 'recycleviewCommend'", RecyclerView.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onViewClicked'");
        target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
        editTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCommentNum = Utils.findRequiredViewAsType(source, R.id.iv_comment_num, "field 'ivCommentNum'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
        target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        rlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onViewClicked'");
        target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
        rlCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCommentview = Utils.findRequiredViewAsType(source, R.id.ll_commentview, "field 'llCommentview'", LinearLayout.class);
    }


    @Override
    public void unbind() {
        // Reads target into a local so the null check and the clearing below act on one value.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.btnBack = null;
            target.videoView = null;
            target.ivBack = null;
            target.rlViewTracker = null;
            target.ivFollowerAvatar = null;
            target.followerNickname = null;
            target.followerDescribe = null;
            target.llFollowerDetail = null;
            target.ibIfFollower = null;
            target.rlFollower = null;
            target.recycleviewCommend = null;
            target.txtDetail = null;
            target.editText = null;
            target.ivCommentNum = null;
            target.rlComment = null;
            target.tvStar = null;
            target.rlCollect = null;
            target.ivShare = null;
            target.rlShare = null;
            target.llCommentview = null;
            // Removing each listener drops its captured reference to target, so these views no
            // longer keep the activity reachable after unbinding.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            editTextView.setOnClickListener(null);
            editTextView = null;
            rlCommentView.setOnClickListener(null);
            rlCommentView = null;
            rlCollectView.setOnClickListener(null);
            rlCollectView = null;
            rlShareView.setOnClickListener(null);
            rlShareView = null;
            // Cleared last; a later unbind sees null and throws.
            this.target = null;
        }
    }
}
