/*
 * Shows the signed-in user's collected videos in a pull-to-refresh list that can also load more,
 * and opens a player for a tapped item. The presenter is wired to this view in initPresenter and
 * asked for the first page of ten. Results come back through showCollectionVideos, which copies
 * any new entries into the local collection table. It then either replaces the list or appends to
 * it, depending on the shared page counter. onRefresh and onLoadMore both change that counter and
 * the loadingMore flag before each request, and showErrorTip reads both to undo a failed
 * load-more.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import yk.videochat.contract.CollectionVideoContract;
import yk.videochat.localdb.VideoCollectDao;
import yk.videochat.model.CollectionVideoActivityModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.CollectionPresenter;
import app.videochat.utils.CacheManager;
import app.videochat.utils.UserUtils;
import yk.videochat.view.SwipeRefreshView;

/**
 * Acts as the presenter's view as well as the listener for both the refresh gesture and the
 * load-more gesture of the same SwipeRefreshView.
 */
public class CollectionActivity extends BaseActivity<CollectionPresenter, CollectionVideoActivityModel> implements SwipeRefreshLayout.OnRefreshListener, CollectionVideoContract.CollectionVideoView, SwipeRefreshView.OnLoadMoreListener {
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

    /**
     * Starts with no data; the first response fills it through setNewData.
     */
    private BaseQuickAdapter<VideoEntity> adapter;
    /**
     * Zero-based page index sent to the presenter; 0 means a fresh load that replaces the list,
     * anything higher appends.
     */
    private int page;
    /**
     * True only while a load-more request is outstanding, so an error can roll back the page
     * increment made for it.
     */
    private boolean loadingMore;
    // Holds the list handed to the little-video screen so its weak cache entry stays reachable.
    private List<VideoEntity> littleVideoList;

    /**
     * Local table used to record each video returned by the server as collected for the current
     * user.
     */
    private VideoCollectDao collectionDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initPresenter() {
        collectionDao = new VideoCollectDao(this);
        mPresenter.setVM(this, mModel);
        // page is still 0 here, so this first response takes the replace branch in
        // showCollectionVideos.
        mPresenter.getCollectionVideos(UserUtils.getUser(mContext).getId(), 0, 10);
    }

    @Override
    public void initView() {
        // Lets a swipe from the left edge close the screen; the touch zone is 40% of the screen
        // and the scrim alpha is 0 at both ends, so nothing behind is dimmed.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .edge(true)
                .edgeSize(0.4f)
                .scrimStartAlpha(0f)
                .scrimEndAlpha(0f)
                .build();
        Slidr.attach(CollectionActivity.this, config);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        bannerTitle.setText(getResources().getText(R.string.my_collection));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        colletionRecycleview.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_collection_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, VideoEntity item, int position) {
                holder.setText(R.id.follower_nickname, item.getTitle());
                holder.setText(R.id.follower_describe, item.getContent());
                // The preview image is loaded with centerCrop into the avatar view of each row.
                Glide.with(mContext).load(item.getPreurl()).centerCrop().into((ImageView) holder.getView(R.id.iv_follower_avatar));
                holder.setOnClickListener(R.id.rl_collect_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("videotype==", item.getType() + "");
                        // Direction 0 opens the single-video detail screen; any other value opens
                        // the little-video screen with a one-item list.
                        if (item.getDirection() == 0) {  //跳转视频播放
                            // The detail screen gets the item through the shared cache under the
                            // key "videoBean", not through the Intent.
                            CacheManager.getInstance().putWeak("videoBean", item);
                            Intent intent = new Intent(CollectionActivity.this, VideoDetailActivity.class);
                            startActivity(intent);
                        } else {
                            List<VideoEntity> list = new ArrayList<VideoEntity>();
                            list.add(item);
                            CacheManager.getInstance().putWeak("videoListInfo", list);
                            littleVideoList = list;
                            Intent intent = new Intent(CollectionActivity.this, LittleVideoAvtivity.class);
                            // Passing false tells the little-video screen not to page in more
                            // items beyond this one.
                            intent.putExtra("loadmore", false);//不做刷新操作
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        colletionRecycleview.setAdapter(adapter);
    }

    @OnClick(R.id.banner_left)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void showErrorTip(String msg) {
        // A failed refresh leaves page and the list unchanged; only a failed load-more is undone,
        // e.g. page 1 drops back to 0 so the next load-more asks for page 1 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showCollectionVideos(List<VideoEntity> videos) {
        for (int i = 0; i < videos.size(); i++) {
            // Skips videos already recorded for this user id, so repeated refreshes do not insert
            // duplicates.
            if (!collectionDao.isVideoCollected(videos.get(i).getId(),UserUtils.getUser(mContext).getId())) {
                collectionDao.insertVideoCollect(videos.get(i));
            }
        }
        // The page value set by the request decides the branch: 0 after onRefresh or the initial
        // load, 1 or more after onLoadMore.
        if (page == 0) {
            refreshLayout.setRefreshing(false);          //刷新
            adapter.setNewData(videos);
        } else {
            refreshLayout.setLoading(false);              //加载更多
            loadingMore = false;
            adapter.addData(videos);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the flag keeps a late load-more error from decrementing page after it has been
        // reset to 0.
        loadingMore = false;
        page = 0;
        mPresenter.getCollectionVideos(UserUtils.getUser(mContext).getId(), page, 10);
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request; for example, after the first page (0) this asks
        // for page 1.
        page++;
        loadingMore = true;
        mPresenter.getCollectionVideos(UserUtils.getUser(mContext).getId(), page, 10);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns the screen to portrait; in any other orientation it goes
        // through the fragment check below.
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE&&getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            Fragment fragment = getCurrentFragment();
            // If the top fragment is a ValidityChecker and reports valid, the back press is
            // consumed and nothing closes; if it reports invalid, the default back action runs.
            if (fragment != null && fragment instanceof ValidityChecker) {
                if (!((ValidityChecker) fragment).isValid()) {
                    super.onBackPressed();
                    return;
                }
                return;
            }
            super.onBackPressed();
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
     * Returns the fragment whose tag equals the name of the newest back-stack entry. It returns
     * null when the back stack is empty or no fragment has that tag, so it only works for
     * fragments added with a tag matching their back-stack name.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            String className = fm.getBackStackEntryAt(count - 1).getName();
            return fm.findFragmentByTag(className);
        }
        return null;
    }

    /**
     * No-op; progress is shown only through the refresh layout's refreshing and loading states.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }
}
