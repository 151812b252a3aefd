/*
 * Detects single taps on a ViewPager and stops parent containers from intercepting its drags.
 * onTouchEvent records where the finger went down and, on release, measures how far it moved. A
 * short move counts as a tap and goes through onSingleTouch to the listener last stored by
 * setOnSingleTouchListener.
 */
package yk.videochat.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {
    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP to measure the move.
     */
    PointF downPoint = new PointF();
    OnSingleTouchListener onSingleTouchListener;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                // With one child or none there is nothing to swipe between, so the parent is still
                // allowed to intercept.
                if (getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 通知其父控件，现在进行的是本控件的操作，不允许拦截
                if (getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A move under 5 pixels is a tap: down at (100,200) and up at (103,204) gives
                // length 5, which is not a tap. Returning true skips the pager's own handling of
                // that release.
                if (PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y) < 5) {
                    onSingleTouch(CustomViewPager.this);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void onSingleTouch(View view) {
        // With no listener set, the tap is dropped.
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch(view);
        }
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(View view);
    }
}
