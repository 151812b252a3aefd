/** Stand-in for Slidr (r0adkll): wraps an activity's content in a panel that a swipe from the configured edge slides away, finishing the activity. */
package com.r0adkll.slidr;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

public final class Slidr {

    private Slidr() {
    }

    /** Moves the window's content into a SliderPanel and returns the handle that locks it. */
    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        SliderPanel panel = new SliderPanel(activity, content, config);
        panel.addView(content);
        decor.addView(panel, 0);
        return panel;
    }

    private static class SliderPanel extends FrameLayout implements SlidrInterface {
        private final Activity activity;
        private final View content;
        private final SlidrConfig config;
        private final ViewDragHelper dragHelper;
        private boolean locked;
        private float percent;

        SliderPanel(Activity activity, View content, SlidrConfig config) {
            super(activity);
            this.activity = activity;
            this.content = content;
            this.config = config;
            setWillNotDraw(false);
            dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        }

        @Override
        public void lock() {
            dragHelper.abort();
            locked = true;
        }

        @Override
        public void unlock() {
            dragHelper.abort();
            locked = false;
        }

        private boolean horizontal() {
            SlidrPosition p = config.getPosition();
            return p == SlidrPosition.LEFT || p == SlidrPosition.RIGHT || p == SlidrPosition.HORIZONTAL;
        }

        /** Whether a touch at (x, y) may start a drag, given the edge-only setting. */
        private boolean canStart(float x, float y) {
            if (!config.isEdgeOnly()) {
                return true;
            }
            float w = getWidth();
            float h = getHeight();
            switch (config.getPosition()) {
                case LEFT:
                    return x <= config.getEdgeSize(w);
                case RIGHT:
                    return x >= w - config.getEdgeSize(w);
                case TOP:
                    return y <= config.getEdgeSize(h);
                case BOTTOM:
                    return y >= h - config.getEdgeSize(h);
                case HORIZONTAL:
                    return x <= config.getEdgeSize(w) || x >= w - config.getEdgeSize(w);
                default:
                    return y <= config.getEdgeSize(h) || y >= h - config.getEdgeSize(h);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (locked) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !canStart(ev.getX(), ev.getY())) {
                dragHelper.cancel();
                return false;
            }
            try {
                return dragHelper.shouldInterceptTouchEvent(ev);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (locked) {
                return false;
            }
            try {
                dragHelper.processTouchEvent(event);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float alpha = config.getScrimStartAlpha()
                    + (config.getScrimEndAlpha() - config.getScrimStartAlpha()) * percent;
            if (percent > 0f && alpha > 0f) {
                canvas.drawColor(Color.argb((int) (alpha * 255), 0, 0, 0));
            }
        }

        private class DragCallback extends ViewDragHelper.Callback {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == content && !locked;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                switch (config.getPosition()) {
                    case LEFT:
                        return Math.max(0, Math.min(left, getWidth()));
                    case RIGHT:
                        return Math.min(0, Math.max(left, -getWidth()));
                    case HORIZONTAL:
                        return Math.max(-getWidth(), Math.min(left, getWidth()));
                    default:
                        return 0;
                }
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                switch (config.getPosition()) {
                    case TOP:
                        return Math.max(0, Math.min(top, getHeight()));
                    case BOTTOM:
                        return Math.min(0, Math.max(top, -getHeight()));
                    case VERTICAL:
                        return Math.max(-getHeight(), Math.min(top, getHeight()));
                    default:
                        return 0;
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return horizontal() ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return horizontal() ? 0 : getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                percent = horizontal() ? Math.abs(left) / (float) getWidth() : Math.abs(top) / (float) getHeight();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft();
                int top = releasedChild.getTop();
                int finalLeft = 0;
                int finalTop = 0;
                if (horizontal()) {
                    // The release thresholds are fixed here at half the panel or 2000 px/s, while
                    // the real library takes them from the distance and velocity thresholds in
                    // SlidrConfig.
                    boolean away = Math.abs(left) > getWidth() / 2
                            || (left > 0 && xvel > 2000) || (left < 0 && xvel < -2000);
                    if (away) {
                        finalLeft = left >= 0 ? getWidth() : -getWidth();
                    }
                } else {
                    boolean away = Math.abs(top) > getHeight() / 2
                            || (top > 0 && yvel > 2000) || (top < 0 && yvel < -2000);
                    if (away) {
                        finalTop = top >= 0 ? getHeight() : -getHeight();
                    }
                }
                dragHelper.settleCapturedViewAt(finalLeft, finalTop);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && percent >= 1f && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
