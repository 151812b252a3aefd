/**
 * Stand-in for brucetoo VideoPlayer's RecyclerScrollDetector: scroll reports from a RecyclerView, and from its tree
 * observer for moves of the list itself (a pager turning to another page).
 */
package com.brucetoo.videoplayer.scrolldetector;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public class RecyclerScrollDetector implements IScrollDetector {
    private final RecyclerView recyclerView;
    private RecyclerView.OnScrollListener listener;
    private ViewTreeObserver.OnScrollChangedListener treeListener;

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
        treeListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onScroll.run();
            }
        };
        recyclerView.addOnScrollListener(listener);
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(treeListener);
    }

    @Override
    public void detach() {
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener);
            listener = null;
            ViewTreeObserver observer = recyclerView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(treeListener);
            }
            treeListener = null;
        }
    }
}
