/** Stand-in for brucetoo VideoPlayer's ListScrollDetector: scroll reports from a ListView (through its tree observer, so the list's own OnScrollListener stays). */
package com.brucetoo.videoplayer.scrolldetector;

import android.view.ViewTreeObserver;
import android.widget.ListView;

public class ListScrollDetector implements IScrollDetector {
    private final ListView listView;
    private ViewTreeObserver.OnScrollChangedListener listener;

    public ListScrollDetector(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void attach(final Runnable onScroll) {
        detach();
        listener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScroll.run();
            }
        };
        listView.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    @Override
    public void detach() {
        if (listener != null) {
            ViewTreeObserver observer = listView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(listener);
            }
            listener = null;
        }
    }
}
