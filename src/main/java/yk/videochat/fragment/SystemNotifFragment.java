/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more. The presenter
 * fetches pages of ten through loadSystemNotify and reports back through showSystemNotify or
 * showErrorTip. The page and loadingMore fields are shared between those callbacks and the refresh
 * and load-more handlers. They decide whether a result replaces the list or is appended, and how a
 * failed load is undone. Tapping a row asks the presenter to mark notifications read for the
 * current user, and views are bound in onCreateView and unbound in onDestroyView.
 */
package yk.videochat.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.NotificationContract;
import yk.videochat.presenter.NotificationPresenter;
import yk.videochat.model.NotificationModel;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;
import app.videochat.utils.VideoUtils;
import yk.videochat.view.SwipeRefreshView;

public class SystemNotifFragment
  extends BaseFragment<NotificationPresenter, NotificationModel>
  implements SwipeRefreshLayout.OnRefreshListener, NotificationContract.NotificationView, SwipeRefreshView.OnLoadMoreListener
{
  private BaseQuickAdapter<NotificationBean> adapter;
  @BindView(R.id.follower_recycleview)
  RecyclerView followerRecycleview;
  @BindView(R.id.iv_nodata)
  ImageView ivNodata;
  /**
   * Zero-based page index sent to the presenter; 0 means the first page and makes showSystemNotify
   * replace the list.
   */
  private int page = 0;
  /**
   * True while a load-more request is pending, so that an error can roll page back.
   */
  private boolean loadingMore;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshView refreshLayout;
  @BindView(R.id.rl_nodata)
  RelativeLayout rlNodata;
  Unbinder unbinder;
  private List<VideoEntity> videos;
  
  public static SystemNotifFragment newInstance()
  {
    return new SystemNotifFragment();
  }
  
  @Override
  public void initPresenter()
  {
    this.videos = VideoUtils.getVideoList();
    // The presenter needs its view and model before the first request below, which asks for page 0
    // with ten items.
    this.mPresenter.setVM(this, this.mModel);
    this.mPresenter.loadSystemNotify(this.page, 10);
  }
  
  @Override
  protected void initView()
  {
    this.refreshLayout.setOnRefreshListener(this);
    this.refreshLayout.setOnLoadMoreListener(this);
    this.refreshLayout.setColorSchemeResources(new int[] { R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark });
    this.refreshLayout.measure(0, 0);
    this.refreshLayout.setItemCount(0);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.followerRecycleview.setLayoutManager(layoutManager);
    // The adapter starts with no data; rows appear once showSystemNotify delivers a page.
    this.adapter = new BaseQuickAdapter(R.layout.item_systemnotify_list, null)
    {
      @Override
      protected void convert(BaseViewHolder holder, Object item, int position)
      {
        bindItem(holder, (NotificationBean)item, position);
      }
      
      protected void bindItem(BaseViewHolder holder, NotificationBean bean, int position)
      {
        // Every row shows the same system_notify title string; only the content and creation time
        // vary per item.
        holder.setText(R.id.follower_nickname, SystemNotifFragment.this.getResources().getString(R.string.system_notify));
        holder.setText(R.id.follower_describe, bean.getContent());
        holder.setText(R.id.notify_time, bean.getCreatetime());
        // The listener is registered on the whole item row.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            // The request carries the current user's id, not the tapped item, so it is not tied to
            // one notification.
            SystemNotifFragment.this.mPresenter.setRead(UserUtils.getCurrentUser(mContext).getId());
          }
        });
      }
    };
    this.followerRecycleview.setAdapter(this.adapter);
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The unbinder comes from onCreateView and nulls the bound views so they are not used after
    // the view is gone.
    this.unbinder.unbind();
  }
  
  @Override
  public void onLoadMore()
  {
    // Advancing first makes showSystemNotify see a page above 0 and append. For example, after the
    // first page (0), load-more requests page 1.
    this.page += 1;
    this.loadingMore = true;
    this.mPresenter.loadSystemNotify(this.page, 10);
  }
  
  @Override
  public void onRefresh()
  {
    // Going back to page 0 makes the response replace the list. Clearing loadingMore keeps a later
    // error from decrementing page.
    this.loadingMore = false;
    this.page = 0;
    this.mPresenter.loadSystemNotify(this.page, 10);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.unbinder = ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  protected int getLayoutResource()
  {
    return R.layout.fragment_system_notification;
  }
  
  @Override
  public void showErrorTip(String message)
  {
    // Only a failed load-more is rolled back. For example, if page 2 fails, page returns to 1 so
    // the next load-more asks for 2 again. A failed refresh or first load changes nothing here.
    if (this.loadingMore)
    {
      this.loadingMore = false;
      this.page -= 1;
      this.refreshLayout.setLoading(false);
    }
  }
  
  @Override
  public void showLoading(String message) {}
  
  @Override
  public void showMyNotify(List<MyNotificationBean> list) {}
  
  @Override
  public void showSystemNotify(List<NotificationBean> list)
  {
    // The first page replaces the list, later pages are appended.
    if (this.page == 0)
    {
      this.refreshLayout.setRefreshing(false);
      // A null or empty first page shows the no-data layout; any item hides it.
      if ((list != null) && (list.size() != 0)) {
        this.rlNodata.setVisibility(View.GONE);
      } else {
        this.rlNodata.setVisibility(View.VISIBLE);
      }
      this.adapter.setNewData(list);
    }
    else
    {
      // Later pages stop the load-more indicator and clear loadingMore before appending, so an
      // empty page adds nothing.
      this.refreshLayout.setLoading(false);
      this.loadingMore = false;
      this.adapter.addData(list);
    }
  }
  
  @Override
  public void stopLoading() {}
}
