/*
 * Lists download records in a RecyclerView, one row per FileDownloaderModel showing its name,
 * description and icon, with a right-hand button that deletes the entry. The adapter keeps the
 * list it was given, not a copy, so a removal through a row's button also changes the caller's
 * list. That removal refreshes every row and then asks DownloaderManager to delete the task with
 * the removed model's id. As a ToggleAdapter, it can also receive toggle states from a
 * ToggleNotifier.
 */
package com.aliyun.demo.effectmanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.downloader.FileDownloaderModel;
import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.pk.R;

public class DownloadManagerAdapter extends ToggleNotifier.ToggleAdapter {

    private List<FileDownloaderModel> downloads;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder is the only source of holders here, and it always
        // builds a DownloadViewHolder.
        bindViewHolder((DownloadViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public DownloadManagerAdapter(List<FileDownloaderModel> downloads) {
        this.downloads = downloads;
    }

    public DownloadViewHolder newViewHolder(ViewGroup parent, int viewType){
        DownloadViewHolder viewHolder;
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.aliyun_svideo_layout_effect_manager_list_item, parent, false);
        viewHolder = new DownloadViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(DownloadViewHolder holder, final int position){

        // The holder stores this position so that its delete button knows which list entry to
        // remove.
        holder.bind(position,downloads.get(position));
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }


    class DownloadViewHolder extends RecyclerView.ViewHolder{

        private FileDownloaderModel model;

        /**
         * Updated on every bind. The delete button removes the entry at this index, so the value
         * must match the row's current place in the list.
         */
        private int position;

        private TextView nameView;

        private TextView descView;

        private TextView rightButton;

        private ImageView iconView;

        public void bind(int position, FileDownloaderModel model){
            this.model = model;
            this.position = position;

            nameView.setText(this.model.getName());
            descView.setText(this.model.getDescription());
            Glide
                    .with(iconView.getContext())
                    .load(this.model.getIcon())
                    .into(iconView);
        }

        public DownloadViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            rightButton = (TextView) itemView.findViewById(R.id.tv_right_button);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed before notifying, so the refresh already sees the
                    // shorter list. The removed model is kept to supply the id for deleteTask.
                    FileDownloaderModel model = downloads.remove(position);
                    notifyDataSetChanged();
                    com.aliyun.downloader.DownloaderManager.getInstance().deleteTask(model.getId());
                }
            });
            rightButton.setVisibility(View.VISIBLE);
        }
    }

}
