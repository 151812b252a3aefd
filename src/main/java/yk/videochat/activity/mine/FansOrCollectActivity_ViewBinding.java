/*
 * Binds the fans/follow screen's four views into the activity's fields and sends clicks on the
 * back and add-people images to the same onViewClicked, passing the clicked view so the activity
 * can tell them apart. The constructor looks up each id in the source view and casts it to the
 * stated type; Butter Knife's required lookups throw when an id is missing or has the wrong type.
 * unbind reverses this by nulling the fields and removing both listeners. It clears target last,
 * so a second unbind call throws.
 */
package yk.videochat.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

/**
 * 关注或粉丝
 */

public class FansOrCollectActivity_ViewBinding<T extends FansOrCollectActivity> implements Unbinder {
    protected T target;
    /**
     * The back and add-people views are kept only so unbind can remove their click listeners.
     */
    private View viewIvBack;
    private View viewIvAddPeople;

    public FansOrCollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterUnbind) {
                target.onViewClicked(doClickAfterUnbind);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_people, "field 'ivAddPeople' and method 'onViewClicked'");
        target.ivAddPeople = Utils.castView(view, R.id.iv_add_people, "field 'ivAddPeople'", ImageView.class);
        viewIvAddPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterUnbind) {
                target.onViewClicked(doClickAfterUnbind);
            }
        });
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call gets here with target already null, because the first call cleared it at
        // its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tabLayout = null;
        target.ivAddPeople = null;
        target.vpContent = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvAddPeople.setOnClickListener(null);
        viewIvAddPeople = null;

        this.target = null;
    }
}
