/** Stand-in for brucetoo VideoPlayer's IScrollDetector: reports scrolls of the list holding the tracked view. */
package com.brucetoo.videoplayer.scrolldetector;

public interface IScrollDetector {
    /** Runs onScroll after every scroll of the list until detach(). */
    void attach(Runnable onScroll);

    void detach();
}
