/*
 * Adds up vertical scroll pixels in the direction that would change the controls' state and fires
 * onHide or onShow once the total passes 20. The total is tested before the current dy is added,
 * so the callback runs on the scroll event after the one that crossed the threshold.
 */
package yk.videochat.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down past a small distance and onShow once it has
 * scrolled back up past it.
 */
public abstract class OnPlayerScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Scrolling the other way leaves the total unchanged; for example, +15 then -10 still
        // holds 15.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
