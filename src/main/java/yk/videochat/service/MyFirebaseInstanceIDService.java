/*
 * Reacts to a refreshed Firebase instance ID token by logging it and storing it in preferences
 * under UserUtils.KEY_FCM_TOKEN; despite its name, sendRegistrationToServer only writes that
 * preference.
 */
package yk.videochat.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.UserUtils;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        PreferenceUtils.putString(this, UserUtils.KEY_FCM_TOKEN, token);
    }
}
