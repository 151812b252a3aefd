/** Stand-in for HappyBubble's BubbleLayout (com.xujiaji.happybubble): a FrameLayout drawn as a rounded bubble with an arrow ("look") on one side. */
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /** The side the arrow sits on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private Look look = Look.BOTTOM;
    private int lookPosition = -1;
    private int lookWidth;
    private int lookLength;
    private int bubbleRadius;
    private int bubblePadding;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs argument goes only to FrameLayout, so the look, arrow sizes, radius and colour
     * always start from the fixed values below. HappyBubble's BubbleLayout reads them from its XML
     * attributes instead.
     */
    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        lookWidth = (int) (14 * density);
        lookLength = (int) (8 * density);
        bubbleRadius = (int) (6 * density);
        bubblePadding = (int) (6 * density);
        paint.setColor(Color.WHITE);
        updatePadding();
    }

    public void setLook(Look look) {
        this.look = look;
        updatePadding();
        invalidate();
    }

    /** Distance (px) of the arrow's centre from the left (TOP/BOTTOM look) or top (LEFT/RIGHT look) edge; -1 centres it. */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    private void updatePadding() {
        int p = bubblePadding;
        setPadding(p + (look == Look.LEFT ? lookLength : 0), p + (look == Look.TOP ? lookLength : 0),
                p + (look == Look.RIGHT ? lookLength : 0), p + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        rect.set(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                w - (look == Look.RIGHT ? lookLength : 0), h - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);
        boolean horizontalEdge = look == Look.TOP || look == Look.BOTTOM;
        float span = horizontalEdge ? rect.width() : rect.height();
        float min = bubbleRadius + lookWidth / 2f;
        float center = lookPosition < 0 ? span / 2f : lookPosition;
        center = Math.max(min, Math.min(center, span - min));
        float half = lookWidth / 2f;
        Path arrow = new Path();
        switch (look) {
            case TOP:
                arrow.moveTo(rect.left + center - half, rect.top);
                arrow.lineTo(rect.left + center, 0);
                arrow.lineTo(rect.left + center + half, rect.top);
                break;
            case BOTTOM:
                arrow.moveTo(rect.left + center - half, rect.bottom);
                arrow.lineTo(rect.left + center, h);
                arrow.lineTo(rect.left + center + half, rect.bottom);
                break;
            case LEFT:
                arrow.moveTo(rect.left, rect.top + center - half);
                arrow.lineTo(0, rect.top + center);
                arrow.lineTo(rect.left, rect.top + center + half);
                break;
            default:
                arrow.moveTo(rect.right, rect.top + center - half);
                arrow.lineTo(w, rect.top + center);
                arrow.lineTo(rect.right, rect.top + center + half);
                break;
        }
        arrow.close();
        path.addPath(arrow);
        canvas.drawPath(path, paint);
    }
}
