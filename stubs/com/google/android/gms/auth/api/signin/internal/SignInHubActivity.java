/**
 * Stand-in for the Google Sign-In screen: shows nothing and at once returns the account the run gives
 * (system property videochat.signin.account = "id|name|email|phone|photoUrl"), or a cancel when none is given.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_REQUEST_EMAIL = "googleSignIn.requestEmail";
    public static final String EXTRA_ID = "googleSignIn.id";
    public static final String EXTRA_ID_TOKEN = "googleSignIn.idToken";
    public static final String EXTRA_EMAIL = "googleSignIn.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignIn.displayName";
    public static final String EXTRA_PHOTO_URL = "googleSignIn.photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] account = (System.getProperty("videochat.signin.account", "") + "||||").split("\\|", -1);
        if (account[0].isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_ID, account[0]);
            // The ID token here is a random UUID, set even when no token was requested, not a
            // token signed by Google.
            data.putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString());
            if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false) && !account[2].isEmpty()) {
                data.putExtra(EXTRA_EMAIL, account[2]);
            }
            data.putExtra(EXTRA_DISPLAY_NAME, account[1].isEmpty() ? null : account[1]);
            data.putExtra(EXTRA_PHOTO_URL, account[4].isEmpty() ? null : account[4]);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
