/*
 * Shows local video files as rows, with a thumbnail loaded from each file's path. Tapping the
 * thumbnail opens the AliyunVideoCrop screen for that file with a fixed set of crop and encoding
 * settings. The crop screen's result returns to the host activity under request code 2002, so the
 * adapter's context must be an Activity.
 */
package yk.videochat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.struct.common.VideoQuality;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import yk.videochat.bean.EntityVideo;
import yk.videochat.pk.R;

public class VideoListAdapter extends SimpleListAdapter<EntityVideo> {

    static class VideoHolder {
        ImageView okTick;
        TextView nameView;
        TextView sizeView;
        ImageView thumbnail;
    }

    public VideoListAdapter(Context context, List<EntityVideo> items) {
        super(context, items);
    }

    @Override
    public View createItemView(int position, View convertView) {
        final EntityVideo entity = getItems().get(position);
        VideoHolder holder;
        // Rows are recycled through a holder stored in the view's tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_mp4, null);
            holder = new VideoHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_shortcut);
            holder.okTick = (ImageView) convertView.findViewById(R.id.iv_ok_tick);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        if (!(getItems() == null || getItems().get(position) == null)) {
            // Uri.fromFile turns the stored path into a file uri for Glide to load into the
            // thumbnail.
            Glide.with(this.context).load(Uri.fromFile(new File(entity.getPath()))).into(holder.thumbnail);
            // The listener is reattached on every bind, so a recycled row opens the video it
            // currently shows, which is captured here as entity.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra except video_path is a constant, so all videos are cropped with
                    // the same quality, GOP, bitrate, frame rate and minimum duration settings.
                    Intent intent = new Intent(context, AliyunVideoCrop.class);
                    intent.putExtra("video_path", entity.getPath());
                    intent.putExtra("video_resolution", 3);
                    intent.putExtra("crop_mode", AliyunVideoCrop.SCALE_FILL);
                    intent.putExtra("video_quality", VideoQuality.HD);
                    intent.putExtra("video_gop", 5);
                    intent.putExtra("video_bitrate", 1000);
                    intent.putExtra("video_framerate", 25);
                    intent.putExtra("video_ratio", 0);
                    intent.putExtra("min_crop_duration", 3000);
                    intent.putExtra("action", 0);
                    ((Activity) context).startActivityForResult(intent, 2002);
                }
            });
        }
        return convertView;
    }
}
