/*
 * Assigns LittleVideoAvtivity's viewpager field from the source view; findRequiredViewAsType fails
 * with the given field description when the view with that id is missing or is not a ViewPager.
 * target is held from construction until the first unbind.
 */
package yk.videochat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class LittleVideoAvtivity_ViewBinding<T extends LittleVideoAvtivity> implements Unbinder {
    protected T target;

    public LittleVideoAvtivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Only the pager is bound; unbind() clears it, and calling unbind() again throws.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewpager = null;

        this.target = null;
    }
}
