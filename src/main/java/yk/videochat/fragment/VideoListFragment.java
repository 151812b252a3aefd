/*
 * Shows a scrolling list of short videos with pull-to-refresh and paging, and plays a tapped item
 * in place through the Tracker player. onCreate reads the arguments stored by the two factory
 * methods, and initPresenter issues the first load. Results arrive through showVideoList or
 * showErrorTip, which use page and loadingMore to decide between replacing the list, appending to
 * it or undoing a page step. Each row wires its like, comment, avatar, share and more controls,
 * and the more and report windows call back into collect, jubao, deletevideo, star and complete.
 * Playing a video records the play remotely and in local history, and backs the player with a
 * blurred snapshot of the row.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.brucetoo.videoplayer.scrolldetector.RecyclerScrollDetector;
import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.tracker.Tracker;
import com.brucetoo.videoplayer.tracker.VisibleChangeListener;
import com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData;
import com.brucetoo.videoplayer.videomanage.player.RatioImageView;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoListContract;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.presenter.LittleVideoPresenter;
import yk.videochat.model.LittleVideoFragmentModel;
import yk.videochat.pk.R;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.FastBlur;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

/**
 * Description: Play in list view!
 */
public class VideoListFragment extends BaseFragment<LittleVideoPresenter, LittleVideoFragmentModel>
        implements SwipeRefreshLayout.OnRefreshListener, VisibleChangeListener, PlayerItemChangeListener, VideoPlayerListener,
        LittleVideoListContract.LittleVideoListView,JubaoPopwindow.CompleteListener,
        MoreActionWindow.Action,SwipeRefreshView.OnLoadMoreListener {

    /**
     * Filled in by VideoListFragment_ViewBinding from R.id.rv_content, and set back to null by its
     * unbind.
     */
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshView refreshLayout;

    private ShareWindow shareWindow;
    private JubaoPopwindow jubaoPopwindow;
    private BaseQuickAdapter<VideoEntity> videoAdapter;
    private MoreActionWindow moreActionWindow;
    private VideoPraiseDao praiseDao;
    private HistoryVideoDao videoHistoryDao;
    private ShareDialog shareDialog;

    /**
     * Created in onCreate and fed by onActivityResult, so that the callback registered on
     * shareDialog is reached.
     */
    private CallbackManager facebookCallbackManager;

    /**
     * Snapshot of the last played row, overwritten by each call to createBlurredBitmap.
     */
    private Bitmap snapshot;

    /**
     * Blurred, downscaled copy of snapshot, used as the player's top-view background.
     */
    private Bitmap blurredBitmap;

    private int uid;
    /**
     * This is 0 when the fragment came from newInstance, because that factory stores no otherid.
     * It is compared with the current user's id to choose which list to load.
     */
    private int otherId;
    /**
     * Index of the last requested page. At 0 showVideoList replaces the list; at higher values it
     * appends. onLoadMore advances it and showErrorTip steps it back.
     */
    private int page = 0;
    /**
     * True while a load-more request is pending; showErrorTip rolls page back only when this is
     * set.
     */
    private boolean loadingMore;
    private int pageSize;
    private int videoType;
    /**
     * Chooses which host activity opens the detail view: "center", "centerActivity" or anything
     * else. It must be non-null once a comment count is tapped.
     */
    private String from;

    /**
     * onCreate reads these arguments back under the same keys; because otherid is left out,
     * otherId becomes 0.
     */
    public static VideoListFragment newInstance(int uid, int page, int pageSize, int videoType, String from) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("page", page);
        bundle.putInt("pagesize", pageSize);
        bundle.putInt("videotype", videoType);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, plus the id of the owner whose videos are listed.
     */
    public static VideoListFragment newInstanceWithOtherId(int uid, int otherId, int page, int pageSize,int videoType, String from) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("otherid",otherId);
        bundle.putInt("page", page);
        bundle.putInt("pagesize", pageSize);
        bundle.putInt("videotype", videoType);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when the fragment was built without a factory, and every field then
        // keeps its default (page 0, from null).
        Bundle bundle = getArguments();
        videoHistoryDao = new HistoryVideoDao(getActivity());

        if (bundle != null) {
            uid = bundle.getInt("uid");
            otherId = bundle.getInt("otherid");
            page = bundle.getInt("page");
            pageSize = bundle.getInt("pagesize");
            videoType = bundle.getInt("videotype");
            from = bundle.getString("from");
        }
        praiseDao = new VideoPraiseDao(getContext());

        // The manager must exist before any activity result arrives, because onActivityResult
        // forwards to it directly.
        facebookCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());

        // A success result is cast to Sharer.Result and passed to handleResult, which does nothing
        // with it; errors are only logged.
        shareDialog.registerCallback(facebookCallbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Sharer.Result)o);
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }

            public void handleResult(final Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // With no logged-in user the id is -1, which sends the load to loadOthersLittleVideos
        // unless otherId is also -1.
        int currentUserId = UserUtils.getUser(getContext()) == null ? -1 : UserUtils.getUser(getContext()).getId();
        if (otherId == currentUserId) {
            // The initial own-list load requests type 0, while onRefresh and onLoadMore pass
            // videoType.
            mPresenter.loadLittleVideos(uid, page, pageSize,0);
        } else {
            mPresenter.loadOthersLittleVideos(uid, otherId, page, pageSize,videoType);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_list1;
    }

    @Override
    protected void initView() {
        // This fragment handles both the pull-down refresh (onRefresh) and reaching the end of the
        // list (onLoadMore).
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0,0);
        refreshLayout.setItemCount(0);

        // The adapter starts with no data until showVideoList fills it. Rows are recycled, so
        // bindItem sets every text, visibility and listener again on each bind.
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_video_follower_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                bindItem(helper, item, position);
            }

            protected void bindItem(BaseViewHolder helper, VideoEntity item, int position) {
                RatioImageView view = (RatioImageView) helper.getView(R.id.view_tracker);
                ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
                TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
                RelativeLayout rlShare = (RelativeLayout) helper.getView(R.id.rl_share);
                LinearLayout llDetailVideo = (LinearLayout) helper.getView(R.id.ll_detailVideo);
                TextView tvCommentCount = (TextView) helper.getView(R.id.tv_comment_count);
                // Concatenating with "" turns the int count into text; setText(int) would treat
                // the number as a resource id.
                tvCommentCount.setText("" + item.getCommentNum());

                RelativeLayout rlStar = (RelativeLayout) helper.getView(R.id.rl_star);
                TextView tvStarCount = (TextView) helper.getView(R.id.tv_star_count);
                ImageView ivVipIcon = (ImageView) helper.getView(R.id.iv_vip_icon);

                tvStarCount.setText("" + item.getPraiseNum());
                TextView tvShare = (TextView) helper.getView(R.id.tv_share);
                ImageView ivMore = (ImageView) helper.getView(R.id.iv_more);

                ShineButton shineButton = (ShineButton) helper.getView(R.id.iv_star);


                // Tapping the star area flips the ShineButton with animation; the check listener
                // attached below updates the count and the server.
                rlStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shineButton.isChecked()) {
                            shineButton.setChecked(false, true);
                        } else {
                            shineButton.setChecked(true, true);
                        }
                    }
                });

                // The stored like state is applied before this item's listener is attached, so
                // restoring it is not handled by this item's listener.
                if (UserUtils.getUser(getContext()) != null && praiseDao.isPraised(item.getId(), UserUtils.getUser(getContext()).getId())) {
                    shineButton.setChecked(true);
                } else {
                    shineButton.setChecked(false);
                }

                (shineButton).setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View view, boolean isChecked) {

                        if (isChecked) {

                            praiseDao.insertPraise(item);
                            // For example, 12 likes become 13 on screen at once, and the server is
                            // sent +1 as the last argument.
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            tvStarCount.setText("" + item.getPraiseNum());

                            mPresenter.praiseVideo(UserUtils.getUser(getContext()).getId(), item.getId(), 1, item.getUserId(), 1);
                        } else {
                            praiseDao.deletePraise(item.getId(), UserUtils.getUser(getContext()).getId());
                            // The shown count never drops below 0: at 0 it stays 0, while the
                            // server is still sent -1.
                            if (item.getPraiseNum() > 0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            tvStarCount.setText("" + item.getPraiseNum());

                            mPresenter.praiseVideo(UserUtils.getUser(getContext()).getId(), item.getId(), 1, item.getUserId(), -1);
                        }
                    }
                });
                TextView tvAuthor = (TextView) helper.getView(R.id.tv_author);
                tvAuthor.setText(item.getUsername());

                TextView tvDuration = (TextView) helper.getView(R.id.tv_duration);
                tvDuration.setText(item.getDuration());

                // Only ad rows with a non-zero ad id ask the presenter for product data.
                if (item.getIsad() == 1) {
                    if (item.getAdid() != 0) {
                        mPresenter.loadProduct(item);
                    }
                }

                // The avatar is center-cropped and made circular, and falls back to the default
                // image if loading fails.
                Glide.with(getActivity()).load(item.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new GlideCircleTransform(getContext())).into(ivAvatar);

                if (item.getVip() == 0) {
                    ivVipIcon.setVisibility(View.GONE);
                } else {
                    ivVipIcon.setVisibility(View.VISIBLE);
                }
                Glide.with(getActivity()).load(item.getPreurl()).into(view);
                tvTitle.setText(item.getTitle());
                // Fixes the preview's proportions at 16:9, whatever the size of the image loaded
                // into it.
                view.setOriginalSize(16, 9);

                // Stores the url, the title and the entity on the preview under the tracker tag
                // key; playVideo later hands this same view to Tracker.trackView.
                view.setTag(R.id.tag_tracker_view, new DefaultMetaData(item.getUrl(), item.getTitle(), false, item));

                helper.setOnClickListener(R.id.view_tracker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tryPlayVideo(v, item);
                    }
                });

                helper.setOnClickListener(R.id.tv_comment_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback starts first, then the host opens the detail view. The cast
                        // must match the host activity selected by from, or it throws
                        // ClassCastException.
                        tryPlayVideo(view, item);
                        if (from.equals("center")) {
                            ((LittleVideoAvtivity) getActivity()).showDetailFragment(item);
                        } else if (from.equals("centerActivity")) {
                            ((PersonalCenterActivity) getActivity()).showDetailFragment(item);
                        } else {
                            ((MainActivity) getActivity()).showDetailFragment(item);
                        }
                    }
                });

                helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the author's page and passes the whole entity as the videoBean
                        // extra.
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("videoBean", item);
                        startActivity(intent);
                    }
                });

                helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 2 opens the more-actions window and mode 1 the share window; both
                        // are anchored to the fragment's rootView.
                        showActionWindow(2, rootView, item, position);
                    }
                });

                helper.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showActionWindow(1, rootView, item, position);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * A video already in history is deleted and inserted again, so it keeps a single, freshly
     * written record instead of two.
     */
    private void updateHistory(VideoEntity item) {
        if (videoHistoryDao.isHistoryVideo(item.getId(), UserUtils.getUser(getContext()).getId())) {
            videoHistoryDao.deleteHistory(item.getId(), UserUtils.getUser(getContext()).getId());
            videoHistoryDao.insertHistory(item);
        } else {
            videoHistoryDao.insertHistory(item);
        }
    }

    private void tryPlayVideo(final View v,VideoEntity videoEntity) {
        // Without a connection nothing plays, and a long toast explains why.
        if (!(NetworkUtils.isNetworkAvailable(getContext()))){
            ToastUtils.showLong(R.string.no_net);
            return ;
        }
        // On a non-Wi-Fi connection, while the tip preference is on, playback waits for the user.
        // Yes plays and switches the tip off for later; No does nothing.
        if (!(NetworkUtils.isWifi(getContext()))&& PreferenceUtils.isShowNotWifiTips(getContext())){
            TipsDialog dialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    playVideo(v,videoEntity);
                    PreferenceUtils.putBoolean(getContext(),UserUtils.NOT_WIFI_TIPS_KEY,false);
                }

                @Override
                public void onLeftButtonClick() {

                }
            });
            dialog.setLeftButtonName(R.string.btn_no);
            dialog.setRightButtonName(R.string.btn_yes);
            dialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            dialog.setCancelableOnTouchMenuOutside(false);
            dialog.show();
        }else{
            // On Wi-Fi, or once the tip is switched off, playback starts at once.
            playVideo(v, videoEntity);
        }
    }
    /**
     * Plays when this view is not already the tracked one, or when its video has played to the end;
     * the play record and history are written only on that path.
     */
    private void playVideo(View v,VideoEntity videoEntity) {
        if (!Tracker.isSameTrackerView(getActivity(), v) || Tracker.getViewTracker(getActivity()).getFloatLayerView().getVideoPlayerView().isComplete()) {
            mPresenter.addPlayRecord(videoEntity.getUserId(), videoEntity.getId());
            updateHistory(videoEntity);
            // The tracker follows the tapped view, watches recyclerView scrolling, uses the
            // default controls and reports visibility changes to onVisibleChange.
            Tracker.attach(getActivity())
                    .trackView(v)
                    .into(new RecyclerScrollDetector(recyclerView))
                    .controller(new DefaultControllerView())
                    .visibleListener(this);

            // The blurred row snapshot becomes the background of the player's top view;
            // setBackgroundDrawable is the older name of setBackground.
            Tracker.getViewTracker(getActivity()).getVideoTopView().setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), createBlurredBitmap(v)));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The player and item callbacks from here to onInfo take no action; from this fragment,
     * playback reacts only through onVisibleChange.
     */
    @Override
    public void onPlayerItemChanged(IViewTracker player) {

    }

    @Override
    public void onVideoPrepared(IViewTracker player) {

    }

    @Override
    public void onVideoSizeChanged(IViewTracker player, int what, int extra) {

    }

    @Override
    public void onError(IViewTracker player, int where, int extra) {

    }

    @Override
    public void onVideoCompletion(IViewTracker player) {

    }

    @Override
    public void onVideoStarted(IViewTracker player) {

    }

    @Override
    public void onVideoPaused(IViewTracker player) {

    }

    @Override
    public void onVideoStopped(IViewTracker player) {

    }

    @Override
    public void onVideoReset(IViewTracker player) {

    }

    @Override
    public void onVideoReleased(IViewTracker player) {

    }

    @Override
    public void onBufferingUpdate(IViewTracker player, int what) {

    }

    @Override
    public void onInfo(IViewTracker player, int what) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Facebook callback manager so the share callback registered in
        // onCreate can run.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both windows are created once and reused; later calls only swap in the new entity (and,
     * for MoreActionWindow, its position).
     */
    private void showActionWindow(int mode, View rootView, VideoEntity videoEntity, int position) {
        if (mode == 1) {
            if (shareWindow == null) {
                shareWindow = new ShareWindow(getActivity(), shareDialog,videoEntity);
                shareWindow.init();
            }else{
                shareWindow.setVideoBean(videoEntity);
            }
            shareWindow.showMoreWindow(rootView, 0, false);
            shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            if (moreActionWindow == null) {
                moreActionWindow = new MoreActionWindow(getActivity(), shareDialog,videoEntity, position);
                moreActionWindow.init();
                moreActionWindow.setOnActionListener(this);
            }else{
                moreActionWindow.setVideoBean(videoEntity, position);
            }
            moreActionWindow.showMoreWindow(rootView, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
    }

    /**
     * Until the video has played to its end, the player is hidden once the visible ratio drops to
     * half or below. Because getEdge() cannot be both 3 and 4, the edge check always passes. Once
     * complete it is always hidden.
     */
    @Override
    public void onVisibleChange(float ratio, IViewTracker player) {
        if (!(player.getFloatLayerView().getVideoPlayerView().isComplete())) {
            if ((!(player.getEdge() == 3) || !(player.getEdge() == 4))) {
                //播放比例不超过当前窗口1/2区域，暂停播放
                if (ratio <= .5f) {
                    player.hide();
                }
            }
        } else {
            player.hide();
        }
    }

    @Override
    public void addShareNum(VideoEntity videoBean) {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more is undone. For example, page 3 requested by onLoadMore goes back
        // to 2, so the next attempt asks for 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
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
    public void showVideoList(List<VideoEntity> videoEntities) {

        // Page 0 means a first load or a refresh, so the list is replaced and the refresh spinner
        // stopped. Any later page is appended and the load-more state is cleared.
        if (page == 0) {
            refreshLayout.setRefreshing(false);
            videoAdapter.setNewData(videoEntities);
        } else {
            refreshLayout.setLoading(false);
            loadingMore = false;
            videoAdapter.addData(videoEntities);
        }
    }

    @Override
    public void onPositionRemoved(int position) {
        // Removes the row at the index given; deletevideo supplies that index through indexOf on
        // the adapter data.
        ToastUtils.showWithDuration(getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(position);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes showVideoList replace the list instead of appending to it.
        loadingMore = false;
        page = 0;
        // Loads the user's own list when otherId equals the current user's id, and that owner's
        // list otherwise.
        if (otherId == UserUtils.getUser(getContext()).getId()) {
            mPresenter.loadLittleVideos(uid, page, pageSize,videoType);

        } else {
            mPresenter.loadOthersLittleVideos(uid, otherId, page, pageSize,videoType);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. showErrorTip rolls it back if the request
        // fails; an empty reply leaves it advanced.
        page ++;
        loadingMore = true;
        if (otherId == UserUtils.getUser(getContext()).getId()) {
            mPresenter.loadLittleVideos(uid, page, pageSize,videoType);
        } else {
            mPresenter.loadOthersLittleVideos(uid, otherId, page, pageSize,videoType);
        }
    }

    @Override
    public void collect(VideoEntity item,int position) {
        // The window's position is passed through to the presenter unchanged.
        mPresenter.collectVideo(UserUtils.getUser(getContext()).getId(), item.getId(), item.getUserId(),position);
    }

    @Override
    public void jubao(VideoEntity item ,int position) {
        // Built anew for each report, so it carries the item reported now.
        if (jubaoPopwindow == null || !jubaoPopwindow.isShowing()) {
            jubaoPopwindow = new JubaoPopwindow(item, null, getActivity(),position);
            jubaoPopwindow.init();
            jubaoPopwindow.setOnCompleteListener(this);
        }
        jubaoPopwindow.showMoreWindow(rootView, 0);
        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void deletevideo(VideoEntity item,int position) {
        // The index sent along is found with indexOf rather than taken from position; it is -1 if
        // the item is no longer in the list.
        mPresenter.deleteVideo(UserUtils.getUser(getContext()).getId(), item.getId(),videoAdapter.getData().indexOf(item));
    }

    @Override
    public void star(VideoEntity item,int position) {
        // Here position acts as the change in the like count: it is sent as the last argument and
        // added to the local count below.
        mPresenter.praiseVideo(UserUtils.getUser(getContext()).getId(), item.getId(), 0, 2,position);
        // The window already wrote the local praise record; the row shows the new count and star.
        item.setPraiseNum(Math.max(0, item.getPraiseNum() + position));
        // For example, with 0 likes and a change of -1, Math.max keeps the count at 0; with 7 and
        // +1 it becomes 8. The row is then rebound at its current index.
        videoAdapter.notifyItemChanged(videoAdapter.getData().indexOf(item));
    }

    @Override
    public void complete(String report, VideoEntity videoBean,int position) {
        // Sends the report with the user's id and name, the video id and its author's id. It then
        // toasts success and removes the row at its current index.
        mPresenter.reportVideo(UserUtils.getUser(getContext()).getId(), UserUtils.getUser(getContext()).getUsername(), videoBean.getId(), videoBean.getUserId(), report, 0);
        ToastUtils.showWithDuration(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(videoAdapter.getData().indexOf(videoBean));
    }

    /**
     * Takes the view's drawing cache, or draws the view into a new bitmap when the cache is null,
     * then shrinks the image eightfold and blurs it.
     */
    private Bitmap createBlurredBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        snapshot = view.getDrawingCache();
        if (snapshot == null) {
            snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            view.draw(canvas);
        }

        // For example, a 720x405 snapshot gives a 90x50 bitmap (405/8 = 50.6, truncated). Blurring
        // the small copy is cheaper, and the downscale already softens the image.
        final float scaleFactor = 8;
        final float radius = 8;

        blurredBitmap = Bitmap.createBitmap(((int) (snapshot.getWidth() / scaleFactor)), ((int) (snapshot.getHeight() / scaleFactor)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        // Scaling the canvas by 1/8 makes the full-size snapshot drawn at 0,0 fill the small
        // bitmap exactly, and FILTER_BITMAP_FLAG smooths the downsampling.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(snapshot, 0, 0, paint);

        blurredBitmap = FastBlur.doBlur(blurredBitmap, (int) radius, true);
        // The cache is switched off only after the snapshot has been drawn into blurredBitmap,
        // because the drawing above still reads it.
        view.setDrawingCacheEnabled(false);
        return blurredBitmap;
    }
}
