/*
 * Attaches SearchVideoByMusicActivity's annotated view fields to views in a given tree, and routes
 * clicks on the record button to onViewClicked. unbind clears all of these links.
 */
package yk.videochat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class SearchVideoByMusicActivity_ViewBinding<T extends SearchVideoByMusicActivity> implements Unbinder {
    protected T target;

    private View takeView;

    /**
     * Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
     * The record button is kept in takeView so unbind can detach its listener. The debouncing
     * listener ignores clicks that come in quick succession.
     */
    public SearchVideoByMusicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.banner_left = Utils.findRequiredViewAsType(source, R.id.banner_left, "field 'banner_left'", TextView.class);
        target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView_video, "field 'recyclerViewVideo'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_take, "field 'ivTake' and method 'onViewClicked'");
        target.ivTake = Utils.castView(view, R.id.iv_take, "field 'ivTake'", ImageView.class);
        takeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner_left = null;
        target.recyclerViewVideo = null;
        target.refreshLayout = null;
        target.ivTake = null;

        takeView.setOnClickListener(null);
        takeView = null;

        this.target = null;
    }
}
