/*
 * Adds playVideo to FullScreenVideoView. It registers a prepared listener that turns looping on,
 * sets the URI and starts playback, so the clip restarts by itself each time it ends.
 */
package yk.videochat.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * Full-screen video view that plays one video in a loop (splash ad, login background).
 */
public class CustomVideoView extends FullScreenVideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void playVideo(Uri uri) {
        // The listener is set before setVideoURI so it is already in place when the player is
        // prepared; it replaces any earlier prepared listener on this view.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        setVideoURI(uri);
        start();
    }
}
