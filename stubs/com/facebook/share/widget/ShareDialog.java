/**
 * Stand-in for the Facebook ShareDialog: shows nothing; a share reports success to the registered callback
 * when the run gives a signed-in account (system property videochat.signin.account), otherwise a cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    /** A link can always be handed to this dialog. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        if (callback == null) {
            return;
        }
        if (System.getProperty("videochat.signin.account", "").isEmpty()) {
            callback.onCancel();
        } else {
            callback.onSuccess(new Sharer.Result(null));
        }
    }
}
