/*
 * Presets Love's heartAdded flag to true in every constructor. It also adds showLove, which feeds
 * a single chosen event to Love's touch handling only when a caller asks.
 */
package yk.videochat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Love layer of a video page: no still heart, and the floating heart is started by a gesture (the
 * double tap) rather than by every touch.
 */
public class AnimatorLove extends Love {

    public AnimatorLove(Context context) {
        super(context);
        heartAdded = true;
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartAdded = true;
    }

    public AnimatorLove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        heartAdded = true;
    }

    /**
     * Lets one heart float up from the point of the given event.
     */
    public void showLove(MotionEvent event) {
        // super.onTouchEvent is called directly, bypassing any touch dispatch, so a heart appears
        // only when a caller passes an event here; its return value is dropped.
        super.onTouchEvent(event);
    }
}
