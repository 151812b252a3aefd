package yk.videochat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import yk.videochat.pk.R;

/**
 * Seek bar with tick marks, texts under the ticks and an indicator bubble showing the progress
 * above the thumb. The bubble shows while the thumb is dragged, or always once the bar is
 * attached to an IndicatorStayLayout. Built in code through with(context)...build() or inflated.
 */
public class IndicatorSeekBar extends View {
    /** Indicator type without a bubble; any other type draws a rounded bubble. */
    public static final int INDICATOR_NONE = 0;

    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private int tickCount = 0;
    private String[] tickTexts;
    private boolean showTickTexts = true;
    private float tickTextsSize;
    private int tickTextsColor = Color.GRAY;
    private float tickMarksSize;
    private Drawable tickMarksDrawable;
    private int thumbColor = Color.WHITE;
    private float thumbSize;
    private int indicatorColor = Color.DKGRAY;
    private int indicatorType = 2;
    private int indicatorTextColor = Color.WHITE;
    private float indicatorTextSize;
    private int trackProgressColor = Color.RED;
    private float trackProgressSize;
    private int trackBackgroundColor = Color.LTGRAY;
    private float trackBackgroundSize;
    private boolean trackRoundedCorners;
    private boolean onlyThumbDraggable;
    private boolean r2l;
    private boolean userSeekable = true;

