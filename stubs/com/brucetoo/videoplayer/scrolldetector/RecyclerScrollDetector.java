/** Stand-in for brucetoo VideoPlayer's RecyclerScrollDetector: scroll reports from a RecyclerView. */
package com.brucetoo.videoplayer.scrolldetector;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollDetector implements IScrollDetector {
    private final RecyclerView recyclerView;
    private RecyclerView.OnScrollListener listener;

    public RecyclerScrollDetector(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void attach(final Runnable onScroll) {
        detach();
        listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onScroll.run();
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void detach() {
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener);
            listener = null;
        }
    }
}
