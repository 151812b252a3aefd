/*
 * Shows a two-column grid of category videos that loads ten items per page through the presenter,
 * with pull-to-refresh to reload and load-more to append. Results come back through
 * showClassifyVideos, which updates both the adapter and videoList; videoList is also stored in
 * CacheManager for the player screen. The page and loadingMore fields link each request to how its
 * result or error is handled. A RefreshEvent from the event bus can replace the whole list, and
 * tapping a cell checks network and Wi-Fi state, records the video in local history and opens
 * LittleVideoAvtivity at that position.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.widget.Toast;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.base.baseadapter.OnItemClickListener;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.ClassifyVideoContract;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.presenter.ClassifyVideoPresenter;
import yk.videochat.model.ClassifyMoel;
import yk.videochat.model.event.RefreshEvent;
import yk.videochat.pk.R;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ImageDisplay;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoadingDialog;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

public class ClassifyTabFragment extends BaseFragment<ClassifyVideoPresenter, ClassifyMoel> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ClassifyVideoContract.ClassifyVideoView, SwipeRefreshView.OnLoadMoreListener {
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.refresh)
    public SwipeRefreshView refreshLayout;
    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;
    /**
     * Assigned only in getLayoutResource, and read later by the user lookups in initPresenter,
     * cacheVideo and the load calls.
     */
    private Context activity;// 上下文对象
    private BaseQuickAdapter videoAdapter;
    /**
     * Zero-based page index: 0 means the next result replaces the list, and any higher value means
     * it is appended.
     */
    private int page = 0;
    /**
     * True while an append request is pending, so showErrorTip knows whether to step page back.
     */
    private boolean loadingMore;
    private UserEasyBean userInfo;
    /**
     * Mirrors the adapter's rows and is the list that startVideo indexes and hands to the player
     * screen.
     */
    private List<VideoEntity> videoList = new ArrayList<>();
    private HistoryVideoDao cache;
    private UnifiedNativeAdView nativeAd;
    /**
     * Together with nativeAd, decides whether a row titled "ad" shows the native ad view.
     */
    private boolean adLoaded;

    @Override
    protected int getLayoutResource() {
        activity = getActivity();
        return R.layout.fragment_classify;
    }

    @Override
    public void initPresenter() {
        // The history DAO and the presenter binding are set up before the first load, because the
        // load's callbacks depend on them.
        cache = new HistoryVideoDao(getContext());
        UserUtils.getUser(getContext());
        userInfo = UserUtils.getUser(activity);
        mPresenter.setVM(this, mModel);
        // With no network at start, nothing is requested and the grid stays empty until the user
        // pulls to refresh.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            //加载分类视频
            mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(activity).getId(), 1);
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        toolbar_title.setText(getString(R.string.main_tab_classify));
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_first, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int i) {
                bindItem(helper, item, i);
            }

            // Fills a cell with the thumbnail, title, formatted play count and comment count, then
            // decides whether the cell shows the ad.
            protected void bindItem(BaseViewHolder holder, VideoEntity entity, int position) {
                ImageDisplay.display(mContext, (ImageView) holder.getView(R.id.iv_item_picture), entity.getPreurl());
                ((TextView) holder.getView(R.id.tv_title)).setText(entity.getTitle());
                ((TextView) holder.getView(R.id.tv_playnum)).setText(mContext.getResources().getString(R.string.play_num, LanguageUtils.formatNumber(entity.getLookNum())));
                ((TextView) holder.getView(R.id.tv_commentnum)).setText(mContext.getString(R.string.comment_num, entity.getCommentNum()));
                //判断nativaAd
                LinearLayout adLayout = (LinearLayout) holder.getView(R.id.adLayout);
                // Cells are recycled, so the ad slot is hidden first; otherwise a normal row could
                // keep a reused ad view.
                adLayout.setVisibility(View.GONE);
                if (adLoaded && entity.getTitle().equals("ad")) {
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    if (nativeAd != null) {
                        // An Android view can have only one parent, so the shared ad view is
                        // detached from the cell it was last in before it is added here.
                        ViewGroup adParent = (ViewGroup) nativeAd.getParent();
                        if (adParent != null) {
                            adParent.removeAllViews();
                        }
                        adLayout.addView(nativeAd);
                    }
                }
            }
        };
        // Two columns per row; the two divider decorations below draw both horizontal and vertical
        // separators.
        rv_content.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_content.setHasFixedSize(true);
        videoAdapter.openLoadAnimation(2);
        rv_content.setAdapter(videoAdapter);
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);
        // Clicks pass the adapter position, which maps directly onto videoList because the two
        // lists are kept in the same order.
        rv_content.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                openVideo(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus does not keep calling a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImageData(RefreshEvent event) {
        // A RefreshEvent swaps in the event's list and scrolls to the position it carries, so the
        // grid stays in step with the event's sender. The adapter takes a copy, so a later page
        // is added to each list once.
        videoAdapter.setNewData(new ArrayList<>(event.getList()));
        videoList = event.getList();
        rv_content.scrollToPosition(event.getPosition());
    }

    /**
     * Stops with a toast when offline; on mobile data with the tip enabled, it asks first and
     * starts playback only on the right button.
     */
    private void openVideo(final int position) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLong(R.string.no_net);
            return;
        }
        if (!NetworkUtils.isWifi(getContext()) && PreferenceUtils.isWifiTipEnabled(getContext())) {
            TipsDialog mTipsDialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    startVideo(position);
                    // Once the user accepts, the Wi-Fi tip is switched off, so later taps on
                    // mobile data go straight to startVideo.
                    PreferenceUtils.putBoolean(getContext(), UserUtils.KEY_WIFI_TIP, false);
                }

                @Override
                public void onLeftButtonClick() {
                }
            });
            mTipsDialog.setLeftButtonName(R.string.btn_no);
            mTipsDialog.setRightButtonName(R.string.btn_yes);
            mTipsDialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            mTipsDialog.setCancelableOnTouchMenuOutside(false);
            mTipsDialog.show();
            return;
        }
        startVideo(position);
    }

    /**
     * Clamps an out-of-range position to the last item; for example, with 5 videos a position of 7
     * becomes 4.
     */
    private void startVideo(int position) {
        if (position >= videoList.size()) {
            if (videoList.size() > 0) {
                position = videoList.size() - 1;
            } else {
                position = 0;
            }
        }
        // Reports a view to the server and adds the video to local history before opening the
        // player.
        mPresenter.addLookNum(videoList.get(position).getUserId(), videoList.get(position).getId());
        cacheVideo(videoList.get(position));
        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
        // The player gets the list through CacheManager rather than the intent, together with the
        // position and current page so it can keep paging.
        CacheManager.getInstance().putWeak("videoListInfo", videoList);
        intent.putExtra("position", position);
        intent.putExtra("page", page);
        intent.putExtra("loadmore", true);
        startActivity(intent);
    }

    private void cacheVideo(VideoEntity video) {
        // An existing history row for this user and video is deleted and inserted again, so each
        // video has one history entry.
        if (cache.isHistoryVideo(video.getId(), UserUtils.getUser(activity).getId())) {
            cache.deleteHistory(video.getId(), UserUtils.getUser(activity).getId());
            cache.insertHistory(video);
        } else {
            cache.insertHistory(video);
        }
    }

    @Override
    public void showLoading(String msg) {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    @Override
    public void stopLoading() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.showWithDuration(msg, Toast.LENGTH_SHORT);
        // Only a failed append rolls back: page goes from, say, 3 to 2, so the next load-more asks
        // for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void showClassifyVideos(List<VideoEntity> videoList) {
        // The parameter hides the field, so this.videoList is the fragment's copy and videoList is
        // the fresh page.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            videoAdapter.setNewData(videoList);
            this.videoList.clear();
            this.videoList.addAll(videoList);
        } else {
            refreshLayout.setLoading(false);
            loadingMore = false;
            videoAdapter.addData(videoList);
            this.videoList.addAll(videoList);
        }
        // Stores the grown list again so a player opened after this load sees every page loaded so
        // far.
        CacheManager.getInstance().putWeak("videoListInfo", this.videoList);
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        // Resets paging so the result takes the replace branch of showClassifyVideos.
        page = 0;
        mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(activity).getId(), 1);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; a failed load steps it back in showErrorTip.
        page++;
        loadingMore = true;
        int size = 0;
        if (videoAdapter != null) {
            size = videoAdapter.getData().size();
        }
        mPresenter.loadClassifyVideos(page, 10, UserUtils.getUser(activity).getId(), 1);
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
