/*
 * Shows a paged three-column grid of short videos. onCreate reads the arguments written by
 * newInstance. Each load calls loadLittleVideos when otherid equals the signed-in user's id, or -1
 * when nobody is signed in, and calls loadOthersLittleVideos otherwise, always with 1 as the last
 * argument. The page field decides what showVideoList does: at 0 it replaces the grid, at any
 * other value it appends, so refresh resets page to 0 and load-more raises it. Tapping a cover
 * caches the current list and opens LittleVideoAvtivity at that position.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;

import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoListContract;
import yk.videochat.model.LittleVideoFragmentModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.LittleVideoPresenter;
import app.videochat.utils.CacheManager;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

public class LittleVideoFragment extends BaseFragment<LittleVideoPresenter, LittleVideoFragmentModel>
        implements SwipeRefreshLayout.OnRefreshListener, LittleVideoListContract.LittleVideoListView,
        SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.rv_littlevideo_content)
    RecyclerView rvLittlevideoContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;
    /**
     * These values come from the arguments; with no bundle they all stay 0.
     */
    private int userId;
    private int otherId;
    private int page;
    /**
     * True only between onLoadMore and its result or error; showErrorTip uses it to undo the page
     * increment.
     */
    private boolean loadingMore;
    private int pageSize;
    private int videoType;
    private BaseQuickAdapter<VideoEntity> adapter;

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static LittleVideoFragment newInstance(int uid, int otherid, int page, int pagesize, int videotype) {
        LittleVideoFragment fragment = new LittleVideoFragment();
        Bundle args = new Bundle();
        args.putInt("uid",uid);
        args.putInt("otherid",otherid);
        args.putInt("page",page);
        args.putInt("pagesize",pagesize);
        args.putInt("videotype",videotype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            userId = bundle.getInt("uid");
            otherId = bundle.getInt("otherid");
            page = bundle.getInt("page");
            pageSize = bundle.getInt("pagesize");
            videoType = bundle.getInt("videotype");
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        // With no signed-in user the id is -1, so otherId can match only a real user id.
        int currentUserId = UserUtils.getCurrentUser(getActivity()) == null ? -1 : UserUtils.getCurrentUser(getActivity()).getId();

        // For example, otherId 12 with current user 12 calls loadLittleVideos(userId, page,
        // pageSize, 1).
        if(otherId == currentUserId){
            mPresenter.loadLittleVideos(userId, page, pageSize, 1);
        }else{
            mPresenter.loadOthersLittleVideos(userId, otherId, page, pageSize, 1);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_little_video;
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Measures with both specs 0, which is MeasureSpec.UNSPECIFIED with size 0, before any
        // layout pass.
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvLittlevideoContent.setLayoutManager(manager);

        // Starts with no data and fills each cell through bindVideo.
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_littlevideo_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                bindVideo(helper, item, position);
            }

            protected void bindVideo(BaseViewHolder helper, final VideoEntity item, final int position) {
                // Loads the preview image, center-cropped, into the cover view.
                Glide.with(getContext())
                        .load(item.getPreurl())
                        .centerCrop()
                        .into(((ImageView) helper.getView(R.id.iv_cover)));
                // Formats the view count with LanguageUtils and inserts it into the play_num
                // string.
                helper.setText(R.id.tv_play_num, getString(R.string.play_num, LanguageUtils.formatCount(item.getLookNum())));
                helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's whole list is cached under "personCentervideoListInfo";
                        // the tapped index goes in "position", "isfrom" is "Center" and "loadmore"
                        // is false.
                        CacheManager.getInstance().putWeak("personCentervideoListInfo", adapter.getData());
                        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
                        intent.putExtra("isfrom", "Center");
                        intent.putExtra("position", position);
                        intent.putExtra("loadmore", false);
                        getActivity().startActivity(intent);

                    }
                });
            }
        };

        rvLittlevideoContent.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Only load-more failures are rolled back: page 2 becomes 3 in onLoadMore, a failure
        // returns it to 2, and the next load-more asks for 3 again; refresh failures leave the
        // indicator as it is.
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showVideoList(List<VideoEntity> videoEntities) {
        // Page 0 means a refresh, so the list is replaced; for example page 3 appends its videos
        // after the ones already shown.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(videoEntities);
        } else {
            refreshLayout.setLoading(false);
            loadingMore = false;
            adapter.addData(videoEntities);
        }
    }

    @Override
    public void onPositionRemoved(int position) {

    }

    @Override
    public void onRefresh() {
        // Clearing the flag stops a late error from an earlier load-more from lowering the page
        // reset here.
        loadingMore = false;
        page = 0;
        int currentUserId = UserUtils.getCurrentUser(getContext()) == null ? -1 : UserUtils.getCurrentUser(getContext()).getId();
        if (otherId == currentUserId) {
            mPresenter.loadLittleVideos(userId, page, pageSize, 1);
        } else {
            mPresenter.loadOthersLittleVideos(userId, otherId, page, pageSize, 1);
        }
    }

    @Override
    public void onLoadMore() {
        // Page is raised before the request and is rolled back in showErrorTip if the load fails.
        page++;
        loadingMore = true;
        // Uses the same own-versus-other choice as initPresenter, now with the raised page.
        int currentUserId = UserUtils.getCurrentUser(getContext()) == null ? -1 : UserUtils.getCurrentUser(getContext()).getId();
        if (otherId == currentUserId) {
            mPresenter.loadLittleVideos(userId, page, pageSize, 1);
        } else {
            mPresenter.loadOthersLittleVideos(userId, otherId, page, pageSize, 1);
        }
    }

}
