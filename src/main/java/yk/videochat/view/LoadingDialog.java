/*
 * Keeps at most one loading dialog in a static field. Each show first dismisses and forgets the
 * previous dialog, then builds a new one with a transparent background that holds only a
 * ProgressBar. cancelDialogForLoading does nothing when no dialog is held.
 */
package yk.videochat.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading dialog of the app: a spinner over the current activity, shown while a request
 * runs and cancelled when it ends.
 */
public class LoadingDialog {
    private static Dialog loadingDialog;

    public static Dialog showDialogForLoading(Activity context) {
        cancelDialogForLoading();
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cancels the dialog; a touch outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // For a finishing activity the dialog is built and returned but never shown, and a later
        // cancel only drops the reference.
        if (!context.isFinishing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public static void cancelDialogForLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
