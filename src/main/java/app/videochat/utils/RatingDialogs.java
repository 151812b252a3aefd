/*
 * Shows the app's rating, feedback and update prompts as TipsDialog instances and stores whether
 * the user has commented. Each dialog takes its button labels and message from resources, is shown
 * at once and logs a show event through EventTracker. Button clicks start a screen and log a
 * click. Declining the rating prompt chains into the feedback prompt, and isCommented and
 * setCommented share one preference key.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.Intent;

import yk.videochat.activity.mine.CommentActivity;
import yk.videochat.activity.mine.FeedBackActivity;
import yk.videochat.pk.R;
import yk.videochat.view.dialog.TipsDialog;

public class RatingDialogs {

    /**
     * Returns the shown dialog so the caller can keep or dismiss it; the other two prompts return
     * nothing.
     */
    public static TipsDialog showRateDialog(final Context context) {
        TipsDialog tipsDialog = new TipsDialog(context, false, true,
                new TipsDialog.OnButtonClickListener() {

                    @Override
                    public void onRightButtonClick() {
                        context.startActivity(new Intent(context, CommentActivity.class));
                        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_CLICK, "RATE US");
                    }

                    @Override
                    public void onLeftButtonClick() {
                        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_CLICK, "GIVE UP");
                        // Declining leads straight into the feedback prompt, which logs its own
                        // show event.
                        showFeedbackDialog(context);
                    }

                });
        tipsDialog.setLeftButtonName(R.string.btn_giveup);
        tipsDialog.setRightButtonName(R.string.btn_rate);
        tipsDialog.setMessage(context.getString(R.string.comment_msg));
        // Touches outside the dialog are set not to close it.
        tipsDialog.setCancelableOnTouchMenuOutside(false);
        tipsDialog.show();
        // Show events for all three prompts use the same category, action and empty label, so
        // these fields alone cannot tell the prompts apart.
        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_SHOW, "");
        return tipsDialog;
    }

    public static void showFeedbackDialog(final Context context) {
        TipsDialog tipsDialog = new TipsDialog(context, false, true,
                new TipsDialog.OnButtonClickListener() {

                    @Override
                    public void onRightButtonClick() {
                        context.startActivity(new Intent(context, FeedBackActivity.class));
                        // The feedback and update clicks also share an empty label; only the
                        // rating dialog labels its clicks.
                        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_CLICK, "");
                    }

                    @Override
                    public void onLeftButtonClick() {
                    }

                });
        tipsDialog.setLeftButtonName(R.string.btn_no);
        tipsDialog.setRightButtonName(R.string.btn_yes);
        tipsDialog.setMessage(context.getString(R.string.feedback_msg));
        tipsDialog.setCancelableOnTouchMenuOutside(false);
        tipsDialog.show();
        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_SHOW, "");
    }

    public static void showUpdateDialog(final Context context) {
        TipsDialog tipsDialog = new TipsDialog(context, false, true,
                new TipsDialog.OnButtonClickListener() {

                    @Override
                    public void onRightButtonClick() {
                        // Builds a store details URL from this app's package name and hands it to
                        // AppInstallUtils.openUrl.
                        AppInstallUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_CLICK, "");
                    }

                    @Override
                    public void onLeftButtonClick() {

                    }

                });
        tipsDialog.setLeftButtonName(R.string.btn_no);
        tipsDialog.setRightButtonName(R.string.btn_yes);
        tipsDialog.setMessage(context.getString(R.string.update_app));
        tipsDialog.setCancelableOnTouchMenuOutside(false);
        tipsDialog.show();
        EventTracker.logEvent(context, EventTracker.CATEGORY_DIALOG, EventTracker.ACTION_SHOW, "");
    }

    /**
     * Reads the flag under the "commented" key, the same key setCommented writes; the value
     * returned when it was never written is up to PreferenceUtils.getBoolean.
     */
    public static boolean isCommented(Context context) {
        return PreferenceUtils.getBoolean(context, "commented");
    }

    public static void setCommented(Context context, boolean commented) {
        PreferenceUtils.putBoolean(context, "commented", commented);
    }
}
