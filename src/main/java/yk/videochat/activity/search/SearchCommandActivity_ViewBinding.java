/*
 * Binds the search screen's views to fields on the activity and sends taps on the search and
 * cancel views to the activity's single onViewClicked handler. The constructor looks up every view
 * in the given root and fails at once if a required id is absent. It keeps the two clickable views
 * so that unbind can detach their listeners. Unbind then nulls every field, and it can run only
 * once.
 */
package yk.videochat.activity.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class SearchCommandActivity_ViewBinding<T extends SearchCommandActivity> implements Unbinder {
  protected T target;

  private View searchClickView;

  private View cancelClickView;

  public SearchCommandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tv_command, "field 'tvCommand'", TextView.class);
    target.recycleCommend = Utils.findRequiredViewAsType(source, R.id.recycle_commend, "field 'recycleCommend'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchClickView = view;
    // Both listeners call the same handler, so onViewClicked must tell the two views apart by the
    // view it receives. The debouncing base class drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind ends up here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCommand = null;
    target.recycleCommend = null;
    target.tvSearch = null;
    target.tvCancle = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;

    this.target = null;
  }
}
