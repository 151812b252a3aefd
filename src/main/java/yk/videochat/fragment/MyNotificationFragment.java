/*
 * Shows the signed-in user's notifications in a paged list with pull-to-refresh and load-more.
 * initPresenter connects the presenter to this view and asks for page 0 with 10 items. Results
 * come back through showMyNotify, which replaces the list when pageIndex is 0 and appends to it
 * otherwise. pageIndex and loadingMore are shared by onRefresh, onLoadMore, showMyNotify and
 * showErrorTip: a load-more raises pageIndex before its request, and a failed load-more lowers it
 * again. Each row shows the signed-in user's name and avatar next to the item's content and time.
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

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.NotificationContract;
import yk.videochat.model.NotificationModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.NotificationPresenter;
import app.videochat.utils.UserUtils;
import app.videochat.utils.VideoUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.SwipeRefreshView;

public class MyNotificationFragment extends BaseFragment<NotificationPresenter, NotificationModel> implements SwipeRefreshLayout.OnRefreshListener, NotificationContract.NotificationView, SwipeRefreshView.OnLoadMoreListener {
    @BindView(R.id.follower_recycleview)
    RecyclerView followerRecycleview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Created in initView with no data; showMyNotify fills it through setNewData or addData.
     */
    private BaseQuickAdapter<MyNotificationBean> adapter;
    /**
     * Zero-based page sent to loadMyNotify. A response that arrives while this is 0 replaces the
     * list instead of extending it.
     */
    private int pageIndex = 0;
    /**
     * True only between onLoadMore and the matching showMyNotify or showErrorTip. It tells
     * showErrorTip whether pageIndex must be rolled back.
     */
    private boolean loadingMore;

    private Unbinder unbinder;
    private List<VideoEntity> videoList;

    public static MyNotificationFragment newInstance() {
        return new MyNotificationFragment();
    }

    @Override
    public void initPresenter() {
        videoList = VideoUtils.getVideoList();
        mPresenter.setVM(this, mModel);
        // First request: page 0, page size 10, for the signed-in user's id. The same user lookup
        // is repeated on every later request.
        mPresenter.loadMyNotify(UserUtils.getUser(mContext).getId(), pageIndex, 10);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_notify;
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
        // Passing null as the initial data leaves the list empty until the first response arrives.
        adapter = new BaseQuickAdapter<MyNotificationBean>(R.layout.item_mynotify_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, MyNotificationBean item, int position) {
                bindItem(helper, item, position);
            }

            protected void bindItem(BaseViewHolder holder, final MyNotificationBean item, int position) {
                // The name and avatar come from the signed-in user, not from the item, so every
                // row shows the same header. Only content and time vary per item.
                holder.setText(R.id.follower_nickname, UserUtils.getUser(mContext).getUsername());
                holder.setText(R.id.notify_describe, item.getContent());
                holder.setText(R.id.notify_time, item.getCreatetime());
                Glide
                        .with(mContext)
                        .load(UserUtils.getUser(mContext).getAvatar())
                        .centerCrop()
                        .error(R.mipmap.default_avate)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) holder.getView(R.id.iv_follower_avatar));
                // The listener is attached to the whole row. The click passes the signed-in
                // user's id, not the item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.setRead(UserUtils.getUser(mContext).getId());
                    }
                });
            }
        };
        followerRecycleview.setAdapter(adapter);
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more is undone. For example, if pageIndex is 2 and that request
        // fails, pageIndex returns to 1, so the next onLoadMore asks for page 2 again instead of
        // skipping it.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound views to null. Any use of them after this point would hit null.
        unbinder.unbind();
    }

    @Override
    public void showSystemNotify(List<NotificationBean> sysNotify) {

    }

    @Override
    public void showMyNotify(List<MyNotificationBean> mynotifys) {
        // Page 0 means this is the answer to the first load or to a refresh, so it replaces the
        // whole list.
        if (pageIndex == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(mynotifys);
            // A null or empty first page shows the no-data layout. Any other first page hides it.
            if (mynotifys != null && mynotifys.size() != 0) {
                rlNodata.setVisibility(View.GONE);
            } else {
                rlNodata.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages end the load-more state and are added after the existing rows.
            refreshLayout.setLoading(false);
            loadingMore = false;
            adapter.addData(mynotifys);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the flag makes sure that an error after a refresh never lowers pageIndex below
        // 0. showErrorTip leaves pageIndex at 0 when loadingMore is false.
        loadingMore = false;
        pageIndex = 0;
        mPresenter.loadMyNotify(UserUtils.getUser(mContext).getId(), pageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is raised before the request. From 0, the request goes out for page 1, and
        // showMyNotify then takes the append branch.
        pageIndex++;
        loadingMore = true;
        mPresenter.loadMyNotify(UserUtils.getUser(mContext).getId(), pageIndex, 10);
    }
}