    private boolean indicatorStay;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorSeekBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickTextsSize = sp(12);
        tickMarksSize = dp(10);
        thumbSize = dp(14);
        indicatorTextSize = sp(14);
        trackProgressSize = dp(2);
        trackBackgroundSize = dp(2);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar);
            max = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, max);
            min = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, min);
            tickCount = a.getInt(R.styleable.IndicatorSeekBar_isb_ticks_count, tickCount);
            showTickTexts = a.getBoolean(R.styleable.IndicatorSeekBar_isb_show_tick_texts, showTickTexts);
            a.recycle();
            progress = min;
        }
    }

    IndicatorSeekBar(Builder builder) {
        this(builder.context);
        min = builder.min;
        max = builder.max;
        tickCount = builder.tickCount;
        tickTexts = builder.tickTexts;
        showTickTexts = builder.showTickTexts;
        if (builder.tickTextsSize > 0) tickTextsSize = sp(builder.tickTextsSize);
        if (builder.tickTextsColor != null) tickTextsColor = builder.tickTextsColor;
        if (builder.tickMarksSize > 0) tickMarksSize = dp(builder.tickMarksSize);
        tickMarksDrawable = builder.tickMarksDrawable;
        if (builder.thumbColor != null) thumbColor = builder.thumbColor;
        if (builder.thumbSize > 0) thumbSize = dp(builder.thumbSize);
        if (builder.indicatorColor != null) indicatorColor = builder.indicatorColor;
        indicatorType = builder.indicatorType;
        if (builder.indicatorTextColor != null) indicatorTextColor = builder.indicatorTextColor;
        if (builder.indicatorTextSize > 0) indicatorTextSize = sp(builder.indicatorTextSize);
        if (builder.trackProgressColor != null) trackProgressColor = builder.trackProgressColor;
        if (builder.trackProgressSize > 0) trackProgressSize = dp(builder.trackProgressSize);
        if (builder.trackBackgroundColor != null) trackBackgroundColor = builder.trackBackgroundColor;
        if (builder.trackBackgroundSize > 0) trackBackgroundSize = dp(builder.trackBackgroundSize);
        trackRoundedCorners = builder.trackRoundedCorners;
        onlyThumbDraggable = builder.onlyThumbDraggable;
        r2l = builder.r2l;
        setProgress(builder.progress);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void customTickTexts(String[] texts) {
        tickTexts = texts;
        if (tickCount == 0 && texts != null) {
            tickCount = texts.length;
        }
        requestLayout();
        invalidate();
    }

    public void setR2L(boolean r2l) {
        this.r2l = r2l;
        invalidate();
    }

    public void setUserSeekAble(boolean seekable) {
        userSeekable = seekable;
    }

    void setIndicatorStay(boolean stay) {
        indicatorStay = stay;
        requestLayout();
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float barHeight() {
        return Math.max(thumbSize, Math.max(tickMarksSize, Math.max(trackProgressSize, trackBackgroundSize)));
    }

    private float indicatorHeight() {
        return indicatorType == INDICATOR_NONE ? 0 : indicatorTextSize + dp(12);
    }

    private float textHeight() {
        return showTickTexts && tickTexts != null ? tickTextsSize + dp(6) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) dp(200), widthMeasureSpec);
        int height = (int) (getPaddingTop() + indicatorHeight() + barHeight() + textHeight() + getPaddingBottom() + 0.5f);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /** Margin kept at both ends so thumb, bubble and tick texts are not cut at the edges. */
    private float edge() {
        return Math.max(barHeight() / 2, Math.max(indicatorTextSize, tickTextsSize));
    }

    private float trackLeft() {
        return getPaddingLeft() + edge();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - edge();
    }

    private float xOf(float fraction) {
        float len = trackRight() - trackLeft();
        return r2l ? trackRight() - fraction * len : trackLeft() + fraction * len;
    }

    private float fraction() {
        return max > min ? (progress - min) / (max - min) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + indicatorHeight() + barHeight() / 2;
        float thumbX = xOf(fraction());
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(trackRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);

        paint.setColor(trackBackgroundColor);
        paint.setStrokeWidth(trackBackgroundSize);
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, paint);
        paint.setColor(trackProgressColor);
        paint.setStrokeWidth(trackProgressSize);
        canvas.drawLine(xOf(0), centerY, thumbX, centerY, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < tickCount; i++) {
            float f = tickCount > 1 ? (float) i / (tickCount - 1) : 0;
            float x = xOf(f);
            boolean reached = f <= fraction() + 0.0001f;
            if (tickMarksDrawable != null) {
                int half = (int) (tickMarksSize / 2);
                tickMarksDrawable.setState(reached ? new int[]{android.R.attr.state_selected} : new int[0]);
                tickMarksDrawable.setBounds((int) x - half, (int) centerY - half, (int) x + half, (int) centerY + half);
                tickMarksDrawable.draw(canvas);
            } else {
                paint.setColor(reached ? trackProgressColor : trackBackgroundColor);
                canvas.drawCircle(x, centerY, tickMarksSize / 2, paint);
            }
            if (showTickTexts && tickTexts != null && i < tickTexts.length) {
                paint.setColor(tickTextsColor);
                paint.setTextSize(tickTextsSize);
                canvas.drawText(tickTexts[i], x, centerY + barHeight() / 2 + dp(4) + tickTextsSize, paint);
            }
        }

        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, centerY, thumbSize / 2, paint);

        if (indicatorType != INDICATOR_NONE && (indicatorStay || dragging)) {
            String text = String.valueOf(Math.round(progress));
            paint.setTextSize(indicatorTextSize);
            float halfWidth = paint.measureText(text) / 2 + dp(6);
            float bottom = centerY - barHeight() / 2;
            rect.set(thumbX - halfWidth, bottom - indicatorHeight(), thumbX + halfWidth, bottom - dp(2));
            paint.setColor(indicatorColor);
            canvas.drawRoundRect(rect, dp(4), dp(4), paint);
            paint.setColor(indicatorTextColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, thumbX, rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userSeekable || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onlyThumbDraggable && Math.abs(event.getX() - xOf(fraction())) > thumbSize) {
                    return false;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void seekTo(float x) {
        float len = trackRight() - trackLeft();
        if (len <= 0) {
            return;
        }
        float f = (x - trackLeft()) / len;
        if (r2l) {
            f = 1 - f;
        }
        f = Math.max(0, Math.min(1, f));
        setProgress(Math.round(min + f * (max - min)));
    }

    /** Collects the settings of a bar made in code; sizes are dp, text sizes sp. */
    public static class Builder {
        final Context context;
        float min = 0;
        float max = 100;
        float progress = 0;
        int tickCount = 0;
        String[] tickTexts;
        boolean showTickTexts;
        float tickTextsSize;
        Integer tickTextsColor;
        float tickMarksSize;
        Drawable tickMarksDrawable;
        Integer thumbColor;
        float thumbSize;
        Integer indicatorColor;
        int indicatorType = 2;
        Integer indicatorTextColor;
        float indicatorTextSize;
        Integer trackProgressColor;
        float trackProgressSize;
        Integer trackBackgroundColor;
        float trackBackgroundSize;
        boolean trackRoundedCorners;
        boolean onlyThumbDraggable;
        boolean r2l;

        Builder(Context context) {
            this.context = context;
        }

        public Builder max(float max) { this.max = max; return this; }

        public Builder min(float min) { this.min = min; return this; }

        public Builder progress(float progress) { this.progress = progress; return this; }

        public Builder tickCount(int tickCount) { this.tickCount = tickCount; return this; }

        public Builder tickTexts(String[] tickTexts) { this.tickTexts = tickTexts; return this; }

        public Builder showTickTexts(boolean show) { this.showTickTexts = show; return this; }

        public Builder tickTextsSize(int size) { this.tickTextsSize = size; return this; }

        public Builder tickTextsColor(int color) { this.tickTextsColor = color; return this; }

        public Builder tickMarksSize(int size) { this.tickMarksSize = size; return this; }

        public Builder tickMarksDrawable(Drawable drawable) { this.tickMarksDrawable = drawable; return this; }

        public Builder thumbColor(int color) { this.thumbColor = color; return this; }

        public Builder thumbSize(int size) { this.thumbSize = size; return this; }

        public Builder indicatorColor(int color) { this.indicatorColor = color; return this; }

        public Builder indicatorType(int type) { this.indicatorType = type; return this; }

        public Builder indicatorTextColor(int color) { this.indicatorTextColor = color; return this; }

        public Builder indicatorTextSize(int size) { this.indicatorTextSize = size; return this; }

        public Builder trackProgressColor(int color) { this.trackProgressColor = color; return this; }

        public Builder trackProgressSize(int size) { this.trackProgressSize = size; return this; }

        public Builder trackBackgroundColor(int color) { this.trackBackgroundColor = color; return this; }

        public Builder trackBackgroundSize(int size) { this.trackBackgroundSize = size; return this; }

        public Builder trackRoundedCorners(boolean rounded) { this.trackRoundedCorners = rounded; return this; }

        public Builder onlyThumbDraggable(boolean only) { this.onlyThumbDraggable = only; return this; }

        public Builder r2l(boolean r2l) { this.r2l = r2l; return this; }

        public IndicatorSeekBar build() {
            return new IndicatorSeekBar(this);
        }
    }
}
