/*
 * Shows rows of gifts with an icon, a localized name and a point cost, and tracks one selected
 * row. A tap tells the registered listener, records that row as selected and redraws every row, so
 * only that row gets the selected background. setGifts swaps in a new list and clears the
 * selection.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.bean.GiftBean;
import yk.videochat.pk.R;
import app.videochat.utils.LanguageUtils;

public class CheckStateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GiftBean> gifts;
    private OnItemClickListener2 itemClickListener;
    /**
     * -5 matches no adapter position, so it means nothing is selected; setGifts resets the field
     * to this value.
     */
    private int selectedPosition = -5;

    public interface OnItemClickListener2 {
        void onItemClick(View view, StateHolder myTextHolder, int i);
    }

    public class StateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gift)
        ImageView iv_gift;
        @BindView(R.id.rl_item_gift)
        RelativeLayout rl_item_gift;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_pointnum)
        TextView tv_pointnum;

        public StateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StateHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CheckStateAdapter(List<GiftBean> gifts, Context context) {
        this.context = context;
        this.gifts = gifts;
    }

    public StateHolder createHolder(ViewGroup parent, int viewType) {
        return new StateHolder(LayoutInflater.from(this.context).inflate(R.layout.item_gift, parent, false));
    }

    public void bindHolder(final StateHolder holder, final int position) {
        if (this.gifts != null) {
            // Both the selected state and the background are set on every bind, because holders
            // are recycled and would otherwise keep the look of an earlier row.
            holder.itemView.setSelected(this.selectedPosition == position);
            if (this.selectedPosition == position) {
                holder.rl_item_gift.setBackgroundResource(R.drawable.selector_item_gift);
            } else {
                holder.rl_item_gift.setBackgroundResource(R.drawable.selector_item_gift_no);
            }
            Glide.with(this.context).load(this.gifts.get(position).getIcon()).fitCenter().into(holder.iv_gift);
            holder.tv_name.setText(this.gifts.get(position).getName());
            // The name is first set from getName, then replaced by the Arabic name only when the
            // app language is ar and that name is not empty.
            if (TextUtils.equals("ar", LanguageUtils.getLanguage()) && !TextUtils.isEmpty(this.gifts.get(position).getNamear())) {
                holder.tv_name.setText(this.gifts.get(position).getNamear());
            }
            holder.tv_pointnum.setText("" + this.gifts.get(position).getPoint());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the holder's current adapter position, while
                    // selectedPosition stores the position captured at bind time.
                    // notifyDataSetChanged then rebinds all rows so the previous selection loses
                    // its highlight.
                    CheckStateAdapter.this.itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                    CheckStateAdapter.this.selectedPosition = position;
                    CheckStateAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.gifts.size() == 0 ? 0 : this.gifts.size();
    }

    public void setGifts(List<GiftBean> gifts) {
        // The new list is accepted only when a list is already held; if the current list is null,
        // the call does nothing.
        if (this.gifts != null) {
            this.selectedPosition = -5;
            this.gifts = null;
            this.gifts = gifts;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
