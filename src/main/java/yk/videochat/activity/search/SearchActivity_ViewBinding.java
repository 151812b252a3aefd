/*
 * Binds SearchActivity's six view fields from its layout and forwards clicks on the search box and
 * the cancel text. The views that get listeners are kept in private fields so unbind can remove
 * those listeners after nulling the activity's fields. unbind throws if the binding was already
 * cleared.
 */
package yk.videochat.activity.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View viewSearchContentEt;

  private View viewSearchContentCancelTv;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Taps on the search box reach onViewClicked(View) through a debouncing listener.
    view = Utils.findRequiredView(source, R.id.input_search_content_et, "field 'searchContentEt' and method 'onViewClicked'");
    target.searchContentEt = Utils.castView(view, R.id.input_search_content_et, "field 'searchContentEt'", EditText.class);
    viewSearchContentEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel text is bound to both overloads: doClick runs onViewClicked(v) first and then
    // onViewClicked(), which finishes the activity, so any work in the first overload runs before
    // the screen closes.
    view = Utils.findRequiredView(source, R.id.search_content_cancel_tv, "field 'searchContentCancelTv', method 'onViewClicked', and method 'onViewClicked'");
    target.searchContentCancelTv = Utils.castView(view, R.id.search_content_cancel_tv, "field 'searchContentCancelTv'", TextView.class);
    viewSearchContentCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
    // Views without click handlers are only looked up and type-checked; a missing id or a wrong
    // class throws here.
    target.searchRecordsLl = Utils.findRequiredViewAsType(source, R.id.search_content_show_ll, "field 'searchRecordsLl'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpSearchContent = Utils.findRequiredViewAsType(source, R.id.vp_searchContent, "field 'vpSearchContent'", ViewPager.class);
    target.llVpcontent = Utils.findRequiredViewAsType(source, R.id.ll_vpcontent, "field 'llVpcontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchContentEt = null;
    target.searchContentCancelTv = null;
    target.searchRecordsLl = null;
    target.tabLayout = null;
    target.vpSearchContent = null;
    target.llVpcontent = null;

    // Removing the listeners releases the anonymous classes that capture target.
    viewSearchContentEt.setOnClickListener(null);
    viewSearchContentEt = null;
    viewSearchContentCancelTv.setOnClickListener(null);
    viewSearchContentCancelTv = null;

    this.target = null;
  }
}
