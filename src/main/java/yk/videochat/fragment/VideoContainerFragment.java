/*
 * Hosts two ViewPagerLayoutManagerFragment tabs in one container and switches between them by
 * showing one and hiding the other. onCreateView binds the views and reads position, page, source
 * and the load-more flag from the arguments. It also picks a cached video list by source. initTabs
 * then creates or reuses the child fragments and shows the home tab, and the two text views call
 * switchTab through onViewClicked.
 */
package yk.videochat.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import android.text.TextUtils;

import java.util.List;

import yk.videochat.base.BaseFragment;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.CacheManager;

public class VideoContainerFragment
  extends BaseFragment
{
  @BindView(R.id.layout_container)
  FrameLayout layoutContainer;
  private String from;
  private ViewPagerLayoutManagerFragment homeFragment;
  private boolean loadMore;
  private int page;
  private int position;
  private ViewPagerLayoutManagerFragment roomFragment;
  private int startPosition;
  @BindView(R.id.tv_recomand)
  TextView tvRecomand;
  @BindView(R.id.tv_room)
  TextView tvRoom;
  Unbinder unbinder;
  private List<VideoEntity> videoList;
  
  private void initTabs(Bundle savedInstanceState)
  {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // The tag lookup tells whether the child manager already holds the tabs, for example after
    // recreation. New instances are added only when it does not.
    if (getChildFragmentManager().findFragmentByTag("homeTabFragment") == null)
    {
      // Both tabs are built from the same arguments, with null as the fourth argument.
      this.homeFragment = ViewPagerLayoutManagerFragment.newInstance(this.position, this.page, this.loadMore, null, this.from);
      this.roomFragment = ViewPagerLayoutManagerFragment.newInstance(this.position, this.page, this.loadMore, null, this.from);
      transaction.add(R.id.layout_container, this.homeFragment, "homeTabFragment");
      transaction.add(R.id.layout_container, this.roomFragment, "roomTabFragment");
    }
    else
    {
      // Existing tabs: reuse the fragments the manager already holds.
      this.homeFragment = ((ViewPagerLayoutManagerFragment)getChildFragmentManager().findFragmentByTag("homeTabFragment"));
      this.roomFragment = ((ViewPagerLayoutManagerFragment)getChildFragmentManager().findFragmentByTag("roomTabFragment"));
    }
    // Committed transactions run in order, so the adds above run before the show and hide that
    // switchTab commits.
    transaction.commit();
    switchTab(0);
  }
  
  // 0 shows the home tab, 1 the room tab.
  private void switchTab(int tab)
  {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    try
    {
      // Resets system UI visibility flags on every switch; any failure here, such as a missing
      // activity, is ignored.
      getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
    }
    catch (Exception e) {}
    switch (tab)
    {
    case 0:
      transaction.show(this.homeFragment);
      transaction.hide(this.roomFragment);
      // commitAllowingStateLoss lets the switch go through even after state has been saved, at the
      // risk of the change not being restored.
      transaction.commitAllowingStateLoss();
      break;
    case 1:
      transaction.show(this.roomFragment);
      transaction.hide(this.homeFragment);
      transaction.commitAllowingStateLoss();
      break;
    // Any other value changes nothing, and its transaction is never committed.
    default:
      break;
    }
  }
  
  @Override
  public void initPresenter() {}
  
  @Override
  protected int getLayoutResource()
  {
    return R.layout.video_container;
  }
  
  @Override
  protected void initView() {}
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.unbinder = ButterKnife.bind(this, view);
    Bundle arguments = getArguments();
    // Without arguments, position, page and loadMore keep 0 and false, and from stays null.
    if (arguments != null)
    {
      this.position = arguments.getInt("position");
      this.startPosition = this.position;
      this.page = arguments.getInt("page");
      this.from = arguments.getString("isfrom");
      // Defaults to the videoListInfo cache key; an isfrom of "Center" switches to the
      // personal-centre key. The isEmpty check keeps the equals call off a null string.
      Object cached = CacheManager.getInstance().getWeak("videoListInfo");
      if ((!TextUtils.isEmpty(arguments.getString("isfrom"))) && (arguments.getString("isfrom").equals("Center"))) {
        cached = CacheManager.getInstance().getWeak("personCentervideoListInfo");
      }
      // The weakly held entry may already be gone, in which case videoList stays unchanged.
      if (cached != null) {
        this.videoList = ((List)cached);
      }
      this.loadMore = arguments.getBoolean("loadMore");
    }
    initTabs(savedInstanceState);
    return view;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.unbinder.unbind();
  }
  
  @OnClick({R.id.tv_recomand, R.id.tv_room})
  public void onViewClicked(View view)
  {
    int id = view.getId();
    if (id == R.id.tv_recomand) {
      switchTab(0);
    } else if (id == R.id.tv_room) {
      switchTab(1);
    }
  }
}
