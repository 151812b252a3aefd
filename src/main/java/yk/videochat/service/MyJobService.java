/*
 * A service with no behaviour of its own; onBind always returns null.
 */
package yk.videochat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyJobService extends Service {
    public MyJobService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
