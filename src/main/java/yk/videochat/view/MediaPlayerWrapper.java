/*
 * Base type that only keeps a MediaPlayer and a Context, both given by a subclass constructor; it
 * adds no playback behaviour of its own.
 */
package yk.videochat.view;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the platform MediaPlayer a subclass hands in, together with the context it plays for.
 */
public abstract class MediaPlayerWrapper {
    protected final MediaPlayer mediaPlayer;
    protected final Context context;

    public MediaPlayerWrapper(MediaPlayer mediaPlayer, Context context) {
        this.mediaPlayer = mediaPlayer;
        this.context = context;
    }
}
