/*
 * Feeds every touch into one GestureDetector, built on first use, and forwards confirmed single
 * taps and double taps to the OnTapListener. The detector needs a Context, so it is built from the
 * first view touched. touchedView is updated on every touch, so the heart goes to the view that
 * received the latest event.
 */
package yk.videochat.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import yk.videochat.view.AnimatorLove;

/**
 * Tells a single tap (pause/play) from a double tap (like) on a video page. A double tap on an
 * AnimatorLove also lets a heart float up from the tap point.
 */
public class VideoTouchListener implements View.OnTouchListener {

    public interface OnTapListener {
        void onSingleTap();

        void onDoubleTap();
    }

    /**
     * Adds no methods; it is the same contract as OnTapListener.
     */
    public interface VideoTouchCallback extends OnTapListener {
    }

    private final OnTapListener listener;
    private GestureDetector gestureDetector;
    private View touchedView;

    public VideoTouchListener(OnTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    listener.onSingleTap();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (touchedView instanceof AnimatorLove) {
                        ((AnimatorLove) touchedView).showLove(e);
                    }
                    listener.onDoubleTap();
                    return true;
                }
            });
        }
        return gestureDetector.onTouchEvent(event);
    }
}
