/*
 * Shows the current user's block list in pages of ten, and lets them open a profile or remove an
 * entry. initPresenter hands this view and its model to the presenter and asks for page 0.
 * showBlackList, the view callback for results, replaces the adapter data when pageIndex is 0 and
 * appends otherwise; onItemRemoved drops one row after a removal. Pull-to-refresh resets pageIndex
 * to 0, and load-more raises it before asking, so pageIndex always describes the page whose reply
 * comes next.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.BlackListContract;
import yk.videochat.model.BlackListModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.BlackListPresenter;
import app.videochat.utils.UserUtils;
import app.videochat.utils.VideoUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.SwipeRefreshView;

public class BlackListActivity
  extends BaseActivity<BlackListPresenter, BlackListModel>
  implements SwipeRefreshLayout.OnRefreshListener, BlackListContract.BlackListView, SwipeRefreshView.OnLoadMoreListener
{
  /**
   * Created in initView with no data; rows arrive through setNewData and addData.
   */
  private BaseQuickAdapter<UserEasyBean> adapter;
  @BindView(R.id.banner_left)
  TextView bannerLeft;
  @BindView(R.id.banner_title)
  TextView bannerTitle;
  /**
   * Zero-based page number sent with each request, and read by showBlackList to choose between
   * replacing and appending.
   */
  private int pageIndex = 0;
  @BindView(R.id.recyclerView_blacklist)
  RecyclerView recyclerViewBlacklist;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshView refreshLayout;
  private List<VideoEntity> videoList;
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_blacklist;
  }
  
  @Override
  public void initPresenter()
  {
    this.videoList = VideoUtils.getVideoList();
    // The presenter is given this view and the model before the first request is made.
    this.mPresenter.setVM(this, this.mModel);
    // Asks for page 0 with a page size of 10 for the logged-in user's id.
    this.mPresenter.getBlackList(UserUtils.getUser(this.mContext).getId(), this.pageIndex, 10);
  }
  
  @Override
  public void initView()
  {
    Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4F).scrimStartAlpha(0.0F).scrimEndAlpha(0.0F).build());
    this.refreshLayout.setOnRefreshListener(this);
    this.refreshLayout.setOnLoadMoreListener(this);
    this.refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
    // Measuring the refresh view first lets the spinner from setRefreshing(true) show before the
    // first layout pass.
    this.refreshLayout.measure(0, 0);
    this.refreshLayout.setRefreshing(true);
    this.refreshLayout.setItemCount(0);
    this.bannerTitle.setText(getResources().getString(R.string.black_list));
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    this.recyclerViewBlacklist.setLayoutManager(manager);
    // The adapter is raw, so convert casts each item back to UserEasyBean before binding.
    this.adapter = new BaseQuickAdapter(R.layout.item_black_list, null)
    {
      @Override
      protected void convert(BaseViewHolder holder, Object item, int position)
      {
        bindItem(holder, (UserEasyBean) item, position);
      }
      
      protected void bindItem(BaseViewHolder holder, final UserEasyBean user, final int position)
      {
        holder.setText(R.id.follower_nickname, user.getUsername());
        holder.setText(R.id.follower_describe, user.getSynopsis());
        // Only a null synopsis hides the description; an empty string still leaves the view
        // visible.
        if (user.getSynopsis() == null) {
          holder.getView(R.id.follower_describe).setVisibility(View.GONE);
        } else {
          holder.getView(R.id.follower_describe).setVisibility(View.VISIBLE);
        }
        // The uid is shown after a localized label taken from resources.
        holder.setText(R.id.tv_uid, BlackListActivity.this.getResources().getString(R.string.uid) + user.getUid());
        // Loads the avatar center-cropped and then made circular; if loading fails, the default
        // image is shown.
        Glide.with(mContext).load(user.getAvatar()).error(R.mipmap.default_avate).centerCrop().transform(new BitmapTransformation[] { new GlideCircleTransform(mContext) }).into((ImageView)holder.getView(R.id.iv_follower_avatar));
        holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            Intent intent = new Intent(BlackListActivity.this, PersonalCenterActivity.class);
            // The tapped user is handed to the profile screen under the key userBean.
            intent.putExtra("userBean", user);
            BlackListActivity.this.startActivity(intent);
          }
        });
        holder.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            // The position captured at bind time goes along with the request so that onItemRemoved
            // can drop that row.
            BlackListActivity.this.mPresenter.removeFromBlackList(UserUtils.getUser(mContext).getId(), user.getId(), position);
          }
        });
      }
    };
    this.recyclerViewBlacklist.setAdapter(this.adapter);
  }
  
  @OnClick(R.id.banner_left)
  public void onViewClicked()
  {
    finish();
  }
  
  @Override
  public void onItemRemoved(int position)
  {
    // Removes the row from the adapter data; the full notify that follows redraws the list.
    this.adapter.remove(position);
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onLoadMore()
  {
    // Raised before the request so that the reply arrives with a nonzero index and is appended.
    this.pageIndex += 1;
    this.mPresenter.getBlackList(UserUtils.getUser(this.mContext).getId(), this.pageIndex, 10);
  }
  
  @Override
  public void onRefresh()
  {
    // Back to 0 so the reply replaces the list; for example, after two load-mores pageIndex is 2,
    // and a refresh resets it so the reply replaces all rows.
    this.pageIndex = 0;
    this.mPresenter.getBlackList(UserUtils.getUser(this.mContext).getId(), this.pageIndex, 10);
  }
  
  @Override
  public void showBlackList(List<UserEasyBean> list)
  {
    // Page 0 ends the pull-to-refresh spinner and replaces all rows; later pages end the load-more
    // indicator and append.
    if (this.pageIndex == 0)
    {
      this.refreshLayout.setRefreshing(false);
      this.adapter.setNewData(list);
      return;
    }
    this.refreshLayout.setLoading(false);
    this.adapter.addData(list);
  }
  
  @Override
  public void showErrorTip(String message) {}
  
  @Override
  public void showLoading(String message) {}
  
  @Override
  public void stopLoading() {}
}
