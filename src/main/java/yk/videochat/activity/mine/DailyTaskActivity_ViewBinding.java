/*
 * Connects DailyTaskActivity's view fields to the views found by id in source and routes clicks:
 * banner_left goes to onViewClicked(), and the three boxes go to onViewClicked(View). unbind
 * clears the fields, the listeners and target, so the object can be unbound only once.
 */
package yk.videochat.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import yk.videochat.pk.R;
import yk.videochat.widget.IndicatorSeekBar;
import yk.videochat.widget.IndicatorStayLayout;

public class DailyTaskActivity_ViewBinding<T extends DailyTaskActivity> implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    protected T target;
    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    private View bannerLeftView;
    private View box1View;
    private View box2View;
    private View box3View;

    public DailyTaskActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the layout or the view has another
        // type, and the text names the field in that error.
        target.tvDoMoreTasks = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_do_more_tasks, "field 'tvDoMoreTasks'", TextView.class);
        target.llLotterybox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_lotterybox, "field 'llLotterybox'", LinearLayout.class);
        // Found untyped first, then cast, because the same view also gets a click listener below.
        View bannerLeftView = butterknife.internal.Utils.findRequiredView(source, R.id.banner_left, "field 'bannerLeft' and method 'onViewClicked'");
        target.bannerLeft = butterknife.internal.Utils.castView(bannerLeftView, R.id.banner_left, "field 'bannerLeft'", TextView.class);
        this.bannerLeftView = bannerLeftView;
        // DebouncingOnClickListener ignores clicks that come right after another one; the back
        // banner calls the no-argument onViewClicked, which closes the screen.
        bannerLeftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bannerTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
        target.bannerSetting = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_setting, "field 'bannerSetting'", ImageView.class);
        target.bannerWall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_wall, "field 'bannerWall'", ImageView.class);
        target.bannerMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'bannerMore'", TextView.class);
        target.bannerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
        target.recyclerViewTask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'recyclerViewTask'", RecyclerView.class);
        target.customIndicatorbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.custom_indicatorbar, "field 'customIndicatorbar'", IndicatorSeekBar.class);
        target.indiator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.indiator, "field 'indiator'", IndicatorStayLayout.class);
        target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        // Each box passes the clicked view on so onViewClicked(View) can switch on its id.
        View box1View = butterknife.internal.Utils.findRequiredView(source, R.id.box1, "field 'box1' and method 'onViewClicked'");
        target.box1 = butterknife.internal.Utils.castView(box1View, R.id.box1, "field 'box1'", CheckBox.class);
        this.box1View = box1View;
        box1View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View box2View = butterknife.internal.Utils.findRequiredView(source, R.id.box2, "field 'box2' and method 'onViewClicked'");
        target.box2 = butterknife.internal.Utils.castView(box2View, R.id.box2, "field 'box2'", CheckBox.class);
        this.box2View = box2View;
        box2View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View box3View = butterknife.internal.Utils.findRequiredView(source, R.id.box3, "field 'box3' and method 'onViewClicked'");
        target.box3 = butterknife.internal.Utils.castView(box3View, R.id.box3, "field 'box3'", CheckBox.class);
        this.box3View = box3View;
        box3View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views after unbinding.
        target.tvDoMoreTasks = null;
        target.llLotterybox = null;
        target.bannerLeft = null;
        target.bannerTitle = null;
        target.bannerSetting = null;
        target.bannerWall = null;
        target.bannerMore = null;
        target.bannerLayout = null;
        target.recyclerViewTask = null;
        target.customIndicatorbar = null;
        target.indiator = null;
        target.content = null;
        target.box1 = null;
        target.box2 = null;
        target.box3 = null;

        // The listeners are anonymous classes that capture target, so they are removed along with
        // the views.
        this.bannerLeftView.setOnClickListener(null);
        this.bannerLeftView = null;
        this.box1View.setOnClickListener(null);
        this.box1View = null;
        this.box2View.setOnClickListener(null);
        this.box2View = null;
        this.box3View.setOnClickListener(null);
        this.box3View = null;

        // Set last, once every field and listener is cleared.
        this.target = null;
    }
}
