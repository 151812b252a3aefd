/*
 * Subclass of MediaPlayerWrapper that always passes a newly created Android MediaPlayer and the
 * given context to its parent.
 */
package yk.videochat.view;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerWrapperImpl extends MediaPlayerWrapper {

    public MediaPlayerWrapperImpl(Context context) {
        super(new MediaPlayer(), context);
    }
}
