/*
 * Shows a paged list of users returned by loadFollowerList for the current user, with
 * pull-to-refresh and load-more, and lets the user follow or unfollow each entry. initPresenter
 * requests page 0 with a page size of 10. onRefresh resets to page 0, and onLoadMore advances
 * pageIndex before requesting the next page. showFollowList replaces the adapter data when
 * pageIndex is 0 and appends otherwise, while showErrorTip rolls back a failed load-more. Each
 * row's follow state is read from and written to a local UserDao keyed by the listed user's id and
 * the current user's id, and each toggle is also reported to the presenter.
 */
package yk.videochat.activity.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FollowListContract;
import yk.videochat.localdb.UserDao;
import yk.videochat.model.FanFragmentModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.FollowPresenter;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.SwipeRefreshView;

public class FollowerActivity extends BaseActivity<FollowPresenter, FanFragmentModel> implements SwipeRefreshLayout.OnRefreshListener, FollowListContract.FollowListView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.follower_recycleview)
    RecyclerView followerRecycleview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    /**
     * Row adapter; its data is replaced for page 0 and appended to for later pages.
     */
    private BaseQuickAdapter<UserEasyBean> followerAdapter;
    /**
     * Local store of follow pairs, read on every row bind and click to decide the button state.
     */
    private UserDao followManager;
    /**
     * Zero-based number of the most recently requested page; showFollowList uses it to choose
     * between replacing and appending.
     */
    private int pageIndex=0;
    /**
     * True only while a load-more request is outstanding, so showErrorTip can tell a failed next
     * page from a failed refresh.
     */
    private boolean loadingMore=false;



    @Override
    public int getLayoutId() {

        return R.layout.activity_follower;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        //请求到自己的关注人
        int userId=UserUtils.getCurrentUser(mContext)==null?-1:UserUtils.getCurrentUser(mContext).getId();
        mPresenter.loadFollowerList(userId, pageIndex, 10);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        refreshLayout.measure(0,0);
        followManager = new UserDao(this);
        refreshLayout.setItemCount(0);
        bannerTitle.setText(getResources().getText(R.string.my_follower));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        followerRecycleview.setLayoutManager(mLayoutManager);
        // Created with null data; rows appear only once showFollowList supplies a page.
        followerAdapter=new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list,null) {
            @Override
            protected void convert(BaseViewHolder helper, UserEasyBean item, int position) {
                bindItem(helper,item,position);
            }


            protected void bindItem(final BaseViewHolder helper, final UserEasyBean user, final int position) {
                helper.setText(R.id.follower_nickname,user.getUsername());
                // A row with no synopsis hides the description view; because row views are
                // recycled, the visible branch is needed to show it again for a later user.
                if (user.getSynopsis()==null){
                    helper.getView(R.id.follower_describe).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.follower_describe).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.follower_describe,user.getSynopsis());
                helper.setText(R.id.tv_uid,getResources().getString(R.string.uid)+user.getUid());
                Glide.with(mContext).load(user.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(FollowerActivity.this,PersonalCenterActivity.class);
                        intent.putExtra("userBean",user);
                        startActivity(intent);
                    }
                });
                // Label, background and text color come from the local DAO rather than the server
                // list: a stored pair shows the followed state with dark text 0xff333333,
                // otherwise the follow state with white text.
                if (followManager.hasUser(user.getId(), UserUtils.getCurrentUser(mContext).getId())){
                    //有数据
                    ((Button)helper.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.is_followed));
                    helper.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_follower);
                    ((Button)helper.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
                }
                else {
                    //无数据
                    ((Button)helper.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.follower));
                    helper.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_no_follower);
                    ((Button)helper.getView(R.id.ib_if_follower)).setTextColor(0xffffffff);
                }
                helper.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the DAO at click time instead of trusting the label, then flips
                        // both sides: unfollow deletes the pair and reports -1 to the presenter,
                        // follow inserts the user and reports 1.
                        if (followManager.hasUser(user.getId(), UserUtils.getCurrentUser(mContext).getId())) {
                            //取消关注;
                            followManager.deleteUser(user.getId(), UserUtils.getCurrentUser(mContext).getId());
                            helper.setText(R.id.ib_if_follower,getResources().getString(R.string.follower));
                            helper.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_no_follower);
                            mPresenter.followUser(UserUtils.getCurrentUser(mContext).getId(), user.getId(), -1);
                            ((Button)helper.getView(R.id.ib_if_follower)).setTextColor(0xffffffff);

                        } else {
                            followManager.insertUser(user);
                            helper.setText(R.id.ib_if_follower,getResources().getString(R.string.is_followed));
                            helper.setBackgroundRes(R.id.ib_if_follower,R.drawable.button_follower);
                            helper.setTextColor(R.id.ib_if_follower,R.color.text_color);

                            mPresenter.followUser(UserUtils.getCurrentUser(mContext).getId(), user.getId(), 1);
                            ((Button)helper.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
                        }
                    }
                });
            }
        };
        followerRecycleview.setAdapter(followerAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields once the base class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.banner_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging, so showFollowList will replace the list with the response.
        pageIndex=0;
        mPresenter.loadFollowerList(UserUtils.getCurrentUser(mContext).getId(),pageIndex,10);
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; if the request fails showErrorTip steps the index back.
        pageIndex++;
        loadingMore=true;
        // For example, with pageIndex now 2 this requests the third page of 10 rows, which
        // showFollowList appends.
        mPresenter.loadFollowerList(UserUtils.getCurrentUser(mContext).getId(),pageIndex,10);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh leaves pageIndex at 0; a failed load-more moving from 2 to 3 returns to
        // 2, so the next load-more asks for page 3 again.
        if (loadingMore) {
            loadingMore=false;
            pageIndex--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onFollowSuccess() {

    }

    @Override
    public void showFollowList(List<UserEasyBean> datas) {

        // Page 0 means the response belongs to the first load or a refresh, so the spinner stops
        // and the data is replaced; any other page clears the load-more flag and appends.
        if (pageIndex == 0) {
            refreshLayout.setRefreshing(false);
            followerAdapter.setNewData(datas);
        } else {
            loadingMore=false;
            refreshLayout.setLoading(false);
            followerAdapter.addData(datas);
        }
    }


}
