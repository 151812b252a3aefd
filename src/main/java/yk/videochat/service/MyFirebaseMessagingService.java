/*
 * A service with no behaviour of its own, and binding to it always yields null.
 */
package yk.videochat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyFirebaseMessagingService extends Service {
    public MyFirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
