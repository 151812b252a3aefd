/*
 * Binds ChooseFileActivity's views: the constructor looks up each annotated view in the given root
 * and writes it into the activity's fields, and unbind clears them. The back banner view is kept
 * in bannerLeftView so unbind can remove the click listener attached here. The constructor must
 * run before the activity uses its views.
 */
package yk.videochat.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class ChooseFileActivity_ViewBinding<T extends ChooseFileActivity> implements Unbinder {
    protected T target;
    private View bannerLeftView;

    public ChooseFileActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.gv = Utils.findRequiredViewAsType(view, R.id.gv, "field 'gv'", GridView.class);
        target.pb = Utils.findRequiredViewAsType(view, R.id.pb, "field 'pb'", ProgressBar.class);
        // Looked up once and used for both the field and the click listener; a missing view throws
        // with the quoted description.
        View leftView = Utils.findRequiredView(view, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = Utils.castView(leftView, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        bannerLeftView = leftView;
        // Taps are passed through the debouncing listener to onViewClicked, which finishes the
        // activity.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = Utils.findRequiredViewAsType(view, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = Utils.findRequiredViewAsType(view, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = Utils.findRequiredViewAsType(view, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = Utils.findRequiredViewAsType(view, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(view, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so calling it a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gv = null;
        target.pb = null;
        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerMore = null;
        target.bannerLayout = null;

        bannerLeftView.setOnClickListener(null);
        bannerLeftView = null;

        this.target = null;
    }
}
