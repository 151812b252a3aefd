/** Stand-in for the Aliyun demo's OrientationDetector: keeps the device angle and tells the listener when it changes. */
package com.aliyun.demo.recorder.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector extends OrientationEventListener {

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }

    private OrientationChangedListener listener;
    private int orientation;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }

    /** The last device angle in degrees (shrunk name kept: no real name is known). */
    public int a() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || orientation == this.orientation) {
            return;
        }
        this.orientation = orientation;
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }
}
