/*
 * Pages a RecyclerView one item at a time through a PagerSnapHelper and reports paging events to
 * an ActionListener. Attaching to the window wires up the snap helper and a child-detach listener.
 * Each scroll call stores its latest delta. When scrolling goes idle, the snapped item's position
 * is reported. When a child detaches, the sign of the last delta is reported with that child's
 * position. No callback fires until setPageListener has been called.
 */
package app.videochat.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {


    /**
     * 滚动的距离
     */
    private int scrollDelta;
    /**
     * 辅助Snap进行滚动RecyclerView
     */
    private PagerSnapHelper snapHelper;

    /**
     * 当前RecyclerView
     */
    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {

        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping only starts here, once the view is attached, not when the manager is
        // constructed.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.findSnapView(this);
                if (view == null) {
                    break;
                }
                int position = getPosition(view);
                if (null != pageListener) {
                    //因为同时只会有一个显示
                    if (getChildCount() == 1) {
                        pageListener.onActionIndexed(position, position == getItemCount() - 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (null != pageListener) {
            // Runs after every layout pass, including the first one.
            pageListener.onAction();
        }
    }

    private ActionListener pageListener;

    public void setPageListener(ActionListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * 滚动监听事件
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Only the sign of this value is read later, when a child detaches.
        scrollDelta = dy;

        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;

        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * 回调监听事件
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

            // A delta of zero or more gives true, and a negative delta gives false. The position
            // passed is that of the detached view.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onActionFlagged(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onActionFlagged(false, getPosition(view));
                }
            }
        }
    };

}
