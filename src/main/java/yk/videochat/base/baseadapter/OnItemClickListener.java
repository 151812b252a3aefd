/*
 * Detects taps on RecyclerView rows through a GestureDetector fed from onInterceptTouchEvent. It
 * maps the tapped row back to a data index of a BaseQuickAdapter.
 */
package yk.videochat.base.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item touch listener that turns a single tap on a row of a BaseQuickAdapter into
 * SimpleOnItemClick(adapter, row view, data position). Taps on header or footer rows are ignored.
 */
public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Built on the first touch, since the RecyclerView and its context are only known here.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    // Only type 0 rows are data rows of BaseQuickAdapter.
                    if (holder.getItemViewType() != 0) {
                        return false;
                    }
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    // Removes the header row from the index: with a header, layout position 3
                    // becomes data position 2.
                    SimpleOnItemClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderCount());
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Never intercepts, so scrolling and child click handlers still receive every event.
        return false;
    }
}
