/** Stand-in for brucetoo VideoPlayer's DefaultControllerView: tap to pause/resume, a play icon while paused, a progress bar and the title. */
package com.brucetoo.videoplayer.videomanage.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.meta.MetaData;
import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

public class DefaultControllerView implements IControllerView {
    private static final long TICK_MS = 500;

    public DefaultControllerView() {
    }

    @Override
    public View createView(final IViewTracker tracker) {
        Context context = tracker.getFloatLayerView().getContext();
        final VideoPlayerView player = tracker.getFloatLayerView().getVideoPlayerView();
        final FrameLayout root = new FrameLayout(context);
        final ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        root.addView(playIcon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(1000);
        root.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                playIcon.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
                int duration = player.getDuration();
                progress.setProgress(duration > 0 ? (int) (1000L * player.getCurrentPosition() / duration) : 0);
                MetaData meta = tracker.getMetaData();
                if (meta instanceof DefaultMetaData && ((DefaultMetaData) meta).isShowTitle()) {
                    title.setText(((DefaultMetaData) meta).getTitle());
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
                root.postDelayed(this, TICK_MS);
            }
        };
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                root.post(tick);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                root.removeCallbacks(tick);
            }
        });
        return root;
    }
}
