/** Stand-in for brucetoo VideoPlayer's PlayerItemChangeListener: told when the player starts a new item. */
package com.brucetoo.videoplayer.videomanage.interfaces;

import com.brucetoo.videoplayer.tracker.IViewTracker;

public interface PlayerItemChangeListener {
    void onPlayerItemChanged(IViewTracker tracker);
}
