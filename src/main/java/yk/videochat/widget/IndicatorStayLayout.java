package yk.videochat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical holder for IndicatorSeekBars that keeps their indicator bubbles shown at all times,
 * not only while the thumb is dragged.
 */
public class IndicatorStayLayout extends LinearLayout {

    public IndicatorStayLayout(Context context) {
        this(context, null);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IndicatorSeekBar) {
                ((IndicatorSeekBar) child).setIndicatorStay(true);
            }
        }
    }

    /** Adds the bar to this layout (unless it is already here) and keeps its indicator shown. */
    public void attachTo(IndicatorSeekBar seekBar) {
        seekBar.setIndicatorStay(true);
        if (seekBar.getParent() == null) {
            addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
