/*
 * Video player view built on MediaPlayer. setUp stores a url and headers, and start creates a
 * player and enters PREPARING. The player is opened only once a TextureView surface exists, so
 * preparation may wait for onSurfaceTextureAvailable. Every state change goes through setState,
 * which forwards it to the controller view layered on top. A pause requested during preparation is
 * remembered and applied when prepared. Detaching from the window releases the player and returns
 * to IDLE, so a later start prepares again.
 */
package yk.videochat.view.mediaplay;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Plays one video (url or file path) on a TextureView, with an optional controller view on top.
 * Nothing plays until setUp has been given a url; start then prepares and plays it.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * State codes reported to the controller; this class never sets 2, 5 or 6.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private String url;
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private NiceVideoPlayerController controller;
    private int state = STATE_IDLE;
    /**
     * Set by pause() while PREPARING; makes onPrepared stop in PAUSED instead of starting
     * playback.
     */
    private boolean pauseWhenPrepared;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        // Only one controller is kept, so the previous one is removed from the view tree first.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.reset();
        // Added after the TextureView, which is always inserted at index 0, so the controller is
        // drawn above the video.
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Prepares and plays the video set up; does nothing once started or without a url. */
    public void start() {
        // Guards against a double start: only IDLE with a url proceeds. After COMPLETED or ERROR,
        // restart releases the player first and then calls this.
        if (state != STATE_IDLE || url == null) {
            return;
        }
        pauseWhenPrepared = false;
        mediaPlayer = new MediaPlayer();
        setState(STATE_PREPARING);
        // With a surface ready the player opens now. Otherwise a TextureView is added once, and
        // openMediaPlayer waits for its surface callback. If a TextureView exists but its surface
        // is gone, the player stays in PREPARING until the surface returns.
        if (surface != null) {
            openMediaPlayer();
        } else if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Resumes a paused video, or plays it again from the start after it ended or failed. */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_PREPARING) {
            // Cancels a pending pause so playback begins when preparation finishes.
            pauseWhenPrepared = false;
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            releasePlayer();
            start();
        } else if (state == STATE_IDLE) {
            start();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PREPARING) {
            // An unprepared player cannot pause, so the request is recorded for onPrepared.
            pauseWhenPrepared = true;
        }
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public void seekTo(long pos) {
        // Seeking needs a prepared player, so other states are ignored; the position is cast to
        // int milliseconds.
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.seekTo((int) pos);
        }
    }

    private void openMediaPlayer() {
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (pauseWhenPrepared) {
                    setState(STATE_PAUSED);
                } else {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            // A bad source or a player in the wrong state throws here; both are turned into the
            // ERROR state instead of crashing.
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // Prepares asynchronously; onPrepared later starts playback or stops in PAUSED.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // State is set directly rather than through setState, so the controller receives reset()
        // instead of a state change.
        state = STATE_IDLE;
        if (controller != null) {
            controller.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        // Opens the player only if start ran before the surface existed; a surface that arrives
        // while idle is just kept for the next start.
        if (state == STATE_PREPARING && mediaPlayer != null) {
            openMediaPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the system release the SurfaceTexture; dropping the Surface makes a
        // later start wait for a new one.
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
