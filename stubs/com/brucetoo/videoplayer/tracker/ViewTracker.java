/** Stand-in for brucetoo VideoPlayer's ViewTracker: keeps the float layer's follower over the tracked view and runs the VideoView, reporting to Tracker's listeners. */
package com.brucetoo.videoplayer.tracker;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.brucetoo.videoplayer.scrolldetector.IScrollDetector;
import com.brucetoo.videoplayer.videomanage.controller.IControllerView;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.meta.MetaData;
import com.brucetoo.videoplayer.videomanage.player.FloatLayerView;
import com.brucetoo.videoplayer.videomanage.player.VideoPlayerView;

class ViewTracker implements IViewTracker {
    private final Activity activity;
    private final FloatLayerView floatLayer;
    private final VideoPlayerView player;
    private final int tagKey;
    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            sync();
        }
    };
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            floatLayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            sync();
        }
    };
    private View trackerView;
    private MetaData metaData;
    private IScrollDetector scrollDetector;
    private View controllerView;
    private VisibleChangeListener visibleListener;
    private int edge = NONE_EDGE;
    private float lastRatio = -1f;
    private boolean fullScreen;

    ViewTracker(Activity activity) {
        this.activity = activity;
        // The tag key is the app's R.id.tag_tracker_view, looked up by name.
        tagKey = activity.getResources().getIdentifier("tag_tracker_view", "id", activity.getPackageName());
        player = new VideoPlayerView(activity) {
            @Override
            public void start() {
                complete = false;
                super.start();
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onVideoStarted(ViewTracker.this);
                }
            }

            @Override
            public void pause() {
                super.pause();
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onVideoPaused(ViewTracker.this);
                }
            }
        };
        floatLayer = new FloatLayerView(activity, player);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                            l.onVideoSizeChanged(ViewTracker.this, width, height);
                        }
                    }
                });
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                            l.onBufferingUpdate(ViewTracker.this, percent);
                        }
                    }
                });
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onVideoPrepared(ViewTracker.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.complete = true;
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onVideoCompletion(ViewTracker.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onError(ViewTracker.this, what, extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                    l.onInfo(ViewTracker.this, what);
                }
                return false;
            }
        });
    }

    void attachToWindow() {
        if (floatLayer.getParent() == null) {
            floatLayer.setTranslationX(0f);
            floatLayer.setTranslationY(0f);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatLayer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void detachFromWindow() {
        hide();
        if (scrollDetector != null) {
            scrollDetector.detach();
            scrollDetector = null;
        }
        ViewGroup parent = (ViewGroup) floatLayer.getParent();
        if (parent != null) {
            parent.removeView(floatLayer);
        }
    }

    void destroy() {
        detachFromWindow();
        for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
            l.onVideoReleased(this);
        }
    }

    boolean hasVideo() {
        return metaData != null && trackerView != null && floatLayer.getParent() != null;
    }

    void changeTrackView(View view) {
        trackerView = view;
        lastRatio = -1f;
        sync();
    }

    void onConfigurationChanged(Configuration newConfig) {
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        syncAfterLayout(); // the window's layout at the new size comes after this
    }

    private void syncAfterLayout() {
        ViewTreeObserver observer = floatLayer.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public IViewTracker trackView(View view) {
        if (metaData != null) {
            player.stopPlayback();
            for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                l.onVideoReset(this);
            }
        }
        player.complete = false; // a newly tracked video has not played to its end
        attachToWindow();
        trackerView = view;
        lastRatio = -1f;
        Object tag = tagKey != 0 ? view.getTag(tagKey) : null;
        metaData = tag instanceof MetaData ? (MetaData) tag : null;
        floatLayer.getFollowerView().setVisibility(View.VISIBLE);
        sync();
        // Again after the next layout pass, when a newly added layer has its place on screen.
        floatLayer.post(syncRunnable);
        if (metaData != null && metaData.getVideoUrl() != null) {
            player.setVideoURI(Uri.parse(metaData.getVideoUrl()));
            player.start();
            for (PlayerItemChangeListener l : Tracker.ITEM_LISTENERS) {
                l.onPlayerItemChanged(this);
            }
        }
        return this;
    }

    @Override
    public IViewTracker into(IScrollDetector detector) {
        if (scrollDetector != null) {
            scrollDetector.detach();
        }
        scrollDetector = detector;
        detector.attach(syncRunnable);
        return this;
    }

    @Override
    public IViewTracker controller(IControllerView controller) {
        ViewGroup follower = floatLayer.getFollowerView();
        if (controllerView != null) {
            follower.removeView(controllerView);
        }
        controllerView = controller.createView(this);
        follower.addView(controllerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public IViewTracker visibleListener(VisibleChangeListener listener) {
        visibleListener = listener;
        return this;
    }

    @Override
    public int getEdge() {
        return edge;
    }

    @Override
    public void hide() {
        if (trackerView != null || metaData != null) {
            player.stopPlayback();
            for (VideoPlayerListener l : Tracker.PLAYER_LISTENERS) {
                l.onVideoStopped(this);
            }
        }
        floatLayer.getFollowerView().setVisibility(View.GONE);
        trackerView = null;
        metaData = null;
        lastRatio = -1f;
        edge = NONE_EDGE;
    }

    View getTrackerView() {
        return trackerView;
    }

    @Override
    public FloatLayerView getFloatLayerView() {
        return floatLayer;
    }

    @Override
    public View getFollowerView() {
        return floatLayer.getFollowerView();
    }

    @Override
    public View getControllerView() {
        return controllerView;
    }

    @Override
    public View getVideoTopView() {
        return floatLayer.getVideoTopView();
    }

    @Override
    public MetaData getMetaData() {
        return metaData;
    }

    /**
     * Moves and sizes the follower onto the part of the tracked view shown inside its list (or the whole layer in
     * landscape), keeps the video at the tracked view's place and size within it, and reports visibility changes.
     * Within a layout pass, or before one the shown tracked view waits for, its size and place may be the old ones
     * (as after a turn of the phone): that is done after the pass instead.
     */
    private void sync() {
        ViewGroup follower = floatLayer.getFollowerView();
        ViewGroup.LayoutParams lp = follower.getLayoutParams();
        if (fullScreen) {
            floatLayer.setTranslationX(0f);
            floatLayer.setTranslationY(0f);
            follower.setTranslationX(0f);
            follower.setTranslationY(0f);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            follower.setLayoutParams(lp);
            placeContent(follower, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
            return;
        }
        if (trackerView == null) {
            return;
        }
        if (trackerView.isShown() && (trackerView.isInLayout() || trackerView.isLayoutRequested())) {
            syncAfterLayout();
            return;
        }
        int[] target = new int[2];
        int[] layer = new int[2];
        Rect visible = new Rect();
        trackerView.getLocationInWindow(target);
        floatLayer.getLocationInWindow(layer);
        boolean onScreen = trackerView.getGlobalVisibleRect(visible);
        if (!onScreen) {
            visible.set(target[0], target[1], target[0], target[1]);
        }
        follower.setTranslationX(visible.left - layer[0]);
        follower.setTranslationY(visible.top - layer[1]);
        if (lp.width != visible.width() || lp.height != visible.height()) {
            lp.width = visible.width();
            lp.height = visible.height();
            follower.setLayoutParams(lp);
        }
        // Wholly shown, the content fills the follower (as the detail page's animation resizes it); else it keeps
        // the tracked view's size, shifted by the hidden part.
        boolean whole = visible.width() == trackerView.getWidth() && visible.height() == trackerView.getHeight();
        placeContent(follower, whole ? ViewGroup.LayoutParams.MATCH_PARENT : trackerView.getWidth(),
                whole ? ViewGroup.LayoutParams.MATCH_PARENT : trackerView.getHeight(),
                target[0] - visible.left, target[1] - visible.top);
        updateVisibility(onScreen, visible, target);
    }

    /** Sizes the follower's children (video and controller) and shifts them by the given offset. */
    private static void placeContent(ViewGroup follower, int width, int height, float x, float y) {
        for (int i = 0; i < follower.getChildCount(); i++) {
            View child = follower.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.setTranslationX(x);
            child.setTranslationY(y);
            if (lp.width != width || lp.height != height) {
                lp.width = width;
                lp.height = height;
                child.setLayoutParams(lp);
            }
        }
    }

    /** Reports the visible share of the tracked view, from its visible rect and place in the window as sync found them. */
    private void updateVisibility(boolean onScreen, Rect visible, int[] loc) {
        int w = trackerView.getWidth();
        int h = trackerView.getHeight();
        // A recycled view that now shows another item counts as scrolled away; the same item bound again (a new
        // meta data for the same list item, as a list's re-bind gives) does not.
        Object tag = tagKey == 0 ? metaData : trackerView.getTag(tagKey);
        boolean sameItem = tag == metaData || tag instanceof DefaultMetaData && metaData instanceof DefaultMetaData
                && ((DefaultMetaData) tag).getItem() == ((DefaultMetaData) metaData).getItem();
        boolean shown = sameItem && trackerView.isShown() && onScreen;
        float ratio = shown && w > 0 && h > 0 ? visible.width() * visible.height() / (float) (w * h) : 0f;
        if (!shown) {
            edge = NONE_EDGE;
        } else if (visible.top > loc[1]) {
            edge = UP_EDGE;
        } else if (visible.bottom < loc[1] + h) {
            edge = DOWN_EDGE;
        } else if (visible.left > loc[0]) {
            edge = LEFT_EDGE;
        } else if (visible.right < loc[0] + w) {
            edge = RIGHT_EDGE;
        } else {
            edge = NONE_EDGE;
        }
        if (ratio != lastRatio) {
            lastRatio = ratio;
            if (visibleListener != null) {
                visibleListener.onVisibleChange(ratio, this);
            }
        }
    }
}
