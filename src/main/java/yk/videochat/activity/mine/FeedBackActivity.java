/*
 * Feedback screen that takes free text and hands it to the user's mail app, addressed to the app's
 * support address. getLayoutId supplies the layout, and initView sets the title and wires the send
 * button. onCreate logs a show event and lets the user swipe the screen away from the left edge.
 * Empty text is refused with a message. Otherwise an email intent is started and a click event is
 * logged. The banner's left item closes the screen through a Butter Knife click binding.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import yk.videochat.base.BaseActivity;
import yk.videochat.pk.R;
import app.videochat.utils.MessageHelper;
import app.videochat.utils.EventTracker;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * This is the same view as etFeedbackContent, fetched again by id in initView; the send
     * handler reads the text from this field.
     */
    private EditText feedbackInput;

    @Override
    public void initView() {
        bannerTitle.setText(R.string.activity_feedback);
        feedbackInput = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fc = feedbackInput.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces is still sent.
                if (TextUtils.isEmpty(fc)) {
                    MessageHelper.showMessage(mContext, getString(R.string.input_feedback_content_empty));
                } else {
                    sendFeedbackEmail(fc);
                    // The event is logged even when no mail app was found, because
                    // sendFeedbackEmail catches that failure and only shows a message.
                    EventTracker.logEvent(mContext,EventTracker.CATEGORY_FEEDBACK, EventTracker.ACTION_CLICK , "发送反馈");

                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.logEvent(mContext,EventTracker.CATEGORY_FEEDBACK, EventTracker.ACTION_SHOW , "反馈");
        // The screen closes on a swipe that starts near the left edge. Both scrim alphas are 0, so
        // nothing behind it is dimmed during the drag.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.4f)
                .scrimStartAlpha(0f)
                .scrimEndAlpha(0f)
                .build());
    }

    /**
     * Send feedback email by user's email app.
     */
    private void sendFeedbackEmail(String feedbackContent) {
        try {
            // ACTION_SENDTO with a mailto: URI offers only apps that handle mailto. When there are
            // none, startActivity throws, and the catch below shows the no-mail-app message.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String toEmail = getString(R.string.us_email);
            intent.setData(Uri.parse("mailto:" + toEmail));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
            // The subject is the app name and the feedback title joined by a colon.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ":" + getString(R.string.activity_feedback));
            intent.putExtra(Intent.EXTRA_TEXT, feedbackContent);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageHelper.showMessage(mContext, getString(R.string.no_install_email_app));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    /**
     * The screen has no presenter, so there is nothing to set up here.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * The banner's left item is bound to this method in FeedBackActivity_ViewBinding, where its
     * debouncing listener calls it.
     */
    @OnClick(R.id.banner_left)
    public void onViewClicked() {
        finish();
    }
}
