/*
 * Lists users as rows with a circular avatar and a username, loading each avatar through Glide. A
 * registered click listener receives the row position and the user bean. setItems replaces the
 * list and redraws everything, and a null list shows no rows.
 */
package yk.videochat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.bean.UserEasyBean;
import yk.videochat.pk.R;
import yk.videochat.view.GlideCircleTransform;

public class FollowerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserEasyBean> items;
    private OnFollowerClickListener listener;

    public interface OnFollowerClickListener {
        void onClick(int i, UserEasyBean userEasyBean);
    }

    public class FollowerHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView nameView;

        public FollowerHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.follower_image);
            this.nameView = (TextView) itemView.findViewById(R.id.follower_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FollowerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FollowerAdapter(Context context, List<UserEasyBean> items) {
        this.context = context;
        this.items = items;
    }

    public FollowerHolder createHolder(ViewGroup parent, int viewType) {
        return new FollowerHolder(LayoutInflater.from(this.context).inflate(R.layout.item_layout, parent, false));
    }

    public void bindHolder(FollowerHolder holder, final int position) {
        final UserEasyBean user = this.items.get(position);
        // The GlideCircleTransform is applied to the loaded bitmap, and default_avate is shown
        // when the load fails.
        Glide.with(this.context).load(user.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideCircleTransform(this.context)}).into(holder.avatar);
        holder.nameView.setText(user.getUsername());
        // The click handler is attached only while a listener is set, so a listener registered
        // later reaches only rows bound after that. A recycled holder keeps any handler it was
        // given earlier.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and user are captured at bind time, so they describe the row as it
                    // was when it was last bound.
                    FollowerAdapter.this.listener.onClick(position, user);
                }
            });
        }
    }

    public void setOnItemClickListener(OnFollowerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List<UserEasyBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
