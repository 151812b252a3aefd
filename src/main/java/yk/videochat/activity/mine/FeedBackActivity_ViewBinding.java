/*
 * Binds FeedBackActivity's banner, input, button and root layout views into its nine fields, and
 * sends clicks on the banner's left item to onViewClicked. Each lookup requires the id to be
 * present with the stated type, and Butter Knife throws otherwise. Only the left banner item gets
 * a listener, and onViewClicked takes no argument, so the clicked view is dropped. unbind nulls
 * every bound field, removes that one listener and clears target, so a second unbind call throws.
 */
package yk.videochat.activity.mine;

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

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
    protected T target;
    /**
     * The left banner view is the only one given a listener here, so it is the only view kept for
     * unbind to detach.
     */
    private View viewBannerLeft;

    public FeedBackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(view, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        viewBannerLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterUnbind) {
                // The clicked view is not passed on, because the target method takes no
                // parameters.
                target.onViewClicked();
            }
        });
        target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        // The activity also fetches this view by id into its own feedbackInput field, and its send
        // handler reads from that field.
        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        target.btnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerMore = null;
        target.bannerLayout = null;
        target.etFeedbackContent = null;
        target.btnFeedback = null;
        target.rootLayout = null;

        viewBannerLeft.setOnClickListener(null);
        viewBannerLeft = null;

        this.target = null;
    }
}
