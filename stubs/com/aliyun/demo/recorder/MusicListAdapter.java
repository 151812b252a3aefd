/**
 * Stand-in for the Aliyun demo's MusicListAdapter: one row per song (title, singer). A tap selects
 * the song; the selected row shows a bar to pick the start position (ms) within the song.
 */
package com.aliyun.demo.recorder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.recorder.util.MusicQuery;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.pk.R;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {

    public interface OnItemActionListener {
        void onPositionChanged(long position);

        void onMusicSelected(MusicQuery.MediaEntity entity);
    }

    private final List<MusicQuery.MediaEntity> data = new ArrayList<>();
    private int selectedIndex = -1;
    private int maxRecordTime;
    private OnItemActionListener listener;

    public void setData(List<MusicQuery.MediaEntity> list, int selectedIndex) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dip2px(context, 12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        TextView singer = new TextView(context);
        singer.setTextColor(Color.GRAY);
        SeekBar bar = new SeekBar(context);
        row.addView(title);
        row.addView(singer);
        row.addView(bar);
        return new Holder(row, title, singer, bar);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MusicQuery.MediaEntity entity = data.get(position);
        if (entity.path == null) holder.title.setText(R.string.aliyun_no_music);
        else holder.title.setText(entity.title);
        holder.singer.setText(entity.singer);
        boolean selected = position == selectedIndex;
        holder.title.setTextColor(selected ? Color.RED : Color.BLACK);
        long range = entity.duration - maxRecordTime;
        holder.bar.setOnSeekBarChangeListener(null);
        holder.bar.setVisibility(selected && range > 0 ? View.VISIBLE : View.GONE);
        holder.bar.setMax((int) Math.max(range, 0));
        holder.bar.setProgress(0);
        holder.bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onPositionChanged(seekBar.getProgress());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos == selectedIndex) {
                    return;
                }
                selectedIndex = pos;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onMusicSelected(data.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView singer;
        final SeekBar bar;

        Holder(View itemView, TextView title, TextView singer, SeekBar bar) {
            super(itemView);
            this.title = title;
            this.singer = singer;
            this.bar = bar;
        }
    }
}
