/**
 * Stand-in for the Aliyun demo's FilterAdapter: given filters, row 0 is "no filter", then one row
 * per filter folder (its icon.png and name); given none, no row. A tap selects the row and reports
 * it to the listener.
 * Shrunk member names (a, b) are kept: no real names are known.
 */
package com.aliyun.demo.effects.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.demo.effects.control.EffectInfo;
import com.aliyun.demo.effects.control.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.pk.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.a> {
    private final Context context;
    private final List<String> filters = new ArrayList<>();
    private OnItemClickListener listener;
    private int selected;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /** Sets the click listener. */
    public void a(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Sets the filter folders; the "no filter" row comes first. */
    public void b(List<String> list) {
        filters.clear();
        if (list != null && !list.isEmpty()) {
            filters.add(null);
            filters.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Selects a row. */
    public void a(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = DensityUtil.dip2px(context, 56);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setId(R.id.resource_image_view);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = DensityUtil.dip2px(context, 2);
        image.setPadding(pad, pad, pad, pad);
        StateListDrawable frame = new StateListDrawable();
        frame.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.WHITE));
        frame.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        image.setBackground(frame);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setSingleLine(true);
        item.addView(name);
        return new a(item, image, name);
    }

    @Override
    public void onBindViewHolder(final a holder, int position) {
        String path = filters.get(position);
        if (path == null) {
            holder.name.setText(R.string.aliyun_filter_null);
            holder.image.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        } else {
            holder.name.setText(new File(path).getName());
            File icon = new File(path, "icon.png");
            if (icon.exists()) {
                holder.image.setImageBitmap(BitmapFactory.decodeFile(icon.getAbsolutePath()));
            } else {
                holder.image.setImageDrawable(new ColorDrawable(Color.GRAY));
            }
        }
        holder.image.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                a(pos);
                if (listener != null) {
                    EffectInfo info = new EffectInfo();
                    info.path = filters.get(pos);
                    listener.onItemClick(info, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public static class a extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        a(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}
