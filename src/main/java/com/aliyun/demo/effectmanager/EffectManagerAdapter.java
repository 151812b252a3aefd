/*
 * Shows rows for EffectItem<ResourceForm> entries, each with a name, description and icon. The
 * right side of each row holds either a button that uses a downloaded item or requests a download,
 * or a circular progress bar while the item downloads. setItems merges a new list into the current
 * one and sorts it. markSelected, updateProgress and deselect move an item from downloading to
 * downloaded. The listener set through setListener receives use and download clicks. Tapping a row
 * opens a preview dialog when the item has a preview URL.
 */
package com.aliyun.demo.effectmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.effects.overlay.PasterPreviewDialog;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.struct.form.ResourceForm;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yk.videochat.pk.R;

public class EffectManagerAdapter extends RecyclerView.Adapter {


    private static final String TAG = "com.aliyun.demo.effectmanager.f";

    private Context context;
    /**
     * Holds the displayed items in sorted order. Only setItems changes which items it contains.
     */
    private List<EffectItem<ResourceForm>> items = new ArrayList<>();

    /**
     * Holds the data of items currently downloading, so markSelected can ignore a repeated request
     * for the same resource.
     */
    private ArrayList<ResourceForm> selectedForms = new ArrayList<>();

    private ItemActionListener listener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((EffectViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    interface ItemActionListener{

        /**
         * 当使用的按钮点去后的回调
         * @param position item所在的位置
         * @param item item的详细数据
         */
        void onUse(int position, EffectItem<ResourceForm> item);

        /**
         * 当申请下载的回调
         * @param position item 所在的位置
         * @param item item的详细数据
         */
        void onDownload(int position, EffectItem<ResourceForm> item);
    }


    /**
     * Sort order: null items first, then downloaded items before the rest, then items with null
     * data before those with data, then ascending resource id. For example, a downloaded item with
     * id 9 comes before an undownloaded item with id 2.
     */
    class ItemComparator implements Comparator<EffectItem<ResourceForm> > {

        @Override
        public int compare(EffectItem<ResourceForm> lhs, EffectItem<ResourceForm> rhs) {
            if (lhs == null && rhs == null) {
                return 0;
            }else if(lhs == null  && rhs != null){
                return -1;
            }else if (lhs != null && rhs == null){
                return 1;
            }
            if (lhs.isDownloaded() && ! rhs.isDownloaded()){
                return -1;
            }else if (!lhs.isDownloaded() && rhs.isDownloaded()){
                return 1;
            }
            if (lhs.getData() == null && rhs.getData() == null){
                return 0;
            }else if (lhs.getData() != null && rhs.getData() == null){
                return 1;
            }else if (lhs.getData() == null && rhs.getData() != null){
                return -1;
            }
            ResourceForm lf = lhs.getData();
            ResourceForm rf = rhs.getData();
            if ( lf.getId() < rf.getId()){
                return -1;
            }else if (lf.getId() == rf.getId()){
                return 0;
            }else 
                return 1;
        }
    }

    private Comparator<EffectItem<ResourceForm>> comparator = new ItemComparator();


    public EffectManagerAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= items.size()){
            return 0;
        }
        EffectItem<ResourceForm> item = items.get(position);
        if (item.isDownloaded()){
            return 1;
        }else if (item.isDownloading()){
            return 3;
        }

        return 2;
    }

