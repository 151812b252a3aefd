/*
 * A fragment that only inflates the fragment_test layout; it sets up no presenter and no views.
 */
package yk.videochat.fragment;

import yk.videochat.base.BaseFragment;
import yk.videochat.pk.R;

public class TestFragment
  extends BaseFragment
{
  @Override
  protected int getLayoutResource()
  {
    return R.layout.fragment_test;
  }
  
  @Override
  public void initPresenter() {}
  
  @Override
  protected void initView() {}
}
