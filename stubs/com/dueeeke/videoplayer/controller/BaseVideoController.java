/** Stand-in for DKPlayer's BaseVideoController: the view laid over IjkVideoView that subclasses fill from getLayoutId() and update in setPlayState(). */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;


public abstract class BaseVideoController extends FrameLayout {
    protected View controllerView;
    protected MediaPlayerControl mediaPlayer;
    protected boolean isLocked;
    protected boolean mShowing;
    protected int mDefaultTimeout = 4000;
    protected int mCurrentPlayState;

    /** Calls setProgress() about once a second while the video plays. */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000 - (pos % 1000));
            }
        }
    };

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    protected abstract int getLayoutId();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** One of IjkVideoView's STATE_* values. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (playState == 0) {
            isLocked = false;
            mShowing = false;
            removeCallbacks(mShowProgress);
        }
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mFadeOut);
    }

    /** Shows the playback position; returns it in ms. */
    protected int setProgress() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }
}
