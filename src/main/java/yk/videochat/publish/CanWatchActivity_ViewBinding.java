/*
 * Connects CanWatchActivity's two view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package yk.videochat.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class CanWatchActivity_ViewBinding<T extends CanWatchActivity> implements Unbinder {
    protected T target;

    public CanWatchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name labels that failure.
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.recyclerViewClassify = Utils.findRequiredViewAsType(source, R.id.recyclerView_classify, "field 'recyclerViewClassify'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlClose = null;
        target.recyclerViewClassify = null;

        this.target = null;
    }
}
