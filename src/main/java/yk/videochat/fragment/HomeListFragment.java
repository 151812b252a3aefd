/*
 * Shows a two-column grid of channels for the signed-in user, with pull-to-refresh and load-more
 * handled by RefreshLayout. View setup, refresh, load-more, resume and each visibility change all
 * send the same loadChannels request with the current user's id. The presenter answers through
 * showChannelList, which replaces the grid and closes both the refresh and the load-more
 * indicators. Errors come back through showErrorTip as a short toast.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.widget.Toast;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import yk.videochat.adapter.VideoQuickAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.OnItemClickListener;
import yk.videochat.bean.Channel;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;
import yk.videochat.model.HomeMoel;
import yk.videochat.pk.R;
import yk.videochat.presenter.ChannelPresenter;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.refresh.NormalRefreshViewHolder;
import yk.videochat.view.refresh.RefreshLayout;

public class HomeListFragment extends BaseFragment<ChannelPresenter, HomeMoel> implements RefreshLayout.RefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener, ChannelContract.ChannelView {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.refresh)
    public RefreshLayout refreshLayout;
    private VideoQuickAdapter adapter;
    private Context context;
    private String channelId;
    /**
     * Static, so one counter is shared by every instance of this fragment and survives its
     * recreation; each load-more raises it by one.
     */
    private static int pageIndex = 0;//加载更多时用到的页码，从0开始


    @Override
    protected int getLayoutResource() {
        // Keeps the host activity for initView and the load calls; getActivity returns null while
        // the fragment is detached.
        context = getActivity();
        return R.layout.fragment_home_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        // The channel id is read from the "id" argument; with no arguments it stays null.
        if (getArguments() != null) {
            channelId = getArguments().getString("id");
        }

        // Starts with no data; showChannelList fills it through setNewData.
        adapter = new VideoQuickAdapter(R.layout.item_first, null);
        rv_content.setLayoutManager(new GridLayoutManager(context, 2));
        rv_content.setHasFixedSize(true);
        adapter.openLoadAnimation(2);
        rv_content.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);//加载更多监听
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new NormalRefreshViewHolder(context, true));
        // The result of getCurrentUser is dereferenced directly, so a current user must exist
        // before the view is set up.
        mPresenter.loadChannels(UserUtils.getCurrentUser(context).getId());

        //设置点击事件
        rv_content.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("position====" + position);

            }
        });

    }


    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String message) {
        ToastUtils.showWithDuration(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showChannelList(List<Channel> channels) {
        // setNewData replaces the whole list, so each response, including one caused by load-more,
        // shows only the latest list rather than adding to it.
        adapter.setNewData(channels);
        // Both indicators are ended here because refresh and load-more share this one callback.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();

    }

    @Override
    public void showTopVideos(List<TopPostData> topPostDataList) {

    }


    @Override
    public void onLoadMoreRequested() {


    }

    @Override
    public void onRefreshLayoutBeginRefreshing(RefreshLayout refreshLayout) {
        System.out.println("onRefreshLayoutBeginRefreshing===");
        mPresenter.loadChannels(UserUtils.getCurrentUser(context).getId());
    }
    @Override
    public boolean onRefreshLayoutBeginLoadingMore(RefreshLayout refreshLayout) {
        // The counter rises before the request is sent; showChannelList ends the loading-more
        // state when the list arrives.
        pageIndex++;
        mPresenter.loadChannels(UserUtils.getCurrentUser(context).getId());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen fetches the channels again.
        mPresenter.loadChannels(UserUtils.getCurrentUser(context).getId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so the list is requested in either case.
        mPresenter.loadChannels(UserUtils.getCurrentUser(context).getId());
    }
}
