package yk.videochat.view.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh and load-more around one content view (e.g. a RecyclerView). Pulling the content
 * down from its top opens the holder's header; released far enough, it asks the delegate to
 * refresh until endRefreshing(). Scrolled to its end, the content asks the delegate to load more;
 * if the delegate accepts, the footer shows until endLoadingMore().
 */
public class RefreshLayout extends LinearLayout {

    private final int touchSlop;
    private RefreshLayoutDelegate delegate;
    private NormalRefreshViewHolder viewHolder;
    private View headerView;
    private View footerView;
    private View contentView;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pulling;
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContentView(getChildAt(0));
        }
    }

    private void setContentView(View view) {
        contentView = view;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        view.setLayoutParams(lp);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setDelegate(RefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(NormalRefreshViewHolder holder) {
        viewHolder = holder;
        if (headerView != null) {
            removeView(headerView);
        }
        if (footerView != null) {
            removeView(footerView);
        }
        headerView = holder.getRefreshHeaderView();
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (holder.isLoadingMoreEnabled()) {
            footerView = holder.getLoadMoreFooterView();
            footerView.setVisibility(GONE);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            footerView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                setHeaderHeight(height);
                if (height >= viewHolder.getRefreshHeaderViewHeight()) {
                    viewHolder.changeToReleaseRefresh();
                } else {
                    viewHolder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (headerView.getLayoutParams().height >= viewHolder.getRefreshHeaderViewHeight()) {
                    beginRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return true;
    }

    private boolean canPull() {
        return viewHolder != null && !refreshing && !loadingMore && contentView != null
                && !contentView.canScrollVertically(-1);
    }

    /** Opens the header and asks the delegate to refresh. */
    private void beginRefreshing() {
        if (refreshing || viewHolder == null) {
            return;
        }
        refreshing = true;
        setHeaderHeight(viewHolder.getRefreshHeaderViewHeight());
        viewHolder.changeToRefreshing();
        if (delegate != null) {
            delegate.onRefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
        if (headerView != null) {
            setHeaderHeight(0);
            viewHolder.changeToPullDown();
        }
    }

    private void beginLoadingMore() {
        if (loadingMore || refreshing || footerView == null || delegate == null) {
            return;
        }
        if (delegate.onRefreshLayoutBeginLoadingMore(this)) {
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    public interface RefreshLayoutDelegate {
        void onRefreshLayoutBeginRefreshing(RefreshLayout refreshLayout);

        boolean onRefreshLayoutBeginLoadingMore(RefreshLayout refreshLayout);
    }
}
