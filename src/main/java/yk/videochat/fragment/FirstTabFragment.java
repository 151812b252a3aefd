/*
 * Loads videos of classify 1, 10 at a time, into a two-column grid and pages through them with the
 * RefreshLayout. The page field is shared state: refresh resets it, load-more raises it before the
 * request, and the result callbacks read it to decide between replacing and appending. Every
 * request goes through ClassifyVideoPresenter.loadClassifyVideos with the logged-in user's id from
 * UserUtils.
 */
package yk.videochat.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.widget.Toast;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import yk.videochat.adapter.VideoQuickAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyVideoContract;
import yk.videochat.model.ClassifyMoel;
import yk.videochat.pk.R;
import yk.videochat.presenter.ClassifyVideoPresenter;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.refresh.NormalRefreshViewHolder;
import yk.videochat.view.refresh.RefreshLayout;

/**
 * First tab: a two-column grid of featured videos; pulling down reloads page 0, reaching the end
 * appends the next page of 10.
 */
public class FirstTabFragment extends BaseFragment<ClassifyVideoPresenter, ClassifyMoel> implements RefreshLayout.RefreshLayoutDelegate, ClassifyVideoContract.ClassifyVideoView {
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.refresh)
    public RefreshLayout refreshLayout;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    private VideoQuickAdapter adapter;
    /**
     * Zero-based page of the latest request; showClassifyVideos and showErrorTip rely on it
     * matching the request in flight.
     */
    private int page = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_first_tab;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        toolbar_title.setText(getString(R.string.main_tab_classify));
        // Starts with no data; the first page arrives in showClassifyVideos.
        adapter = new VideoQuickAdapter(R.layout.item_first, null);
        rv_content.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_content.setAdapter(adapter);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new NormalRefreshViewHolder(mContext, true));
        mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(mContext).getId(), 1);
    }

    /**
     * There is no separate loading UI; the RefreshLayout's header and footer are ended in the
     * result callbacks.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Undoes the increment made by load-more, so the next load-more asks for the same page
        // again. For example, page 2 → 3 fails → back to 2. Page 0 never goes below 0.
        if (page > 0) {
            page--;
        }
        // Both indicators are ended because this callback cannot tell whether a refresh or a
        // load-more started the request.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        ToastUtils.showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showClassifyVideos(List<VideoEntity> list) {
        // Page 0 replaces the list (first load or refresh); any later page is appended after the
        // rows already shown.
        if (page == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(RefreshLayout refreshLayout) {
        page = 0;
        mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(mContext).getId(), 1);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(RefreshLayout refreshLayout) {
        page++;
        mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(mContext).getId(), 1);
        return true;
    }
}
