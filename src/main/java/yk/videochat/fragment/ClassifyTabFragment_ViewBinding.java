/*
 * Connects the three views of ClassifyTabFragment to their layout ids when it is created, and sets
 * them back to null on unbind.
 */
package yk.videochat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;
import yk.videochat.view.SwipeRefreshView;

public class ClassifyTabFragment_ViewBinding<T extends ClassifyTabFragment> implements Unbinder {
    protected T target;

    public ClassifyTabFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if an id is missing or has the wrong type, and the string
        // names the field in that error.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_content = null;
        target.refreshLayout = null;
        target.toolbar_title = null;

        this.target = null;
    }
}
