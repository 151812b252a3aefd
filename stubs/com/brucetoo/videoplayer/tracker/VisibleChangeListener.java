/** Stand-in for brucetoo VideoPlayer's VisibleChangeListener: told the visible share (0..1) of the tracked view when it changes. */
package com.brucetoo.videoplayer.tracker;

public interface VisibleChangeListener {
    void onVisibleChange(float visibleRatio, IViewTracker tracker);
}
