/*
 * Assigns ClassifyActivity's four bound fields from views looked up by id in a source view. unbind
 * nulls them so the activity no longer holds those views.
 */
package yk.videochat.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
    protected T target;

    public ClassifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.recyclerViewClassify = Utils.findRequiredViewAsType(source, R.id.recyclerView_classify, "field 'recyclerViewClassify'", RecyclerView.class);
        target.tvClassifyNull = Utils.findRequiredViewAsType(source, R.id.tv_classify_null, "field 'tvClassifyNull'", TextView.class);
        // The swipe_refresh view is cast to SwipeRefreshView, so the layout must use that class
        // there, or the lookup fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlClose = null;
        target.recyclerViewClassify = null;
        target.tvClassifyNull = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
