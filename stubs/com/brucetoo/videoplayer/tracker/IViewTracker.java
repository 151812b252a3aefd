/** Stand-in for brucetoo VideoPlayer's IViewTracker: one activity's player that follows a tracked view (e.g. a list cover). */
package com.brucetoo.videoplayer.tracker;

import android.view.View;

import com.brucetoo.videoplayer.scrolldetector.IScrollDetector;
import com.brucetoo.videoplayer.videomanage.controller.IControllerView;
import com.brucetoo.videoplayer.videomanage.meta.MetaData;
import com.brucetoo.videoplayer.videomanage.player.FloatLayerView;

public interface IViewTracker {
    int NONE_EDGE = 0;
    int UP_EDGE = 1;
    int DOWN_EDGE = 2;
    int LEFT_EDGE = 3;
    int RIGHT_EDGE = 4;

    /** Places the player over the view and plays the MetaData stored as its tag_tracker_view tag. */
    IViewTracker trackView(View trackView);

    /** Follows the tracked view while this detector's list scrolls. */
    IViewTracker into(IScrollDetector scrollDetector);

    IViewTracker controller(IControllerView controllerView);

    IViewTracker visibleListener(VisibleChangeListener listener);

    /** The side where the tracked view is cut off, or NONE_EDGE. */
    int getEdge();

    /** Stops the video and hides the player; the view is no longer tracked. */
    void hide();

    FloatLayerView getFloatLayerView();

    View getFollowerView();

    View getControllerView();

    View getVideoTopView();

    MetaData getMetaData();
}
