/*
 * Adds one-page-at-a-time snapping to the looping list. Every constructor funnels into the
 * three-argument one, which attaches a single RPagerSnapHelper, and page listeners are passed
 * straight to that helper.
 */
package yk.videochat.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RLoopRecyclerView that snaps one full page per fling and reports page changes.
 */
public class RExLoopRecyclerView extends RLoopRecyclerView {

    private final RPagerSnapHelper snapHelper = new RPagerSnapHelper();

    public RExLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RExLoopRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RExLoopRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching after super has set the vertical LinearLayoutManager lets the helper find snap
        // views; the helper also registers its own scroll listener here.
        snapHelper.attachToRecyclerView(this);
    }

    public void setOnPageListener(RPagerSnapHelper.OnPageListener onPageListener) {
        snapHelper.setOnPageListener(onPageListener);
    }
}
