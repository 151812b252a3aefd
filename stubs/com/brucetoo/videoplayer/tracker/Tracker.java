/** Stand-in for brucetoo VideoPlayer's Tracker: per-activity entry point to the view-tracking player, and the shared listeners. */
package com.brucetoo.videoplayer.tracker;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
    private static final Map<Activity, ViewTracker> TRACKERS = new WeakHashMap<>();
    static final List<PlayerItemChangeListener> ITEM_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<VideoPlayerListener> PLAYER_LISTENERS = new CopyOnWriteArrayList<>();
    private static ViewTracker current;

    /** Returns the activity's tracker (made on first use) with its layer added to the window. */
    public static IViewTracker attach(Activity activity) {
        ViewTracker tracker = TRACKERS.get(activity);
        if (tracker == null) {
            tracker = new ViewTracker(activity);
            TRACKERS.put(activity, tracker);
        }
        tracker.attachToWindow();
        current = tracker;
        return tracker;
    }

    /** Stops the video and takes the layer off the window; the tracker itself is kept. */
    public static void detach(Activity activity) {
        ViewTracker tracker = TRACKERS.get(activity);
        if (tracker != null) {
            tracker.detachFromWindow();
        }
    }

    /** Detaches and releases the activity's player and forgets its tracker. */
    public static void destroy(Activity activity) {
        ViewTracker tracker = TRACKERS.remove(activity);
        if (tracker != null) {
            tracker.destroy();
            if (current == tracker) {
                current = null;
            }
        }
    }

    public static boolean isAttach(Activity activity) {
        ViewTracker tracker = TRACKERS.get(activity);
        return tracker != null && tracker.getFloatLayerView().getParent() != null;
    }

    public static IViewTracker getViewTracker(Activity activity) {
        return TRACKERS.get(activity);
    }

    public static boolean isSameTrackerView(Activity activity, View view) {
        ViewTracker tracker = TRACKERS.get(activity);
        return tracker != null && tracker.getTrackerView() == view;
    }

    /** The playing video moves over another view without restarting. */
    public static void changeTrackView(Activity activity, View view) {
        ViewTracker tracker = TRACKERS.get(activity);
        if (tracker != null) {
            tracker.changeTrackView(view);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ViewTracker tracker = TRACKERS.get(activity);
        if (tracker != null) {
            tracker.onConfigurationChanged(newConfig);
        }
    }

    public static void addPlayerItemChangeListener(PlayerItemChangeListener listener) {
        if (!ITEM_LISTENERS.contains(listener)) {
            ITEM_LISTENERS.add(listener);
        }
    }

    public static void addVideoPlayerListener(VideoPlayerListener listener) {
        if (!PLAYER_LISTENERS.contains(listener)) {
            PLAYER_LISTENERS.add(listener);
        }
    }

    public static void removePlayerItemChangeListener(PlayerItemChangeListener listener) {
        ITEM_LISTENERS.remove(listener);
    }

    public static void removeVideoPlayerListener(VideoPlayerListener listener) {
        PLAYER_LISTENERS.remove(listener);
    }

    /** Resumes the current tracker's video, if one is loaded and showing. */
    public static void startVideo() {
        if (current != null && current.hasVideo()) {
            current.getFloatLayerView().getVideoPlayerView().start();
        }
    }

    public static void pauseVideo() {
        if (current != null && current.hasVideo()) {
            current.getFloatLayerView().getVideoPlayerView().pause();
        }
    }
}
