/** Stand-in for DKPlayer's MediaPlayerControl: what a controller may ask of the player. */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    void setLock(boolean isLocked);

    String getTitle();
}
