/*
 * Vertical list that can look endless. The view keeps an infinite flag and pushes it into any
 * LoopAdapter it is given. In infinite mode the adapter reports a huge item count and folds every
 * adapter position back onto its real list index by modulo. Subclasses bind views through
 * onBindLoopViewHolder, so they always receive a real index and never the raw adapter position.
 */
package yk.videochat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.bean.VideoEntity;

/**
 * Vertical RecyclerView whose LoopAdapter can repeat its videos endlessly (infinite mode).
 */
public class RLoopRecyclerView extends RecyclerView {

    /**
     * Defaults to true and is applied to each LoopAdapter in setAdapter, so setInfinite may be
     * called before or after the adapter is set.
     */
    private boolean infinite = true;

    public RLoopRecyclerView(Context context) {
        this(context, null);
    }

    public RLoopRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RLoopRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        // Only a LoopAdapter understands the flag; other adapters are left unchanged.
        if (getAdapter() instanceof LoopAdapter) {
            ((LoopAdapter) getAdapter()).setInfinite(infinite);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The flag is pushed before super.setAdapter, so the first item count the RecyclerView
        // reads already reflects the mode.
        if (adapter instanceof LoopAdapter) {
            ((LoopAdapter) adapter).setInfinite(infinite);
        }
        super.setAdapter(adapter);
    }

    /**
     * Adapter over a list of videos. In infinite mode with more than one video the count is
     * Integer.MAX_VALUE and positions wrap around the list.
     */
    public static abstract class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VideoEntity> datas = new ArrayList<>();
        private boolean infinite;

        void setInfinite(boolean infinite) {
            this.infinite = infinite;
            // Switching modes changes what every position means, so the whole list is rebound.
            notifyDataSetChanged();
        }

        public abstract void onBindLoopViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindLoopViewHolder(holder, getRealPosition(position));
        }

        @Override
        public int getItemCount() {
            int size = datas.size();
            // With zero or one video nothing repeats, so the real size is returned. For example, 3
            // videos in infinite mode report Integer.MAX_VALUE positions.
            return infinite && size > 1 ? Integer.MAX_VALUE : size;
        }

        public int getDataSize() {
            return datas.size();
        }

        public VideoEntity getItem(int position) {
            return datas.get(getRealPosition(position));
        }

        public void setDatas(List<VideoEntity> list) {
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void addData(List<VideoEntity> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            datas.addAll(list);
            notifyDataSetChanged();
        }

        public void add(int position, VideoEntity item) {
            // In infinite mode, positions past the current size are folded by modulo before
            // inserting. For example, with 4 items, position 10 inserts at index 2.
            datas.add(position > datas.size() ? getRealPosition(position) : position, item);
            notifyDataSetChanged();
        }

        public void remove(int position) {
            // Removes the real item behind an adapter position. For example, position 7 over 3
            // videos removes index 1.
            datas.remove(getRealPosition(position));
            notifyDataSetChanged();
        }

        private int getRealPosition(int position) {
            // Maps an adapter position to a list index. In infinite mode, position 5 over 3 videos
            // gives 2; in finite mode or with an empty list the position is returned unchanged,
            // which also avoids a modulo by zero.
            return infinite && !datas.isEmpty() ? position % datas.size() : position;
        }
    }
}
