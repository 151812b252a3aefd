/*
 * Shows video search results for a keyword as a paged list with pull-to-refresh, and opens a
 * player screen when a preview is tapped. newInstance stores the keyword and user id in the
 * fragment arguments, onCreate reads them back, and initPresenter asks SearchVideoPresenter for
 * page 0 with 10 items per page. Results return through showVideoList, which replaces the list
 * when page is 0 and appends otherwise. onRefresh and onLoadMore set page before each request, and
 * showErrorTip undoes a failed load-more step, so page is the state all these callbacks share.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.VideoDetailActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoSearchContract;
import yk.videochat.model.SearchVideoModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.SearchVideoPresenter;
import app.videochat.utils.CacheManager;
import yk.videochat.view.SwipeRefreshView;

public class SearchMultipleFragment extends BaseFragment<SearchVideoPresenter, SearchVideoModel> implements SwipeRefreshLayout.OnRefreshListener,
        VideoSearchContract.VideoSearchView, SwipeRefreshView.OnLoadMoreListener {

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
    private int userId;
    private String keywords;
    /**
     * Zero-based index of the last requested batch. A value of 0 makes the next result replace the
     * list.
     */
    private int page = 0;
    private BaseQuickAdapter<VideoEntity> adapter;
    // Holds the list handed to the little-video screen so its weak cache entry stays reachable.
    private List<VideoEntity> littleVideoList;

    /**
     * Keywords and uid travel in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static SearchMultipleFragment newInstance(String keywords, int uid) {
        SearchMultipleFragment fragment = new SearchMultipleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        bundle.putInt("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, userId stays 0 and keywords stays null, and the search still sends
        // those values.
        if (getArguments() != null) {
            userId = getArguments().getInt("uid");
            keywords = getArguments().getString("keywords");
        }
    }

    @Override
    public void initPresenter() {
        // The presenter is wired to this view and model first, then page 0 with size 10 is
        // requested.
        mPresenter.setVM(this, mModel);
        mPresenter.searchVideos(keywords, userId, page, 10);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_multiple;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        LinearLayoutManager manager= new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        followerRecycleview.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_search_multiple, null) {

            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                convertItem(helper,item,position);
            }

            protected void convertItem(BaseViewHolder helper, final VideoEntity video, int position) {
                helper.setText(R.id.follower_nickname, video.getTitle());
                helper.setText(R.id.follower_describe, video.getContent());
                // The item layout carries an ib_if_follower view that these rows do not show, so
                // it is hidden for every item.
                helper.setVisible(R.id.ib_if_follower, false);
                Glide.with(mContext).load(video.getPreurl()).centerCrop().into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("videotype==","" +video.getType());
                        // Direction 0 opens the detail screen and passes the video through the
                        // weak cache under videoBean. Any other direction passes a one-item list
                        // under videoListInfo and opens the little-video screen with loadmore set
                        // to false.
                        if(video.getDirection() == 0){
                            CacheManager.getInstance().putWeak("videoBean",video);
                            Intent	intent = new Intent(SearchMultipleFragment.this.getContext(), VideoDetailActivity.class);

                            getActivity().startActivity(intent);
                        }else{
                            List<VideoEntity> videoList = new ArrayList<>();
                            videoList.add(video);
                            SearchMultipleFragment.this.littleVideoList = videoList;
                            CacheManager.getInstance().putWeak("videoListInfo",videoList);
                            Intent	intent = new Intent(SearchMultipleFragment.this.getContext(), LittleVideoAvtivity.class);
                            intent.putExtra("loadmore",false);
                            getActivity().startActivity(intent);
                        }

                    }
                });

            }
        };
        followerRecycleview.setAdapter(adapter);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View	view = super.onCreateView(inflater,container,savedInstanceState);
        // ButterKnife binds the @BindView fields to the view that BaseFragment inflated and
        // returns the Unbinder that onDestroyView uses.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so no later callback may touch them.
        unbinder.unbind();
    }

    @Override
    public void showVideoList(List<VideoEntity> data) {
        // A page of 0 means a first load or a refresh: stop the spinner, replace the data, and
        // show the empty placeholder when the result is null or empty.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
                adapter.setNewData(data);
            if(data == null || data.size() == 0){
                rlNodata.setVisibility(View.VISIBLE);
                tvNodata.setText(getResources().getString(R.string.search_no_data));
                ivNodata.setImageResource(R.mipmap.nodata_search);
            }else{
                rlNodata.setVisibility(View.GONE);

            }
        } else {
            // Any later page stops the load-more indicator and appends the batch. For example,
            // after two load-mores page is 2, and the page-2 batch goes after the items already
            // shown.
            refreshLayout.setLoading(false);
            adapter.addData(data);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes the reply replace the current list instead of being appended.
        page = 0;
        mPresenter.searchVideos(keywords, userId, page, 10);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request. showErrorTip rolls it back if the load fails.
        page++;
        mPresenter.searchVideos(keywords, userId, page, 10);
    }

    @Override
    public void showErrorTip(String msg) {
        // Only load-more failures are rolled back. A failure on page 3 returns page to 2, so the
        // next onLoadMore asks for page 3 again, while a failure on page 0 changes nothing here.
        if (page > 0) {
            refreshLayout.setLoading(false);
            page--;
        }
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showLoading(String msg) {
    }
}
