/*
 * Fills the four view fields of a gift row holder by looking up each id in the row view, failing
 * at once if one is missing. Unbind clears those fields again. Unbind works only once: it nulls
 * target on the first call, so a second call throws.
 */
package yk.videochat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class CheckStateAdapter$StateHolder_ViewBinding<T extends CheckStateAdapter.StateHolder> implements Unbinder {
    protected T target;

    public CheckStateAdapter$StateHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_item_gift = Utils.findRequiredViewAsType(source, R.id.rl_item_gift, "field 'rl_item_gift'", RelativeLayout.class);
        target.tv_pointnum = Utils.findRequiredViewAsType(source, R.id.tv_pointnum, "field 'tv_pointnum'", TextView.class);
        target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_name = null;
        target.rl_item_gift = null;
        target.tv_pointnum = null;
        target.iv_gift = null;
        this.target = null;
    }
}
