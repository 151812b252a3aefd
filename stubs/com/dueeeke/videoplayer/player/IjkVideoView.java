/** Stand-in for DKPlayer's IjkVideoView: a FrameLayout playing one url through Android's VideoView (MediaPlayer), with a controller laid over it. */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.listener.VideoListener;

import java.util.HashMap;
import java.util.Map;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;


    /** Fit inside keeping the aspect ratio; the only scale VideoView offers. */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    private static final Map<String, Integer> SAVED_POSITIONS = new HashMap<>();

    private final VideoView videoView;
    private BaseVideoController controller;
    private VideoListener videoListener;
    private PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    private String url;
    private String openedUrl;
    private String title;
    private int playState = STATE_IDLE;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private boolean locked;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(playerConfig.isLooping);
                setPlayState(STATE_PREPARED);
                if (playerConfig.savingProgress && openedUrl != null && SAVED_POSITIONS.containsKey(openedUrl)) {
                    videoView.seekTo(SAVED_POSITIONS.get(openedUrl));
                }
                if (videoListener != null) {
                    videoListener.onPrepared();
                }
                // VideoView starts right after this callback when start() was asked for.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.isPlaying()) {
                            onStarted();
                        }
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (openedUrl != null) {
                    SAVED_POSITIONS.remove(openedUrl);
                }
                setPlayState(STATE_PLAYBACK_COMPLETED);
                if (videoListener != null) {
                    videoListener.onComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                if (videoListener != null) {
                    videoListener.onError();
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlayState(STATE_BUFFERED);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playState != STATE_PLAYING) {
                    onStarted();
                }
                if (videoListener != null) {
                    videoListener.onInfo(what, extra);
                }
                return false;
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setScreenScale(int screenScale) {
        // This stub only stores the value and never applies it to videoView, so every scale plays
        // as SCREEN_SCALE_DEFAULT; DKPlayer applies the chosen scale to the video surface.
        this.screenScale = screenScale;
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    /** Opens the url if it is new or the player was released, else goes on playing. */
    @Override
    public void start() {
        if (url == null) {
            return;
        }
        if (!url.equals(openedUrl) || playState == STATE_IDLE || playState == STATE_ERROR) {
            openedUrl = url;
            videoView.setVideoURI(Uri.parse(url));
            setPlayState(STATE_PREPARING);
            videoView.start();
            return;
        }
        videoView.start();
        if (playState != STATE_PREPARING && playState != STATE_PLAYING) {
            onStarted();
        }
    }

    @Override
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            savePosition();
            setPlayState(STATE_PAUSED);
            if (videoListener != null) {
                videoListener.onVideoPaused();
            }
        }
    }

    /** Goes on after pause(). */
    public void resume() {
        if (playState == STATE_PAUSED && !videoView.isPlaying()) {
            videoView.start();
            onStarted();
        }
    }

    /** Stops and frees the MediaPlayer; start() opens the url again. */
    public void release() {
        savePosition();
        videoView.stopPlayback();
        openedUrl = null;
        setPlayState(STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        videoView.seekTo((int) pos);
    }

    @Override
    public void setLock(boolean isLocked) {
        locked = isLocked;
    }

    private void onStarted() {
        setPlayState(STATE_PLAYING);
        if (videoListener != null) {
            videoListener.onVideoStarted();
        }
    }

    private void savePosition() {
        if (playerConfig.savingProgress && openedUrl != null && videoView.getCurrentPosition() > 0) {
            SAVED_POSITIONS.put(openedUrl, videoView.getCurrentPosition());
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }
}
