/*
 * Searches users by keyword and uid ten at a time through the presenter and lists them with follow
 * buttons. initPresenter requests page 0, refresh resets to page 0, and load-more moves to the
 * next page. The presenter answers through showPeopleList or showErrorTip, which use page and
 * loadingMore to replace, append or roll back. Each row reads its follow state from the local
 * UserDao for the logged-in user, and tapping the button flips that table and sends the change to
 * the presenter.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.PeopleSearchContract.PeopleSearchView;
import yk.videochat.localdb.UserDao;
import yk.videochat.model.SearchPeopleModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.PeoplePresenter;
import app.videochat.utils.UserUtils;
import app.videochat.utils.VideoUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.SwipeRefreshView;

public class SearchPeopleFragment extends BaseFragment<PeoplePresenter, SearchPeopleModel>
        implements SwipeRefreshLayout.OnRefreshListener, PeopleSearchView, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.follower_recycleview)
    RecyclerView followerRecycleview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    Unbinder unbinder;

    private BaseQuickAdapter<UserEasyBean> adapter;
    /**
     * Zero-based page of the last request; load-more raises it and a failed load-more lowers it
     * again.
     */
    private int page = 0;
    /**
     * True while a load-more request is out; it decides whether showErrorTip stops the footer
     * spinner and rolls back page, or stops the refresh spinner.
     */
    private boolean loadingMore;
    private UserDao followDao;
    private String keywords;
    private List<VideoEntity> videos;
    private int uid;

    /**
     * Keywords and uid go into the arguments so onCreate can read them back, also after the
     * fragment is recreated.
     */
    public static SearchPeopleFragment newInstance(String keywords, int uid) {
        SearchPeopleFragment f = new SearchPeopleFragment();
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        args.putInt("uid", uid);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getInt("uid");
            keywords = args.getString("keywords");
        }
    }

    @Override
    public void initPresenter() {
        videos = VideoUtils.getVideoList();
        mPresenter.setVM(this, mModel);
        // The first request is page 0 of size 10, so its answer replaces the list.
        mPresenter.searchPeople(keywords, uid,page, 10);
        followDao = new UserDao(getContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_people;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        followerRecycleview.setLayoutManager(manager);

        // Starts with no data; setNewData and addData in showPeopleList fill it.
        adapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, UserEasyBean item, int position) {
                bindFollowerItem(helper, item, position);
            }

            protected void bindFollowerItem(final BaseViewHolder holder, final UserEasyBean item, int position) {
                holder.setText(R.id.follower_nickname, item.getUsername());
                holder.setText(R.id.follower_describe, item.getSynopsis());
                Glide.with(mContext).load(item.getAvatar()).centerCrop()
                        .error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into((ImageView) holder.getView(R.id.iv_follower_avatar));

                // The row's follow state comes from the local table, keyed by this user and the
                // logged-in user.
                final boolean isFollowed = followDao.hasUser(item.getId(), UserUtils.getLoginUser(mContext).getId());
                if (isFollowed) {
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
                        // When nobody is logged in, the login dialog opens and nothing changes;
                        // otherwise the table is read again, so repeated taps alternate.
                        if (UserUtils.isLogin(getContext())) {
                            boolean followed = followDao.hasUser(item.getId(), UserUtils.getLoginUser(mContext).getId());
                            // Each branch updates the local table and the button first, then sends
                            // the change to the presenter: -1 for unfollow and 1 for follow.
                            if (followed) {
                                followDao.deleteUser(item.getId(), UserUtils.getLoginUser(mContext).getId());
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.follower));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
                                mPresenter.followPeople(UserUtils.getLoginUser(mContext).getId(), item.getId(), -1);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xffffffff);
                            } else {
                                followDao.insertUser(item);
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.is_followed));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
                                holder.setTextColor(R.id.ib_if_follower, R.color.text_color);
                                mPresenter.followPeople(UserUtils.getLoginUser(mContext).getId(), item.getId(), 1);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xff333333);
                            }
                        } else {
                            showLoginDialog();
                        }
                    }
                });

                // Tapping the avatar opens the user's page with the row's bean as the userBean
                // extra.
                holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("userBean", item);
                        startActivity(intent);
                    }
                });
            }
        };

        followerRecycleview.setAdapter(adapter);
    }



    private void showLoginDialog() {
        LoginDialog dialog = new LoginDialog();
        dialog.show(getActivity().getFragmentManager(), "dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A failed load-more is undone; for example, page 2 drops back to 1, so the next load-more
     * asks for 2 again. A failed refresh only stops the spinner, and the message is shown as a
     * toast in both cases.
     */
    @Override
    public void showErrorTip(String msg) {
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.setLoading(false);
            page--;
        } else {
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * loadingMore is cleared for every answer; page 0 replaces the rows and toggles the no-data
     * panel, and later pages are appended.
     */
    @Override
    public void showPeopleList(List<UserEasyBean> data) {
        loadingMore = false;
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(data);
            if (data == null || data.size() == 0) {
                rlNodata.setVisibility(View.VISIBLE);
                tvNodata.setText(getResources().getString(R.string.search_no_data));
                ivNodata.setImageResource(R.mipmap.nodata_search);
            } else {
                rlNodata.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setLoading(false);
            adapter.addData(data);
        }
    }

    @Override
    public void onFollowSuccess() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * Resets to page 0 so the answer replaces the rows instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 0;
        loadingMore = false;
        mPresenter.searchPeople(keywords, uid ,page, 10);
    }

    /**
     * Requests the next page; showErrorTip rolls page back if this request fails.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadingMore = true;
        mPresenter.searchPeople(keywords, uid,page, 10);
    }

}
