/**
 * Stand-in for the Facebook ShareDialog: like the stand-in LoginManager, it starts the stand-in FacebookActivity for
 * a result from the activity or fragment it was made for; when that result reaches the CallbackManager, a share
 * with the run's signed-in account (system property videochat.signin.account) reports success, otherwise a cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** Request code of the share screen, as the Facebook SDK uses it. */
    private static final int SHARE_REQUEST_CODE = 0xface + 1;
    private final Activity activity;
    private final Fragment fragment;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ShareDialog(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** A link can always be handed to this dialog. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(SHARE_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // Any other result counts as a cancel here, so onError is never called, unlike the
                // SDK.
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(null));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * The content is ignored here, while the SDK shares it.
     */
    public void show(ShareLinkContent content) {
        if (fragment != null) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), FacebookActivity.class), SHARE_REQUEST_CODE);
        } else {
            activity.startActivityForResult(new Intent(activity, FacebookActivity.class), SHARE_REQUEST_CODE);
        }
    }
}
