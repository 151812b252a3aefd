/*
 * Subclass of DouYinController whose constructors only forward to the parent. It adds a
 * no-argument getThumb() that passes R.id.thumb to the inherited getThumb(int).
 */
package yk.videochat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import yk.videochat.pk.R;

/**
 * Player controller of the video detail screen: the DouYinController (cover until playback starts,
 * play/pause button) with direct access to its cover image.
 */
public class StandardVideoController extends DouYinController {

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getThumb() {
        return getThumb(R.id.thumb);
    }
}
