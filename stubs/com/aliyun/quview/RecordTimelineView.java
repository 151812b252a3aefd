/**
 * Stand-in for the Aliyun SDK's RecordTimelineView: a bar showing the finished clips, the clip
 * being recorded and the minimum-duration mark, scaled to the maximum duration.
 */
package com.aliyun.quview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecordTimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> clips = new ArrayList<>();
    private int maxDuration;
    private int minDuration;
    private int duration;
    private int durationColor = Color.RED;
    private int selectColor = Color.RED;
    private int backgroundColor = Color.TRANSPARENT;
    private int clipColor = Color.WHITE;

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Duration of the clip being recorded, in ms. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /** Colour resource ids: recorded time, minimum mark, background, and the gap between clips. */
    public void setColor(int durationColor, int selectColor, int backgroundColor, int clipColor) {
        this.durationColor = ContextCompat.getColor(getContext(), durationColor);
        this.selectColor = ContextCompat.getColor(getContext(), selectColor);
        this.backgroundColor = ContextCompat.getColor(getContext(), backgroundColor);
        this.clipColor = ContextCompat.getColor(getContext(), clipColor);
        invalidate();
    }

    /** The clip being recorded becomes a finished clip. */
    public void clipComplete() {
        clips.add(duration);
        duration = 0;
        invalidate();
    }

    public void deleteLast() {
        if (!clips.isEmpty()) {
            clips.remove(clips.size() - 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(backgroundColor);
        if (maxDuration <= 0) {
            return;
        }
        float x = 0;
        for (int clip : clips) {
            float end = x + w * (float) clip / maxDuration;
            paint.setColor(durationColor);
            canvas.drawRect(x, 0, end, h, paint);
            paint.setColor(clipColor);
            canvas.drawRect(Math.max(x, end - 2), 0, end, h, paint);
            x = end;
        }
        paint.setColor(durationColor);
        canvas.drawRect(x, 0, Math.min(w, x + w * (float) duration / maxDuration), h, paint);
        if (minDuration > 0 && minDuration < maxDuration) {
            float mark = w * (float) minDuration / maxDuration;
            paint.setColor(selectColor);
            canvas.drawRect(mark, 0, mark + 2, h, paint);
        }
    }
}
