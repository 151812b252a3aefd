/*
 * Frame around a prize wheel. It pads itself by the ring width, centres its children, and draws a
 * thick ring of 16 lights whose alternating colours swap on each tick of a self-reposting
 * runnable. rotate finds the first RotatePan child and shortens the tick delay while it spins.
 * When the pan reports its end, it restores the 500 ms idle delay and reports the prize position.
 * Blinking runs only while the view is attached to a window.
 */
package yk.videochat.view.luckyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame of the prize wheel: a ring of blinking lights around the RotatePan it holds. rotate spins
 * the wheel to a prize, blinking faster meanwhile, and reports the stop to the AnimationEndListener.
 */
public class LuckPanLayout extends FrameLayout {
    private static final int LIGHTS = 16;
    private static final int IDLE_DELAY = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int ringWidth;
    /**
     * Tick interval in ms, read each time the blinker reposts, so a change takes effect from the
     * next tick.
     */
    private int delayTime = IDLE_DELAY;
    private boolean blink;
    private AnimationEndListener animationEndListener;

    private final Runnable blinker = new Runnable() {
        @Override
        public void run() {
            // Toggling blink swaps which half of the lights is yellow; the runnable reposts itself
            // until it is removed on detach.
            blink = !blink;
            invalidate();
            postDelayed(this, delayTime);
        }
    };

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; clearing this flag lets the ring be drawn behind
        // the children.
        setWillNotDraw(false);
        ringWidth = Math.round(16 * getResources().getDisplayMetrics().density);
        // Padding equal to the ring width keeps the children inside the ring that onDraw paints in
        // that band.
        setPadding(ringWidth, ringWidth, ringWidth, ringWidth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).gravity = Gravity.CENTER;
        }
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    /** Spins the wheel to the prize at pos; the lights blink every delayTime ms until it stops. */
    public void rotate(final int pos, int delayTime) {
        RotatePan pan = findPan();
        if (pan == null) {
            // Without a RotatePan child nothing spins, the delay is left unchanged, and no end
            // callback fires.
            return;
        }
        this.delayTime = delayTime;
        pan.startRotate(pos, new Runnable() {
            @Override
            public void run() {
                // Back to the idle blink rate before the listener runs, so the listener may start
                // another rotate with its own delay.
                LuckPanLayout.this.delayTime = IDLE_DELAY;
                if (animationEndListener != null) {
                    animationEndListener.endAnimation(pos);
                }
            }
        });
    }

    private RotatePan findPan() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RotatePan) {
                return (RotatePan) child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts blinking with the current delay, normally the idle 500 ms.
        postDelayed(blinker, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep running once the view has left the
        // window.
        removeCallbacks(blinker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float inner = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Centres the ring stroke in the padding band. With a 300 px square view and a 48 px ring,
        // inner is 102 and the stroke centre sits at 126, so the stroke spans 102 to 150.
        float radius = inner + ringWidth / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < LIGHTS; i++) {
            // Lights are spaced evenly, 22.5 degrees apart for 16, starting at the top; sin for x
            // and minus cos for y put angle 0 at 12 o'clock, going clockwise.
            double a = Math.toRadians(i * 360.0 / LIGHTS);
            // Even lights are yellow when blink is true and odd lights when it is false, so each
            // tick swaps them.
            paint.setColor((i % 2 == 0) == blink ? Color.YELLOW : Color.WHITE);
            canvas.drawCircle(cx + (float) (radius * Math.sin(a)), cy - (float) (radius * Math.cos(a)), ringWidth / 4f, paint);
        }
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
