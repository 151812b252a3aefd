/*
 * Draws three white dots spaced evenly across the view and sizes them from a repeating animation
 * value. A ValueAnimator sweeps phase from 0 to 3 every 1200 ms; each update stores the value and
 * invalidates, and onDraw turns it into one radius per dot. The animator runs only while the view
 * is both attached and visible: setVisibility and onAttachedToWindow start it, and hiding or
 * detaching cancels it.
 */
package yk.videochat.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Splash loading view: three dots that grow and shrink in turn while the view is shown.
 */
public class LauncherView extends View {
    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public LauncherView(Context context) {
        this(context, null);
    }

    public LauncherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Keeps a second animator from starting and waits until the view is attached;
        // onAttachedToWindow tries again once it is.
        if (animator != null || !isAttachedToWindow()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, DOTS);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that a later start builds a new animator.
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splitting the width into four gaps puts the dots at 1/4, 2/4 and 3/4 of it. For example,
        // width 400 and height 100 give gap 100 and maxRadius 25.
        float gap = getWidth() / (float) (DOTS + 1);
        float maxRadius = Math.min(gap / 4f, getHeight() / 4f);
        for (int i = 0; i < DOTS; i++) {
            // Distance from the dot's peak at phase i+0.5, measured around the 0–3 loop so the
            // cycle wraps smoothly. Phase 0.5 gives dot 0 scale 1 and dots 1 and 2 the 0.3 floor.
            // Phase 2.9 gives dot 0 a distance of min(2.4, 0.6) = 0.6, so scale 0.4.
            float distance = Math.abs(phase - i - 0.5f);
            float scale = Math.max(0.3f, 1f - Math.min(distance, DOTS - distance));
            canvas.drawCircle(gap * (i + 1), getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
