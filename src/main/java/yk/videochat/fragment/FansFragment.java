/*
 * Shows a paged list of users, either the followed users (tab type 0) or the fans (any other
 * value), with pull-to-refresh, load-more and a follow button on each row. newInstance stores the
 * tab type in the arguments, onCreate reads it back, initPresenter asks for page 0 and initView
 * builds the adapter; the presenter answers through showFollowList or showErrorTip. pageIndex and
 * loadingMore link those calls: refresh resets to page 0 and replaces the rows, load-more moves to
 * the next page and appends, and a failed load-more steps the page back. Each row's follow state
 * is read from and written to a local UserDao, and every toggle is also sent to the presenter.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FollowListContract;
import yk.videochat.localdb.UserDao;
import yk.videochat.presenter.FollowPresenter;
import yk.videochat.model.FanFragmentModel;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.SwipeRefreshView;

public class FansFragment extends BaseFragment<FollowPresenter, FanFragmentModel> implements SwipeRefreshLayout.OnRefreshListener,
    FollowListContract.FollowListView,SwipeRefreshView.OnLoadMoreListener {


  @BindView(R.id.follower_recycleview)
  RecyclerView followerRecycleview;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshView refreshLayout;
  private UserDao followDao;
  /**
   * 0 loads followed users and anything else loads fans; it stays 0 when no arguments were set.
   */
  private int tabType;
  /**
   * Zero-based index of the page last requested; every request asks for 10 items.
   */
  private int pageIndex = 0;
  /**
   * True while a load-more request is pending; it tells showErrorTip which spinner to stop and
   * whether to step pageIndex back.
   */
  private boolean loadingMore;

  private BaseQuickAdapter<UserEasyBean> adapter;


  public static FansFragment newInstance(int tagType) {
    FansFragment fragment = new FansFragment();
    Bundle args = new Bundle();
    // The key "tag" must match the one read in onCreate.
    args.putInt("tag", tagType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      tabType = args.getInt("tag");
    }
  }

  @Override
  public void initPresenter() {
    mContext = getContext();
    mPresenter.setVM(this, mModel);
    int userID;
    // Without a logged-in user, -1 is sent as the user id for the first request.
    if (UserUtils.getUser(mContext) == null) {
      userID = -1;
    } else {
      userID = UserUtils.getUser(mContext).getId();
    }
    if (tabType == 0) {
      mPresenter.loadFollowerList(userID, pageIndex, 10);
    } else {
      mPresenter.loadFansList(userID, pageIndex, 10);
    }
  }

  @Override
  protected void initView() {

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
    refreshLayout.measure(0, 0);
    refreshLayout.setItemCount(0);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    followerRecycleview.setLayoutManager(layoutManager);
    followDao = new UserDao(getContext());
    // The adapter starts with no data; showFollowList fills it.
    adapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list, null) {
      @Override
      protected void convert(BaseViewHolder helper, UserEasyBean item, int position) {
        bindItem(helper, item, position);
      }

      protected void bindItem(final BaseViewHolder holder, final UserEasyBean user, int position) {
        holder.setText(R.id.follower_nickname, user.getUsername());
        holder.setText(R.id.follower_describe, user.getSynopsis());
        // Only a null synopsis hides the description; an empty string still leaves the view
        // visible.
        if (user.getSynopsis() == null) {
          holder.getView(R.id.follower_describe).setVisibility(View.GONE);
        } else {
          holder.getView(R.id.follower_describe).setVisibility(View.VISIBLE);
        }
        // The label is the localized uid prefix followed by the raw uid.
        holder.setText(R.id.tv_uid,getResources().getString(R.string.uid)+user.getUid());
        Glide.with(mContext)
            .load(user.getAvatar())
            .error(R.mipmap.default_avate)
            .centerCrop()
            .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
            .into((ImageView) holder.getView(R.id.iv_follower_avatar));

        // Tapping the avatar opens the personal center and passes the whole row user as the extra
        // "userBean".
        holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("userBean", user);
            startActivity(intent);
          }
        });

        // The button's look comes from the local store, keyed by the row user's id and the
        // logged-in user's id.
        if (followDao.hasUser(user.getId(), UserUtils.getUser(mContext).getId())) {
          ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.is_followed));
          holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
          ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
        } else {
          ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.follower));
          holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
          ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xffffffff);
        }
        holder.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The store is read again at click time instead of reusing the state drawn at bind
            // time, so the toggle follows the latest local change. The last argument to followUser
            // is -1 for unfollow and 1 for follow.
            if (followDao.hasUser(user.getId(), UserUtils.getUser(mContext).getId())) {
              //点击取消关注
              followDao.deleteUser(user.getId(), UserUtils.getUser(mContext).getId());
              holder.setText(R.id.ib_if_follower, getResources().getString(R.string.follower));
              holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
              mPresenter.followUser(UserUtils.getUser(mContext).getId(), user.getId(), -1);
              ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xffffffff);
            } else {
              // 点击关注
              followDao.insertUser(user);
              holder.setText(R.id.ib_if_follower, getResources().getString(R.string.is_followed));
              holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
              holder.setTextColor(R.id.ib_if_follower, R.color.text_color);
              mPresenter.followUser(UserUtils.getUser(mContext).getId(), user.getId(), 1);
              ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
            }
          }
        });
      }
    };
    followerRecycleview.setAdapter(adapter);
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_search_people;
  }

  @Override
  public void showErrorTip(String msg) {
    // A failed load-more undoes its page step; for example, if page 2 fails, pageIndex goes back
    // to 1 and the next onLoadMore asks for page 2 again. A failure at any other time only stops
    // the refresh spinner.
    if (loadingMore) {
      loadingMore = false;
      refreshLayout.setLoading(false);
      pageIndex--;
    } else {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void showLoading(String s) {
  }

  @Override
  public void stopLoading() {
  }

  @Override
  public void onFollowSuccess() {

  }

  @Override
  public void showFollowList(List<UserEasyBean> followList) {
    // tab 0 lists the users being followed, so they go into the local follow store
    if (tabType == 0) {
      for (int i = 0; i < followList.size(); i++) {
        followDao.insertUser(followList.get(i));
      }
    }
    loadingMore = false;
    // Page 0 comes from the first load or a refresh, so its rows replace the list; any later page
    // is appended. For example, after two load-mores, page 2's rows are added after the 20 rows
    // already shown.
    if (pageIndex == 0) {
      refreshLayout.setRefreshing(false);
      adapter.setNewData(followList);
    } else {
      refreshLayout.setLoading(false);
      adapter.addData(followList);
    }

  }

  @Override
  public void onRefresh() {
    // Resets paging so the reply is treated as a fresh first page. Without a logged-in user the
    // id -1 is sent, as in initPresenter.
    pageIndex = 0;
    // Cleared so that an error on this request stops the refresh spinner and does not step
    // pageIndex back.
    loadingMore = false;
    if (tabType == 0) {
      mPresenter.loadFollowerList(UserUtils.getUser(mContext).getId(), pageIndex, 10);
    } else {
      mPresenter.loadFansList(UserUtils.getUser(mContext).getId(), pageIndex, 10);
    }
  }

  @Override
  public void onLoadMore() {
    // The page is advanced before the request is sent; showErrorTip steps it back if the request
    // fails.
    pageIndex++;
    loadingMore = true;
    if (tabType == 0) {
      mPresenter.loadFollowerList(UserUtils.getUser(getContext()).getId(), pageIndex, 10);
    } else {
      mPresenter.loadFansList(UserUtils.getUser(getContext()).getId(), pageIndex, 10);
    }
  }
}
