/**
 * Stand-in for the Facebook login and share screen: shows nothing and at once returns the account the run gives
 * (system property videochat.signin.account = "id|name|email|phone|photoUrl"), or a cancel when none is given.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "com.facebook.user_id";
    public static final String EXTRA_NAME = "com.facebook.name";
    public static final String EXTRA_PICTURE = "com.facebook.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] account = (System.getProperty("videochat.signin.account", "") + "||||").split("\\|", -1);
        if (account[0].isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_USER_ID, account[0]);
            data.putExtra(EXTRA_NAME, account[1].isEmpty() ? null : account[1]);
            data.putExtra(EXTRA_PICTURE, account[4].isEmpty() ? null : account[4]);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
