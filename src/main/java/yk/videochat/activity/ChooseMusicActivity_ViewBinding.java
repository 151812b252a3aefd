/*
 * Connects ChooseMusicActivity's views to its fields by id and sends four clickable views to
 * onViewClicked. The constructor does all the lookups and listener setup once, for the given root
 * view. unbind undoes this by setting the fields to null and removing the listeners, and it may
 * run only once.
 */
package yk.videochat.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

/**
 * The type parameter lets the same binding serve the activity or any subclass of it.
 */
public class ChooseMusicActivity_ViewBinding<T extends ChooseMusicActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fields are
   * cleared.
   */
  private View searchCancelView;

  private View cancelButtonView;

  private View takeVideoView;

  private View uploadMusicView;

  public ChooseMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails with an error that names the given field description.
    target.inputSearchContentEt = Utils.findRequiredViewAsType(source, R.id.input_search_content_et, "field 'inputSearchContentEt'", TextView.class);
    target.searchContentCancelTv = Utils.findRequiredViewAsType(source, R.id.search_content_cancel_tv, "field 'searchContentCancelTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
    target.rlSearchCommend = Utils.findRequiredViewAsType(source, R.id.rl_search_commend, "field 'rlSearchCommend'", RelativeLayout.class);
    target.inputSearchContentEt1 = Utils.findRequiredViewAsType(source, R.id.input_search_content_et1, "field 'inputSearchContentEt1'", EditText.class);
    // The same view fills the field and receives the listener, so its description names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.search_content_cancel_tv1, "field 'searchContentCancelTv1' and method 'onViewClicked'");
    target.searchContentCancelTv1 = Utils.castView(view, R.id.search_content_cancel_tv1, "field 'searchContentCancelTv1'", TextView.class);
    searchCancelView = view;
    // The debouncing listener drops rapid repeat clicks before doClick passes the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearchSecond = Utils.findRequiredViewAsType(source, R.id.ll_search_second, "field 'llSearchSecond'", LinearLayout.class);
    target.rlSearchSecond = Utils.findRequiredViewAsType(source, R.id.rl_search_second, "field 'rlSearchSecond'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    target.btCancle = Utils.castView(view, R.id.bt_cancle, "field 'btCancle'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_video, "field 'tvTakeVideo' and method 'onViewClicked'");
    target.tvTakeVideo = Utils.castView(view, R.id.tv_take_video, "field 'tvTakeVideo'", TextView.class);
    takeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_music, "field 'tvUploadMusic' and method 'onViewClicked'");
    target.tvUploadMusic = Utils.castView(view, R.id.tv_upload_music, "field 'tvUploadMusic'", TextView.class);
    uploadMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.inputSearchContentEt = null;
    target.searchContentCancelTv = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.llSearchContent = null;
    target.rlSearchCommend = null;
    target.inputSearchContentEt1 = null;
    target.searchContentCancelTv1 = null;
    target.llSearchSecond = null;
    target.rlSearchSecond = null;
    target.btCancle = null;
    target.recyclerViewSearch = null;
    target.tvTakeVideo = null;
    target.tvUploadMusic = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    takeVideoView.setOnClickListener(null);
    takeVideoView = null;
    uploadMusicView.setOnClickListener(null);
    uploadMusicView = null;

    // Marks the binding as cleared, which the check at the start of unbind relies on.
    this.target = null;
  }
}
