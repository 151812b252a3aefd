/*
 * Pull-to-refresh container that also triggers load-more. After the first layout it finds its
 * first ListView or RecyclerView child and watches its scrolling, while dispatchTouchEvent records
 * the vertical drag. Loading starts when the drag is upward beyond touch slop, the list shows its
 * last item, enough items exist, and nothing is loading or refreshing; then it sets loading and
 * calls the listener. The caller must call setLoading(false) when data arrives, which also clears
 * the drag record.
 */
package yk.videochat.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * SwipeRefreshLayout that also loads more: when its ListView or RecyclerView is pulled up (or
 * flung) past its last item, it calls OnLoadMoreListener.onLoadMore() once, until setLoading(false).
 * A ListView shows a footer spinner while loading.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * Minimum upward drag, in pixels, that counts as pulling up; it comes from the system
     * ViewConfiguration.
     */
    private final int mTouchSlop;
    private ListView mListView;
    private RecyclerView mRecyclerView;
    private View mFooterView;
    private OnLoadMoreListener mListener;
    private boolean isLoading;
    /** The list must hold at least this many items before more are loaded. */
    private int mItemCount;
    /**
     * Y of the last ACTION_DOWN and of the latest move or up; mDownY minus mLastY is the upward
     * drag distance used by canLoadMore.
     */
    private float mDownY;
    private float mLastY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search waits until layout, when children are present; once a list is found it is
        // never searched again.
        if (mListView == null && mRecyclerView == null) {
            findList();
        }
    }

    private void findList() {
        // Only the first ListView or RecyclerView child is used; the loop returns as soon as
        // either is found.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                mListView = (ListView) child;
                // The footer spinner is created here but is only attached while loading.
                mFooterView = new ProgressBar(getContext());
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Catches flings: when scrolling stops at the bottom after an upward drag,
                        // loading starts even if no further move event arrives.
                        if (scrollState == SCROLL_STATE_IDLE && canLoadMore()) {
                            loadData();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
                return;
            }
            if (child instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) child;
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Same idle check for the RecyclerView case; this listener is added
                        // alongside any others the list already has.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore()) {
                            loadData();
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                // Checking on every move lets loading start mid-drag, as soon as the last item
                // comes into view.
                if (canLoadMore()) {
                    loadData();
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                break;
        }
        // The event is always passed on, so refreshing and list scrolling behave as usual.
        return super.dispatchTouchEvent(ev);
    }

    /** Pulled up, at the last item, with a full page shown, and not loading or refreshing now. */
    private boolean canLoadMore() {
        // Positive when the finger moved up. For example, down at 800 and now at 780 with a slop
        // of 16 gives 20, which counts as a pull.
        boolean pulledUp = mDownY - mLastY >= mTouchSlop;
        return pulledUp && !isLoading && !isRefreshing() && mListener != null && isAtBottom();
    }

    private boolean isAtBottom() {
        if (mListView != null && mListView.getAdapter() != null) {
            int count = mListView.getAdapter().getCount();
            // count >= mItemCount blocks load-more on a short list; with mItemCount 10 and only 6
            // items nothing loads. mItemCount defaults to 0, so by default any non-empty list
            // qualifies.
            return count > 0 && count >= mItemCount && mListView.getLastVisiblePosition() == count - 1;
        }
        // Only a LinearLayoutManager or its subclass can report the last visible position here;
        // with any other layout this returns false and nothing loads.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null
                && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int count = mRecyclerView.getAdapter().getItemCount();
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            return count > 0 && count >= mItemCount && manager.findLastVisibleItemPosition() == count - 1;
        }
        return false;
    }

    private void loadData() {
        // The loading flag is set before the listener is called, so further move events see
        // isLoading and do not fire a second load.
        setLoading(true);
        mListener.onLoadMore();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mListView != null && mFooterView != null) {
            if (loading) {
                // Removing before adding keeps a single footer even if setLoading(true) is called
                // repeatedly; the footer is added as not selectable.
                mListView.removeFooterView(mFooterView);
                mListView.addFooterView(mFooterView, null, false);
            } else {
                mListView.removeFooterView(mFooterView);
                // Zeroing the drag positions makes the drag distance zero, so the finished gesture
                // cannot trigger another load right away.
                mDownY = 0;
                mLastY = 0;
            }
        } else if (!loading) {
            mDownY = 0;
            mLastY = 0;
        }
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
