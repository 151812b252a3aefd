/**
 * Stand-in for the Aliyun demo's PasterAdapter: square cells showing each paster's icon, with a
 * hidden download ring; the cell's tag is its PreviewPasterForm and a tap is reported with it.
 */
package com.aliyun.demo.recorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.quview.CircleProgressBar;
import com.aliyun.struct.form.PreviewPasterForm;
import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.pk.R;

public class PasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<PreviewPasterForm> forms;
    private final int itemSize;
    private OnItemClickListener listener;

    public PasterAdapter(Context context, List<PreviewPasterForm> forms, int itemSize) {
        this.context = context;
        this.forms = forms;
        this.itemSize = itemSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        ImageView icon = new ImageView(context);
        int pad = DensityUtil.dip2px(context, 8);
        icon.setPadding(pad, pad, pad, pad);
        cell.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CircleProgressBar progress = new CircleProgressBar(context);
        progress.setId(R.id.aliyun_download_progress);
        progress.setVisibility(View.GONE);
        int ring = DensityUtil.dip2px(context, 25);
        cell.addView(progress, new FrameLayout.LayoutParams(ring, ring, Gravity.CENTER));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PreviewPasterForm form = forms.get(position);
        holder.itemView.setTag(form);
        ImageView icon = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
        Glide.with(context).load(form.getIcon()).into(icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return forms.size();
    }
}
