/** Stand-in for brucetoo VideoPlayer's VideoPlayerListener: the player's MediaPlayer events. */
package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.tracker.IViewTracker;

public interface VideoPlayerListener {
    void onVideoSizeChanged(IViewTracker tracker, int width, int height);

    void onBufferingUpdate(IViewTracker tracker, int percent);

    void onInfo(IViewTracker tracker, int what);

    void onError(IViewTracker tracker, int what, int extra);

    void onVideoPrepared(IViewTracker tracker);

    void onVideoCompletion(IViewTracker tracker);

    void onVideoStarted(IViewTracker tracker);

    void onVideoPaused(IViewTracker tracker);

    void onVideoStopped(IViewTracker tracker);

    void onVideoReset(IViewTracker tracker);

    void onVideoReleased(IViewTracker tracker);
}
