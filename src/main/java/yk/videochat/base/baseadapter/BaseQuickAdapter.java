/*
 * Maps adapter positions onto three row kinds: an optional header row at 0, one row per data item,
 * and an optional footer row at the end. All header views share one vertical LinearLayout and all
 * footer views another, so each kind adds at most one row. Binding the last data row fires the
 * load-more listener once, and setNewData or addData re-arm it.
 */
package yk.videochat.base.baseadapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one item layout, optional header and footer rows,
 * an optional load animation and a load-more callback. Subclasses fill a row in convert(); the
 * position given there is the adapter position (header rows included), while add/remove work on
 * indexes into the data list.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View-type ids for the two container rows. Data rows use type 0, which every type check below
     * relies on.
     */
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * Zero means no animation; any other value turns on the scale-in of startAnimation().
     */
    private int mAnimationType;
    /**
     * Highest adapter position already animated, so rows scrolled back into view do not animate
     * again. The value -1 lets position 0 animate.
     */
    private int mLastAnimatedPosition = -1;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * True from a load-more callback until setNewData or addData, so the listener fires once per
     * page.
     */
    private boolean mLoadingMore;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        // A null list becomes an empty list, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item, int position);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // The start is taken before addAll. With a header and 10 items, adding 5 notifies an
        // insert at 11 covering 11 to 15.
        int start = getHeaderCount() + mData.size();
        mData.addAll(data);
        mLoadingMore = false;
        notifyItemRangeInserted(start, data.size());
    }

    public void add(T item) {
        mData.add(item);
        // Adapter position of the new last item: with a header and 4 items after the add, it is 4.
        notifyItemInserted(getHeaderCount() + mData.size() - 1);
    }

    public void remove(int position) {
        mData.remove(position);
        // position indexes mData, and the header row shifts the notified adapter position by one,
        // so remove(2) notifies position 3.
        notifyItemRemoved(getHeaderCount() + position);
    }

    public void addHeaderView(View header) {
        // Only the first header creates a row. Later headers go into the same container, leaving
        // the row count unchanged.
        boolean isNew = mHeaderLayout == null;
        if (isNew) {
            mHeaderLayout = newContainer(header.getContext());
        }
        mHeaderLayout.addView(header);
        if (isNew) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        boolean isNew = mFooterLayout == null;
        if (isNew) {
            mFooterLayout = newContainer(footer.getContext());
        }
        mFooterLayout.addView(footer);
        if (isNew) {
            // Once the container exists the footer is the last row, so getItemCount() - 1 is its
            // position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    private LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    int getHeaderCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private int getFooterCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, 3 items and a footer: position 0 is HEADER_VIEW, positions 1 to 3 are
        // type 0, and position 4 is FOOTER_VIEW.
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        if (position - getHeaderCount() < mData.size()) {
            return 0;
        }
        return FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext is first set here, so it stays null until the first view holder is created.
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return new BaseViewHolder(mHeaderLayout);
        }
        if (viewType == FOOTER_VIEW) {
            return new BaseViewHolder(mFooterLayout);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != 0) {
            return;
        }
        // convert() receives the item by data index but the adapter position itself, header
        // included.
        convert(holder, mData.get(position - getHeaderCount()), position);
        if (mAnimationType != 0 && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            startAnimation(holder.itemView);
        }
        // Fires only on the last data row and only once until mLoadingMore is reset. With a header
        // and 10 items that row is position 10.
        if (mRequestLoadMoreListener != null && !mLoadingMore && position == getHeaderCount() + mData.size() - 1) {
            mLoadingMore = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    /** Callers open the scale-in animation (type 2), the only one there is. */
    private void startAnimation(View view) {
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
        scale.setDuration(300).start();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer rows take the full span of a grid, while data rows take
                    // one cell each.
                    return getItemViewType(position) == 0 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
