/** Stand-in for brucetoo VideoPlayer's controller contract: makes the view laid over the playing video. */
package com.brucetoo.videoplayer.videomanage.controller;

import android.view.View;

import com.brucetoo.videoplayer.tracker.IViewTracker;

public interface IControllerView {
    View createView(IViewTracker tracker);
}
