/** Stand-in for brucetoo VideoPlayer's FloatLayerView: the full-window layer over the activity holding the follower view (video + controller) that moves with the tracked view. */
package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatLayerView extends FrameLayout {
    private final FrameLayout followerView;
    private final FrameLayout videoTopView;
    private final VideoPlayerView videoPlayerView;

    public FloatLayerView(Context context, VideoPlayerView videoPlayerView) {
        super(context);
        followerView = new FrameLayout(context);
        videoTopView = new FrameLayout(context);
        this.videoPlayerView = videoPlayerView;
        videoTopView.addView(videoPlayerView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        followerView.addView(videoTopView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(followerView, new LayoutParams(0, 0));
    }

    public VideoPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    /** The view placed over the tracked view; it holds the video container and the controller. */
    public FrameLayout getFollowerView() {
        return followerView;
    }

    /** The container right around the video, behind it. */
    public FrameLayout getVideoTopView() {
        return videoTopView;
    }
}
