/*
 * Prize wheel view that onMeasure keeps square. setData stores names and icons in sparse arrays
 * and grows the sector count to the highest index plus one. onDraw paints alternately coloured
 * sectors with each sector's label and icon, all rotated by the current angle. startRotate
 * animates that angle over six extra turns, decelerating, to the angle that puts the chosen
 * sector's middle at the top, then runs the end callback. The angle field is the only state shared
 * between the animation and drawing.
 */
package yk.videochat.view.luckyview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The turning prize wheel: one sector per prize, each with its name and icon. The sector count
 * follows the highest prize index set. startRotate spins several rounds and stops with the chosen
 * sector under the pointer at the top.
 */
public class RotatePan extends View {
    private static final int ROUNDS = 6;
    private static final long DURATION = 5000;

    private final SparseArray<String> names = new SparseArray<>();
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    /**
     * Sector count. Indexes never set leave blank sectors; for example, setting only index 5 gives
     * six sectors, with 0 to 4 empty.
     */
    private int panNum;
    /**
     * Current rotation in degrees, applied by onDraw and written only by the spin animation.
     */
    private float angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int[] colors = {Color.parseColor("#FFD54F"), Color.parseColor("#FF8A65"), Color.parseColor("#4DB6AC")};

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the name and icon of the prize at index. */
    public void setData(int index, Bitmap icon, String name) {
        names.put(index, name);
        icons.put(index, icon);
        // Only ever grows, so the sector count is the highest index set plus one.
        panNum = Math.max(panNum, index + 1);
        invalidate();
    }

    /** Spins to the sector at pos and calls onEnd with pos once the wheel stops. */
    void startRotate(final int pos, final Runnable onEnd) {
        // With no sectors the sweep is 0, and the wheel just spins whole rounds.
        float sweep = panNum > 0 ? 360f / panNum : 0;
        float current = angle % 360;
        // Clockwise rotation still needed to bring the middle of sector pos to the top. Java's %
        // keeps the sign, hence adding 360 before the final modulo. For example, with 4 sectors
        // (sweep 90), pos 1 and current 0: -(90 + 45) gives -135, which becomes 225. Sector 1's
        // middle, 135 degrees from the top, then lands on 360, back at the top.
        float stop = ((-(pos * sweep + sweep / 2) - current) % 360 + 360) % 360;
        // Starting from angle % 360 shows the same position and keeps the angle from growing
        // across spins; six full turns are added before the stop, over a 5 s decelerating
        // animation.
        ValueAnimator animator = ValueAnimator.ofFloat(current, current + ROUNDS * 360 + stop);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also follows a cancel, so onEnd runs however the animation
                // finishes.
                onEnd.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the offered width and height so the wheel is a circle in a square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        // With no data a plain disc is drawn, with no sectors or labels.
        if (panNum == 0) {
            paint.setColor(colors[0]);
            canvas.drawCircle(cx, cy, radius, paint);
            return;
        }
        float sweep = 360f / panNum;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < panNum; i++) {
            // Sector i starts at the top (-90 degrees) and runs clockwise.
            // With an odd count the last sector would touch the first in the same colour.
            paint.setColor(panNum % 2 == 1 && i == panNum - 1 && i > 0 ? colors[2] : colors[i % 2]);
            canvas.drawArc(rect, -90 + i * sweep, sweep, true, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 9);
        for (int i = 0; i < panNum; i++) {
            canvas.save();
            // Rotates so the middle of sector i points up, letting the label and icon be drawn
            // straight above the centre. The text baseline is at 75% of the radius, and the icon
            // spans from 62% to 37% of the radius.
            canvas.rotate(i * sweep + sweep / 2, cx, cy);
            String name = names.get(i);
            if (name != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(name, cx, cy - radius * 0.75f, paint);
            }
            Bitmap icon = icons.get(i);
            if (icon != null) {
                float half = radius / 8;
                float top = cy - radius * 0.62f;
                canvas.drawBitmap(icon, null, new RectF(cx - half, top, cx + half, top + 2 * half), paint);
            }
            canvas.restore();
        }
        canvas.restore();
    }
}
