/*
 * Wires VideoContainerFragment's container and two tab labels from the layout, and routes taps on
 * both labels to onViewClicked. The constructor finds each required view, casts it into the target
 * field and keeps both clickable views. unbind nulls the fields, detaches both listeners and
 * clears the target, and it throws on a second call.
 */
package yk.videochat.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yk.videochat.pk.R;

public class VideoContainerFragment_ViewBinding<T extends VideoContainerFragment>
  implements Unbinder
{
  protected T target;
  /**
   * Held only so unbind can detach the click listener from the same view.
   */
  private View tvRecomandView;
  private View tvRoomView;
  
  public VideoContainerFragment_ViewBinding(final T target, View source)
  {
    this.target = target;
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", FrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_recomand, "field 'tvRecomand' and method 'onViewClicked'");
    target.tvRecomand = Utils.castView(view, R.id.tv_recomand, "field 'tvRecomand'", TextView.class);
    this.tvRecomandView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so rapid taps do not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The source parameter is reused for the tv_room view, since the root is not needed after this
    // last lookup.
    source = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onViewClicked'");
    target.tvRoom = Utils.castView(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    this.tvRoomView = source;
    source.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.layoutContainer = null;
    target.tvRecomand = null;
    target.tvRoom = null;
    // Removing the listeners drops their references to the target fragment.
    this.tvRecomandView.setOnClickListener(null);
    this.tvRecomandView = null;
    this.tvRoomView.setOnClickListener(null);
    this.tvRoomView = null;
    this.target = null;
  }
}
