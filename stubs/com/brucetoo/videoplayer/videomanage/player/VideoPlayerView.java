/** Stand-in for brucetoo VideoPlayer's VideoPlayerView: the surface that plays the tracked video, here Android's own VideoView. */
package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {
    /** Set by the tracker when the video has played to its end; tracking a video or start() clears it. */
    public boolean complete;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public boolean isComplete() {
        return complete;
    }
}
