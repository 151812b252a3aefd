/*
 * Hands out one shared MediaPlayer, created on first request, and releases it on release. The next
 * getMediaPlayer call after that builds a fresh one.
 */
package app.videochat.utils;

import android.media.MediaPlayer;

public class MediaPlayerManager {
    private static MediaPlayerManager instance;
    private MediaPlayer mediaPlayer;

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }

        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        return mediaPlayer;
    }

    public void release(){
        if (mediaPlayer != null) {
            // 先停止，然后释放并置空
            try {
                // stop throws IllegalStateException in states where stopping is not allowed; the
                // catch swaps in a new player before release.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes getMediaPlayer create a new player next time.
            mediaPlayer = null;
        }
    }
}
