/*
 * Extends the platform pager snapping with page-change reporting. A scroll listener added on
 * attach records the snapped page when the first drag starts. Whenever scrolling goes idle on a
 * different snapped page, it passes the old and new positions to the OnPageListener and remembers
 * the new page. findSnapView from the parent class decides which child counts as the current page.
 */
package yk.videochat.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * PagerSnapHelper that reports each settled page change to an OnPageListener.
 */
public class RPagerSnapHelper extends PagerSnapHelper {

    private OnPageListener onPageListener;
    // The page the list rested on before the current gesture; -1 until the first gesture.
    private int currentPosition = -1;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reads the adapter position of the view the pager would snap to; without a layout
            // manager or snap view the state change is ignored.
            int position = findSnapPosition(recyclerView);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the very first drag sets the starting page; after that, currentPosition changes
            // only when scrolling goes idle.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && currentPosition < 0) {
                currentPosition = position;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && position != currentPosition) {
                int past = currentPosition;
                currentPosition = position;
                if (onPageListener != null) {
                    onPageListener.onPageSelector(past, position);
                }
            }
        }
    };

    public RPagerSnapHelper setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
        return this;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Removing first keeps the listener from being registered twice when the same
            // RecyclerView is attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private int findSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = findSnapView(layoutManager);
        return snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
    }

    /**
     * Told when the list settles on another page; past is -1 for the first change.
     */
    public static class OnPageListener {
        public void onPageSelector(int past, int current) {
        }
    }
}
