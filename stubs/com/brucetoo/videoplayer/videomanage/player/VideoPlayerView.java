/** Stand-in for brucetoo VideoPlayer's VideoPlayerView: the surface that plays the tracked video, here Android's own VideoView. */
package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        super(context);
    }
}
