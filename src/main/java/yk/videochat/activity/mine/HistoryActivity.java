/*
 * Shows the viewing history stored on the device as a vertical list; it reads entries from
 * HistoryVideoDao, not from the presenter. initPresenter creates the DAO and loads the list.
 * initView passes that list to the adapter, so it expects initPresenter to have run before it.
 * Tapping a row puts the video in CacheManager's weak store and opens either the detail screen or
 * the little-video screen, depending on the video's direction. Pull-to-refresh reloads the history
 * into the adapter, while load-more only rereads it into videoList. Back turns a landscape screen
 * to portrait first, and lets a top back-stack fragment that is a ValidityChecker keep the screen
 * open.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.ValidityChecker;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.VideoDetailActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.presenter.CollectionPresenter;
import yk.videochat.model.CollectionVideoActivityModel;
import yk.videochat.contract.CollectionVideoContract;
import yk.videochat.pk.R;
import app.videochat.utils.CacheManager;
import yk.videochat.view.SwipeRefreshView;

public class HistoryActivity extends BaseActivity<CollectionPresenter, CollectionVideoActivityModel> implements SwipeRefreshLayout.OnRefreshListener
        , CollectionVideoContract.CollectionVideoView,SwipeRefreshView.OnLoadMoreListener {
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
    @BindView(R.id.colletion_recycleview)
    RecyclerView colletionRecycleview;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshView refreshLayout;

    private List<VideoEntity> videoList;
    private BaseQuickAdapter<VideoEntity> adapter;
    /**
     * pageIndex is reset to 0 on refresh and increased by one on each load-more.
     */
    private int pageIndex;
    // Holds the list handed to the little-video screen so its weak cache entry stays reachable.
    private List<VideoEntity> littleVideoList;
/**
 * Created in initPresenter; it is the source of every list this screen shows.
 */
private HistoryVideoDao videoHistoryRepository;
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        videoHistoryRepository= new HistoryVideoDao(this);
        videoList= videoHistoryRepository.getHistoryList();
    }


    @Override
    public void initView() {
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.4f)
                .scrimStartAlpha(0f)
                .scrimEndAlpha(0f)
                .build());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);

        refreshLayout.setItemCount(0);
        bannerTitle.setText(getResources().getText(R.string.history));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        colletionRecycleview.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_collection_list, videoList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                fillItem(helper, item, position);
            }

            protected void fillItem(BaseViewHolder helper, final VideoEntity video, int position) {

                // A missing or empty title shows the no-description text.
                if (android.text.TextUtils.isEmpty(video.getTitle())){
                    helper.setText(R.id.follower_nickname, getResources().getString(R.string.no_describe));
                }else {
                    helper.setText(R.id.follower_nickname, video.getTitle());
                }

                if (video != null && video.getContent() != null) {
                    helper.setText(R.id.follower_describe, video.getContent());
                }

                // Glide loads the video's preview URL, center-cropped, into the row's image view.
                Glide.with(mContext).load(video.getPreurl()).centerCrop().into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.setOnClickListener(R.id.rl_collect_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Direction 0 opens the detail screen. Any other value, for example 1,
                        // opens the little-video screen with a list holding only this video.
                        if (video.getDirection() == 0) {
                            // The video reaches the detail screen only through the cache key
                            // "videoBean"; the intent carries no extras.
                            CacheManager.getInstance().putWeak("videoBean", video);
                            Intent intent = new Intent(HistoryActivity.this, VideoDetailActivity.class);
                            startActivity(intent);

                        } else {
                            List<VideoEntity> videoList = new ArrayList<>();
                            videoList.add(video);
                            CacheManager.getInstance().putWeak("videoListInfo", videoList);
                            littleVideoList = videoList;
                            Intent intent = new Intent(HistoryActivity.this, LittleVideoAvtivity.class);
                            // The little-video screen is started with the "loadmore" extra set to
                            // false.
                            intent.putExtra("loadmore", false);
                            startActivity(intent);
                        }
                    }
                });
            }
        };


        colletionRecycleview.setAdapter(adapter);


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }


    @OnClick(R.id.banner_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at index 0 before the history is read again.
        pageIndex = 0;
        // The adapter is handed the new list too, so the shown rows follow the history.
        videoList= videoHistoryRepository.getHistoryList();
        adapter.setNewData(videoList);

        // The DAO call returns its list directly, so the refresh spinner is stopped at once.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex ++ ;
        // The list is reread into the field only; unlike onRefresh, it is not handed to the
        // adapter.
        videoList= videoHistoryRepository.getHistoryList();
        refreshLayout.setLoading(false);
    }



    /**
     * The presenter's view callbacks are left empty; the rows come only from the local DAO.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showCollectionVideos(List<VideoEntity> videos) {
    }

    @Override
    public void onBackPressed() {
        // In either landscape mode, back only turns the screen to portrait and the activity stays
        // open.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            Fragment fragment = getTopFragment();
            if (fragment != null && fragment instanceof ValidityChecker) {
                // A top fragment whose isValid returns true consumes back. If it returns false,
                // the default back runs, as it does when there is no such fragment.
                if (((ValidityChecker) fragment).isValid()) {
                    return;
                }
                super.onBackPressed();
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * Returns the fragment whose tag equals the name of the top back-stack entry. It returns null
     * when the back stack is empty or when findFragmentByTag finds no fragment with that tag.
     */
    public Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();

        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry bse
                    = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            return fm.findFragmentByTag(bse.getName());
        }
        return null;
    }

}