    /**
     * One layout serves all view types. The differences between types are applied in
     * bindViewHolder.
     */
    public EffectViewHolder newViewHolder(ViewGroup parent, int viewType){
        EffectViewHolder viewHolder;
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.aliyun_svideo_layout_effect_manager_list_item, parent, false);
            viewHolder = new EffectViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(EffectViewHolder holder, final int position){
        int type = getItemViewType(position);
        // Holders are recycled, so the button and progress bar are reset to their defaults before
        // each type adjusts them. Without this reset, a row could keep a progress bar from a
        // previous item.
        holder.rightButton.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        switch (type){
            case 1:
                holder.rightButton.setText(R.string.use_effect_edit);
                holder.rightButton.setBackgroundResource(R.drawable.aliyun_svideo_shape_more_paster_use_bg);
                holder.bind(position,items.get(position));
                break;
            case 2:
                holder.rightButton.setText(R.string.download_effect_edit);
                holder.rightButton.setBackgroundResource(R.drawable.aliyun_svideo_shape_more_paster_download_bg);
                holder.bind(position,items.get(position));
                break;
            case 3:
                // For a downloading item the button is hidden, so this row cannot request a second
                // download, and the progress ring shows in its place.
                holder.rightButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.bind(position,items.get(position));
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Writes only when the holder is still bound to the given position, because a recycled holder
     * may now show another item. A null holder is ignored.
     */
    public void updateProgress(EffectViewHolder holder, int progress,int position){
        if (holder != null && holder.position == position) {
            holder.rightButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing if this item's data is already selected. It flags the item as downloading but
     * does not notify, so the row switches to the progress ring only on its next bind or
     * updateProgress call.
     */
    public void markSelected(EffectItem<ResourceForm> item){
        if (selectedForms.contains(item.getData()))
            return;
        selectedForms.add(item.getData());
        item.setDownloading(true);
    }

    /**
     * Marks the item as downloaded, removes it from the selected set and rebinds its row. By
     * getItemViewType, the rebound row now shows the use button.
     */
    public synchronized void deselect(EffectItem<ResourceForm> item,int position){
        item.setDownloaded(true);
        item.setDownloading(false);
        selectedForms.remove(item.getData());
        notifyItemChanged(position);
    }

    /**
     * A null list leaves the adapter unchanged. Items are matched with contains, so matching items
     * already present keep their instance and flags, items missing from the new list are dropped,
     * and new items are appended.
     */
    public synchronized void setItems(List<EffectItem<ResourceForm>> list){
        if (list == null)
            return;
        List<EffectItem<ResourceForm>> removeList = new ArrayList<>();
        for(EffectItem<ResourceForm> e:items){
            if (!list.contains(e)){
                removeList.add(e);
            }
        }
        items.removeAll(removeList);
        for (EffectItem<ResourceForm> e:list){
            if (!items.contains(e)) {
                items.add(e);
            }
        }
        // Sorting after the merge restores ItemComparator's order wherever new items were
        // appended. The full refresh covers both removals and moves.
        Collections.sort(items, comparator);
        notifyDataSetChanged();

    }

    public void setListener(ItemActionListener listener){
        this.listener = listener;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder{

        private EffectItem<ResourceForm> item;

        /**
         * Set by bind, and read by the click listener and updateProgress to identify the row.
         */
        private int position;

        private TextView nameView;

        private TextView descView;

        private TextView rightButton;

        private ImageView iconView;

        private CircleProgressBar progressBar;

        public void bind(int position, EffectItem<ResourceForm> item){
            this.item = item;
            this.position = position;

            ResourceForm form = item.getData();
            nameView.setText(form.getName());
            descView.setText(form.getDescription());
            Glide
                    .with(iconView.getContext())
                    .load(form.getIcon())
                    .into(iconView);
        }

        public EffectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            rightButton = (TextView) itemView.findViewById(R.id.tv_right_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.download_progress);
            // Converts 25 dp to pixels. The result is used for both the ring's size and its stroke
            // width, with fill turned on.
            int width = DensityUtil.dip2px(itemView.getContext(), 25);
            progressBar.setSize(width, width);
            progressBar.setProgressWidth(width);
            progressBar.setFilled(true);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The choice depends on the item's current downloaded flag, so after
                        // deselect the same button switches from download to use.
                        if (item.isDownloaded()) {
                            listener.onUse(position, item);
                        }else {
                            listener.onDownload(position,item);
                        }

                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row does nothing when its preview URL is null or empty.
                    if(item.getData().getPreviewUrl() == null || "".equals(item.getData().getPreviewUrl())){
                        return;
                    }
                    PasterPreviewDialog dialog = PasterPreviewDialog.newInstance(item.getData().getPreviewUrl(), item.getData().getName(), item.getData().getId());
                    // Requires the adapter's context to be a MorePasterActivity, because the
                    // dialog is shown through its fragment manager. Any other context makes the
                    // cast fail.
                    dialog.show( ((MorePasterActivity) context).getSupportFragmentManager(), "aliyun_svideo_overlay");
                }
            });
        }
    }
}
