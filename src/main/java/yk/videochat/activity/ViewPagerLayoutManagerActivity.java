/*
 * Runs a full-screen vertical video feed. A looping RecyclerView pages through VideoEntity items,
 * and one IjkVideoView is moved into whichever item gets selected. When the page changes, the
 * player is released, an ad may be inserted, the next page of videos may be requested from the
 * presenter, the local watch history is updated, and the new item starts playing. Buttons on each
 * item lead through onClick to like, comment, duet, share, follow, report and gift flows.
 * Presenter results come back through the LittleVideoView callbacks such as showVideoList,
 * showCommentList and showReplyResult, while the local DAOs keep follow, like, history and
 * comment-like state for binding.
 */
package yk.videochat.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.xujiaji.happybubble.BubbleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.adapter.ViewPagerAdapter;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.listener.VideoTouchListener;
import yk.videochat.localdb.CommentPraiseDao;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.UserDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.model.DouyinModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.GiftPresenter;
import yk.videochat.publish.CameraDemo1;
import app.videochat.utils.AdHelper;
import app.videochat.utils.AppContext;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.DensityUtil2;
import app.videochat.utils.EventTracker;
import app.videochat.utils.FileDownloadUtil;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.AnimatorLove;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.RExLoopRecyclerView;
import yk.videochat.view.RLoopRecyclerView;
import yk.videochat.view.RPagerSnapHelper;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.musicnote.MusicalNoteLayout;

/**
 * 纵向ViewPager的使用
 */
public class ViewPagerLayoutManagerActivity extends BaseActivity<GiftPresenter, DouyinModel> implements View.OnClickListener, com.dueeeke.videoplayer.listener.VideoListener, ShineButton.OnCheckedChangeListener, LittleVideoContract.LittleVideoView, CommentDialog.SendListener, JubaoPopwindow.CompleteListener, ShareWindow.CompleteVideoListener {

    /**
     * Read in onPageSelector, which passes it the user id of every selected item that has an id,
     * so it must be assigned before the first page change.
     */
    static ViewPagerLayoutManagerFragment.UserIdListener pagerCallback;
    /**
     * Set to this activity in initPresenter and used as the Context for DAO, tracker and UserUtils
     * calls afterwards.
     */
    private Context context;
    /**
     * Looping pager that shows one video per page; its layout manager is queried in playVideoAt to
     * find the item view for a position.
     */
    private RExLoopRecyclerView recyclerView;
    /**
     * List handed to the adapter in initView. onClick and onCheckedChanged read the entry at
     * currentIndex from it, bindHolder reads it by adapter position, and onPageSelector compares
     * its size with the selected position to decide when to load more.
     */
    private List<VideoEntity> videoList;
    /**
     * Adapter over the feed; addAdToList, showVideoList, onNewIntent, showPraiseResult and
     * complete all change its contents.
     */
    private VideoPagerAdapter videoAdapter;
    /**
     * Permissions the duet flow checks; hasPermission becomes true on its own only when all four
     * are already granted.
     */
    private final static String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * current position
     */
    private int position;
    /**
     * current index
     */
    private int currentIndex;

    /**
     * current page number
     */
    private int pageNumber;

    /**
     * set true,will load more video
     */
    private boolean loadMore = true;
    /**
     * set true,will skip play
     */
    private boolean skipPlay;

    /**
     * from notify
     */
    private boolean fromNotify;
    /**
     * The single player instance for the whole feed; playVideoAt detaches it from its last parent
     * and adds it to the current item's container, so only one video plays at a time.
     */
    private IjkVideoView videoView;

    /**
     * Container inside the comment list popup, looked up again each time showCommentPopup builds a
     * new popup.
     */
    private LinearLayout commentContainer;
    /**
     * Like-count label of the item last passed to playVideoAt; onCheckedChanged writes the new
     * count into it.
     */
    private TextView startNumView;
    /**
     * Top-level comment list in the popup built by showCommentPopup.
     */
    private RecyclerView commentListView;
    /**
     * Recreated by every showCommentPopup call with no data; showCommentList with flag 0 fills it,
     * and delete, report and follow results remove rows from it by index.
     */
    private BaseQuickAdapter<CommentBean> commentAdapter;
    /**
     * Recreated by every showCommentDetail call; showCommentList with flag other than 0 fills it
     * with the replies of the opened comment.
     */
    private BaseQuickAdapter<CommentBean> replyAdapter;
    /**
     * Popup created by showCommentPopup; onClick shows it only after that method has replaced it.
     */
    private PopupWindow commentPopup;
    /**
     * Starts true; cleared while a needed permission is missing or when a requested
     * permission is denied, and a later grant sets it back.
     */
    private boolean hasPermission = true;
    /**
     * Created on the first showGiftDialog call only and reused on later calls.
     */
    private PopupWindow giftPopup;
    /**
     * 加入背景图,封面
     */
    private ImageView thumbView;
    /**
     * Like thumbView, starButton and startNumView, re-pointed by playVideoAt at the views of the
     * item being played, so the tap listener and onVideoStarted always act on that item.
     */
    private ImageView playIcon;
    private ShineButton starButton;
    /**
     * Local record of followed users, checked in bindVideoItem to hide the follow button and
     * written when the user follows.
     */
    private UserDao followStore;
    /**
     * Local watch history, despite the field name; syncVideoPraise writes each selected video into
     * it.
     */
    private HistoryVideoDao videoLikeStore;
    /**
     * Local record of liked videos, used to set the star state when an item is bound.
     */
    private VideoPraiseDao videoFavoriteStore;
    /**
     * Local record of liked comments, read and written by the comment and reply like buttons.
     */
    private CommentPraiseDao commentLikeStore;
    /**
     * Page position captured when the share window is opened.
     */
    private int shareIndex;

    /**
     * Facebook share dialog passed to ShareWindow; its result callback is registered with
     * facebookCallbackManager in initView.
     */
    private ShareDialog shareDialog;
    /**
     * Receives onActivityResult so the Facebook share callback can fire.
     */
    private CallbackManager facebookCallbackManager;

    /**
     * show guide
     */
    private boolean showGuide;
    /**
     * Guide overlay shown on the first visit; hidden on its first touch.
     */
    private RelativeLayout guideLayout;

    /**
     * Adapter for the three gift pages, rebuilt by each showGiftDialog call.
     */
    private ViewPagerAdapter giftPagerAdapter;

    /**
     * current video user id
     */
    private int currentUserId;

    /**
     * 合拍视频路径
     */
    private String videoPath;

    /**
     * Root view the comment, detail and share popups are anchored to.
     */
    private View rootView;

    /**
     * Ad View
     */
    private NativeAdView adView;
    /**
     * Only this unified ad view is ever placed into an item by bindVideoItem; app-install and
     * content ads are kept in adView instead.
     */
    private UnifiedNativeAdView unifiedAdView;
    /**
     * Becomes true after the first ad arrives and is never reset; bindVideoItem treats entries
     * titled "ad" as ads only while it is true.
     */
    private boolean adLoaded = false;

    /**
     * Reply list in the comment detail popup, replaced by each showCommentDetail call.
     */
    private RecyclerView commentRecycler;
    /**
     * Vertical layout manager for commentRecycler, replaced with it.
     */
    private LinearLayoutManager commentLayoutManager;

    /**
     * 单击暂停/播放，双击点赞
     */
    VideoTouchListener touchListener = new VideoTouchListener(new VideoTouchListener.OnTapListener() {
        @Override
        public void onSingleTap() {
            // A single tap toggles playback, and the play icon fades in while paused and out while
            // playing. Example: tapping a playing video pauses it and shows the icon; tapping
            // again hides the icon and resumes.
            if (videoView.isPlaying()) {
                playIcon.animate().alpha(1.0F).start();
                videoView.pause();
            } else {
                playIcon.animate().alpha(0.0F).start();
                videoView.start();
            }
        }

        @Override
        public void onDoubleTap() {
            // A double tap only ever turns the like on; an already-liked video stays liked.
            // Turning the star on fires onCheckedChanged, which does the actual like work.
            if (UserUtils.isLoggedIn(AppContext.getAppContext())) {
                if (!starButton.isChecked()) {
                    starButton.setChecked(true, true);
                }
            } else {
                showLoginDialog();
            }
        }
    });

    @Override
    public int getLayoutId() {
        // Besides naming the layout, this adapts the screen density and clears the status bar
        // color as side effects.
        ScreenUtil.adapt(this);
        setStatusBarTransparent();
        return R.layout.activity_view_pager_layout_manager;
    }

    /**
     * init Presenter
     */
    @Override
    public void initPresenter() {
        // Runs before initView, so context, the DAOs and showGuide are ready when items are bound
        // and the guide is decided.
        context = this;
        EventTracker.logEvent(context, EventTracker.EVENT_VIDEO_HOME, EventTracker.TYPE_PAGE, "小视频主页");
        videoLikeStore = new HistoryVideoDao(this);
        // Connects the presenter to this view and the model, so that presenter results come back
        // through the show* callbacks below.
        mPresenter.setVM(this, mModel);
        followStore = new UserDao(this);
        videoFavoriteStore = new VideoPraiseDao(this);
        commentLikeStore = new CommentPraiseDao(this);

        // The guide shows while this flag is unset or true; initView stores false after showing it
        // once.
        showGuide = ConfigPrefs.getBoolean2("isfirst", true);

    }

    /**
     * 加载原生广告
     */
    private void loadAd(final int index) {
        // Requests one native ad and hands whatever object it returns to addAdToList, together
        // with the page index captured at request time.
        AdHelper.loadNativeAd(AppContext.getAppContext().getApplicationContext(), new AdHelper.AdCallback() {
            @Override
            public void onAdLoad(Object adObject) {
                addAdToList(adObject, index);
            }

            @Override
            public void onAdClick() {
            }
        }, AdHelper.appInstallAdUnitId, false);
    }

    /**
     * add ad to list
     *
     * @param adObject
     * @param index
     */
    private void addAdToList(Object adObject, int index) {
        // Each ad type is inflated into its own layout and filled by the matching AdHelper call.
        // Only the unified ad is stored where bindVideoItem will display it.
        if (adObject instanceof NativeAppInstallAd) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                    .inflate(R.layout.ad_app_install, null);
            AdHelper.populateAppInstallAdView((NativeAppInstallAd) adObject, adView);
            this.adView = adView;
        } else if (adObject instanceof NativeContentAd) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.ad_content, null);
            AdHelper.populateContentAdView((NativeContentAd) adObject, adView);
            this.adView = adView;
        } else if (adObject instanceof UnifiedNativeAd) {
            UnifiedNativeAdView adViews = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);
            AdHelper.populateUnifiedAdView((UnifiedNativeAd) adObject, adViews);
            this.unifiedAdView = adViews;
        }

        adLoaded = true;

        // Marker entity for the ad page: title "ad", empty URLs and avatar, and user id -1.
        // bindVideoItem recognizes it by the title.
        VideoEntity videoEntity = new VideoEntity();

        videoEntity.setTitle("ad");
        videoEntity.setUrl("");
        videoEntity.setPreurl("");
        videoEntity.setUserId(-1);
        videoEntity.setAvatar("");

        if (videoAdapter != null) {
            // The marker goes two pages after the index the ad was requested for, and only if that
            // slot lies inside the list. Example: with index 5 the adapter needs more than 7
            // items, and the marker is inserted at 7; with exactly 7 items the ad is dropped.
            if (videoAdapter.getItemCount() > index + 2) {
                videoAdapter.add(index + 2, videoEntity);
            }
        }
    }


    /**
     * 设置透明
     */
    private void setStatusBarTransparent() {
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available only from Lollipop on; insets are re-applied so content can be drawn under
            // the transparent status bar.
            View decorView = getWindow().getDecorView();
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }


    /**
     * 视频开始播放去掉封面
     */
    @Override
    public void onVideoStarted() {
        // Hides the play icon and fades the cover image out over 800 ms once frames are playing,
        // so the cover stays until real video replaces it.
        playIcon.animate().alpha(0).start();
        thumbView.animate().alpha(0).setDuration(800).start();

    }

    /**
     * on video praise state changed
     *
     * @param view
     * @param checked
     */
    @Override
    public void onCheckedChanged(View view, boolean checked) {
        // The tap is logged before the login check, so logged-out taps are counted too.
        EventTracker.logEvent(context, EventTracker.EVENT_PRAISE, EventTracker.TYPE_CLICK, "小视频点赞");
        if (UserUtils.isLoggedIn(context)) {
            // Uses the entry at currentIndex, which onPageSelector updates on every page change.
            VideoEntity videoEntity = videoList.get(currentIndex);
            if (checked == true) {
                videoFavoriteStore.insertVideoPraise(videoEntity);
                // The local DAO is updated first, then the server gets a +1, and the on-screen
                // count is raised without waiting for the reply. Example: 5 likes become 6.
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoEntity.getId(), 1, videoEntity.getUserId(), 1);

                videoEntity.setPraiseNum(videoEntity.getPraiseNum() + 1);
                startNumView.setText(videoEntity.getPraiseNum() + "");
            } else {

                videoFavoriteStore.deleteVideoPraise(videoEntity.getId(), UserUtils.getUser(context).getId());
                mPresenter.praiseVideo(UserUtils.getUser(context).getId(), videoEntity.getId(), 1, videoEntity.getUserId(), -1);

                // Never lets the count go below zero. Example: 6 goes back to 5, while 0 stays 0.
                if (videoEntity.getPraiseNum() >= 1) {
                    videoEntity.setPraiseNum(videoEntity.getPraiseNum() - 1);
                }
                startNumView.setText(videoEntity.getPraiseNum() + "");
            }
        } else {
            // A logged-out user cannot keep the star on, so it is unchecked again before the login
            // dialog opens.
            starButton.setChecked(false);
            showLoginDialog();
        }
    }

    @Override
    public void onClick(View v) {
        recyclerView.getLayoutManager().findViewByPosition(position);
        // Every button acts on the video at currentIndex, not on the item whose button was
        // pressed.
        VideoEntity videoEntity = videoList.get(currentIndex);
        switch (v.getId()) {
            case R.id.rl_comment:    //评论
                EventTracker.logEvent(context, EventTracker.EVENT_COMMENT, EventTracker.TYPE_CLICK, "小视频评论");
                // Requests the first ten top-level comments (flag 0, offset commentOffset). The
                // popup and adapter are built by the next call and shown after it, because
                // showCommentPopup replaces commentPopup.
                mPresenter.loadCommentList(videoEntity.getId(), UserUtils.getUser(context).getId(), 0, commentOffset, 10);
                showCommentPopup(rootView, videoEntity);

                commentPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_complete_take:   //合拍
                EventTracker.logEvent(context, EventTracker.EVENT_DUET, EventTracker.TYPE_CLICK, "小视频合拍");
                // The request is asynchronous; hasPermission stays false while any permission is
                // still missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below Android M nothing is requested, and hasPermission keeps its current
                    // value.
                    requestPermissionsIfNeeded();
                }
                if (hasPermission) {
                    if (UserUtils.isLoggedIn(AppContext.getAppContext()) == true) {
                        // The download is started and its target path under the download directory
                        // is passed to the recording screen along with the entity.
                        String fileName = videoFileName(videoEntity);
                        FileDownloadUtil.download(videoEntity.getUrl(), fileName);
                        videoPath = UserUtils.DOWNLOAD_DIR + "/" + fileName;
                        Intent mIntent = new Intent(context, CameraDemo1.class);
                        mIntent.putExtra("videoBean", videoEntity);
                        mIntent.putExtra("videoPath", videoPath);
                        startActivity(mIntent);
                    } else {
                        showLoginDialog();
                    }
                }
                break;
            case R.id.rl_share:   //分享
                EventTracker.logEvent(context, EventTracker.EVENT_SHARE, EventTracker.TYPE_CLICK, "小视频分享");
                // Both branches open the share window with isCompleteTake false.
                if (TimeUtil.toSeconds(videoEntity.getDuration()) > 15) {
                    showShareWindow(rootView, videoEntity, false);
                } else {
                    showShareWindow(rootView, videoEntity, false);
                }
                shareIndex = position;
                break;
            case R.id.tv_gift:
                showGiftDialog();
                break;
            case R.id.iv_avatar:    //个人信息
                EventTracker.logEvent(context, EventTracker.EVENT_AVATAR, EventTracker.TYPE_CLICK, "小视频点击头像");
                break;
            case R.id.iv_follower:   //关注
                EventTracker.logEvent(context, EventTracker.EVENT_FOLLOW, EventTracker.TYPE_CLICK, "小视频关注");
                if (UserUtils.isLoggedIn(context)) {
                    UserEasyBean bean = new UserEasyBean();
                    bean.setId(videoEntity.getUserId());
                    bean.setUsername(videoEntity.getUsername());
                    followStore.insertUser(bean);
                    // Following is recorded locally and the button hidden before the server
                    // request, so the UI does not wait for the result.
                    v.setVisibility(View.GONE);
                    mPresenter.followPeople(UserUtils.getUser(context).getId(), videoEntity.getUserId(), 1);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.more_action:  //自定义操作框
                // The bubble dialog offers delete when the video belongs to the current user and
                // report otherwise.
                CustomOperateDialog customOperateDialog = new CustomOperateDialog(AppContext.getAppContext(), videoEntity, true);
                customOperateDialog.setClickedView(v);   //指向点击的view
                customOperateDialog.setPosition(BubbleDialog.Position.BOTTOM);  //设置相对于触点的位置
                customOperateDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClick(VideoEntity videoEntity) {
                        if (videoEntity.getUserId() == UserUtils.getUser(context).getId()) {
                            EventTracker.logEvent(context, EventTracker.EVENT_DELETE, EventTracker.TYPE_CLICK, "小视频删除");
                            // Passes the page position so the presenter's result can remove that
                            // page; showPraiseResult then removes it, or finishes when it was the
                            // last one.
                            mPresenter.deleteVideo(UserUtils.getUser(context).getId(), videoEntity.getId(), position);
                        } else {
                            EventTracker.logEvent(context, EventTracker.EVENT_REPORT, EventTracker.TYPE_CLICK, "小视频举报");
                            // The report popup is built anew for each report, so it carries the
                            // entity and position reported now.
                            if (reportPopup == null || !reportPopup.isShowing()) {
                                reportPopup = new JubaoPopwindow(videoEntity, null, ViewPagerLayoutManagerActivity.this, position);
                                reportPopup.init();
                                reportPopup.setOnCompleteListener(ViewPagerLayoutManagerActivity.this);
                            }
                            reportPopup.showMoreWindow(videoView, 0);
                            reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                        }
                        customOperateDialog.dismiss();
                    }
                });
                customOperateDialog.show();
                break;
            case R.id.music_note_layout:   //音乐同款
                EventTracker.logEvent(context, EventTracker.EVENT_SAME_MUSIC, EventTracker.TYPE_CLICK, "音乐同款");
                Intent intent = new Intent(context, SearchVideoByMusicActivity.class);
                // The entity goes through a weak cache entry rather than the intent, and only the
                // music id is sent as an extra.
                CacheManager.getInstance().putWeak("videoBean", videoEntity);
                intent.putExtra("musicId", videoEntity.getMusic());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     *
     * @param view
     * @param videoEntity
     */
    private void bindVideoItem(View view, VideoEntity videoEntity, int position) {
        // Stores the video URL on the cover view; playVideoAt reads it back from there to start
        // playback.
        ImageView imgThumb = (ImageView) view.findViewById(R.id.img_thumb);
        imgThumb.setTag(R.id.video_view_id, videoEntity.getUrl());  //动态设置查询view的参数
        TextView tvStarNum = (TextView) view.findViewById(R.id.tv_star_num);
        ShineButton ivStar = (ShineButton) view.findViewById(R.id.iv_star);
        LinearLayout layoutAd = (LinearLayout) view.findViewById(R.id.adLayout);
        RelativeLayout layoutContainer = (RelativeLayout) view.findViewById(R.id.container);
        ImageView moreAction = (ImageView) view.findViewById(R.id.more_action);

        AnimatorLove animatorLove = (AnimatorLove) view.findViewById(R.id.love);
        // The double-tap like and single-tap pause gestures are taken from the overlay view of
        // every item.
        animatorLove.setOnTouchListener(touchListener);

        int uid;
        // Falls back to -1 when no user is logged in, so the DAO lookups below run with that id.
        uid = UserUtils.getUser(AppContext.getAppContext()) == null ? -1 : UserUtils.getUser(AppContext.getAppContext()).getId();

        ImageView ivFollower = (ImageView) view.findViewById(R.id.iv_follower);

        // Hides the follow button when the local follow record holds this author for the current
        // user id.
        if (followStore.hasUser(videoEntity.getUserId(), uid)) {
            ivFollower.setVisibility(View.GONE);
        } else {

            ivFollower.setVisibility(View.VISIBLE);
        }
        ivFollower.setOnClickListener(this);

        // Item views are recycled, so the ad layout is hidden and the controls shown first, and
        // swapped only for ad entries.
        layoutAd.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
        moreAction.setVisibility(View.VISIBLE);

        // Only entries titled "ad" are treated as ads, and only after an ad has loaded; their
        // controls are hidden and the unified ad view is shown.
        if (adLoaded && videoEntity.getTitle().equals("ad")) {
            layoutContainer.setVisibility(View.INVISIBLE);
            moreAction.setVisibility(View.INVISIBLE);
            layoutAd.setVisibility(View.VISIBLE);
            layoutAd.removeAllViews();
            if (unifiedAdView != null) {
                // A view can have only one parent, so the ad view is removed from the item it was
                // shown in before being added here; that old layout is cleared entirely.
                ViewGroup parent = (ViewGroup) unifiedAdView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                layoutAd.addView(unifiedAdView);
            }
        }
        // Duet is offered only for videos of 15 seconds or less. Example: a 16-second video hides
        // the button, while a 15-second one shows it.
        if (TimeUtil.toSeconds(videoEntity.getDuration()) > 15) {
            view.findViewById(R.id.rl_complete_take).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_complete_take).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.rl_complete_take).setOnClickListener(this);  //合拍
        view.findViewById(R.id.more_action).setOnClickListener(this);  //更多
        tvStarNum.setText(videoEntity.getPraiseNum() + "");

        TextView tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        tvCommentNum.setText(videoEntity.getCommentNum() + "");   //视频评论总数

        TextView tvShareNum = (TextView) view.findViewById(R.id.tv_share_num);
        tvShareNum.setText(videoEntity.getShareNum() + "");

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText("@" + videoEntity.getUsername());
        tvName.setOnClickListener(this);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(videoEntity.getTitle());

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(videoEntity.getContent());

        TextView tvMusic = (TextView) view.findViewById(R.id.tv_music);
        tvMusic.setText(videoEntity.getMusicinfo());

        CircleImageView ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);

        final MusicalNoteLayout musicLayout = (MusicalNoteLayout) view.findViewById(R.id.music_note_layout);
        musicLayout.setVisibility(View.VISIBLE);

        // A music id of 0 shows the author's avatar on the music disc; otherwise the music icon is
        // loaded into it.
        if (videoEntity.getMusic() == 0) {
            Glide.with(context).load(videoEntity.getAvatar()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    musicLayout.setImageBitmap(bitmap);
                }
            });
        } else {
            Glide.with(context).load(videoEntity.getMusicicon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    musicLayout.setImageBitmap(bitmap);
                }
            });
        }
        view.findViewById(R.id.tv_gift).setOnClickListener(this);
        view.findViewById(R.id.music_note_layout).setOnClickListener(this);

        Glide.with(this).load(videoEntity.getPreurl()).fitCenter().into(imgThumb);   //视频封面

        Glide.with(this).load(videoEntity.getAvatar()).error(R.mipmap.default_avate).centerCrop().into(ivAvatar);   //头像
        view.findViewById(R.id.rl_comment).setOnClickListener(this);   //评论
        view.findViewById(R.id.rl_share).setOnClickListener(this);   //分享

        view.findViewById(R.id.iv_avatar).setOnClickListener(this);  //跳转个人信息

        //初始化视频点赞信息
        if (videoEntity.getId() != null) {
            if (videoFavoriteStore.isVideoPraised(videoEntity.getId(), uid) == true) {
                ivStar.setChecked(true);
            } else {
                ivStar.setChecked(false);
            }
        }
        ivStar.setOnCheckStateChangeListener(this);
    }

    @Override
    public void initView() {
        //侧滑返回
        Slidr.attach(this,
                new SlidrConfig.Builder()
                        .position(SlidrPosition.LEFT)
                        .edge(true)
                        .edgeSize(0.2f)
                        .scrimEndAlpha(0f)
                        .scrimStartAlpha(1f)
                        .build());

        // The feed list comes through a weak cache entry, so it may be missing; videoList then
        // stays null and the adapter gets no data.
        Object obj = CacheManager.getInstance().getWeak("videoListInfo");
        if (obj != null) {
            videoList = (List) obj;
        }

        // Assumes the intent carries extras; position and currentIndex start at the same tapped
        // item.
        position = getIntent().getExtras().getInt("position");
        currentIndex = position;
        pageNumber = getIntent().getExtras().getInt("page");
        // Stored from the intent; onPageSelector requests more pages regardless of this flag.
        loadMore = getIntent().getExtras().getBoolean("loadmore");

        facebookCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {   //注册结果监听
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }
        });

        if (showGuide == true) {
            guideLayout = (RelativeLayout) findViewById(R.id.layout_guide);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                // Hides the guide on its first touch and returns false, so the touch is not
                // consumed by this listener.
                public boolean onTouch(View v, MotionEvent event) {
                    guideLayout.setVisibility(View.GONE);
                    return false;
                }
            });
            ImageView ivGuide = (ImageView) findViewById(R.id.iv_guide);
            Glide.with(this).load(Integer.valueOf(R.drawable.guide_v)).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGuide);
            // Stored right after showing, so the guide appears only on the first visit.
            ConfigPrefs.putBoolean("isfirst", false);
        } else {
            findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }

        rootView = findViewById(R.id.convertview);
        recyclerView = (RExLoopRecyclerView) findViewById(R.id.recycler_view);
        // Item animations are off, and up to ten off-screen item views are cached so neighbouring
        // pages rebind less often.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);            //优化
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        videoView = new IjkVideoView(this);
        // Looping playback, so a video restarts on its own instead of stopping at the end.
        PlayerConfig videoConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();

        videoView.setPlayerConfig(videoConfig);
        videoView.setVideoListener(this);
        videoAdapter = new VideoPagerAdapter();

        if (videoList != null) {
            videoAdapter.setDatas(videoList);
        }

        recyclerView.setAdapter(videoAdapter);
        recyclerView.setTag("V");
        // The page listener is attached before scrolling to the start item, and playback is posted
        // so it runs after layout, when findViewByPosition can return the item view.
        setupPageListener();
        recyclerView.scrollToPosition(position);

        recyclerView.post(new Runnable() {   //开始播放视频
            @Override
            public void run() {
                playVideoAt(ViewPagerLayoutManagerActivity.this.position);
            }
        });
        // Requests an ad aimed two pages after the starting position.
        loadAd(position);

    }

    private void showLoginDialog() {
        // A new login dialog is created and shown each time a logged-in action is tried without a
        // user.
        LoginDialog loginDialog = new LoginDialog();

        loginDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * 显示评论列表
     */
    private void showCommentPopup(View convertView, VideoEntity videoEntity) {
        // Everything is rebuilt on each call: a new view, a new 420dp-high focusable popup and a
        // new commentAdapter that starts empty and is filled by showCommentList.
        View commentView = getLayoutInflater().inflate(R.layout.comment_list_popwindow, null);

        TextView tvCommentCount = (TextView) commentView.findViewById(R.id.tv_comment_count);
        tvCommentCount.setText(getResources().getString(R.string.commentcount) + "(" + videoEntity.getCommentNum() + ")");

        commentPopup = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(context, 420f), true);
        commentPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));

        commentContainer = (LinearLayout) commentView.findViewById(R.id.ll_commentview);

        commentListView = (RecyclerView) commentView.findViewById(R.id.recyclerView);    //评论列表

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentListView.setLayoutManager(layoutManager);

        ImageView ivCommentSend = (ImageView) commentView.findViewById(R.id.iv_comment_send);

        TextView tvComment = (TextView) commentView.findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input dialog for a top-level comment (no parent, flag 0); the text it
                // returns goes through sendComment.
                CommentDialog commentDialog = CommentDialog.newInstance(videoEntity, null, 0);
                commentDialog.setSendListener(ViewPagerLayoutManagerActivity.this);
                commentDialog.show(getFragmentManager(), "CommentDialog");
                LanguageUtils.hideSoftInput(ViewPagerLayoutManagerActivity.this);
            }
        });

        ivCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {

            @Override
            protected void convert(final BaseViewHolder helper, CommentBean commentBean, final int position) {
                bindComment(helper, commentBean, position);
            }

            protected void bindComment(final BaseViewHolder holder, final CommentBean commentBean, final int position) {
                // The delete button is shown to the video's owner and to the comment's author.
                if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId() || commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.follower_nickname, commentBean.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decodeText(commentBean.getComment()));
                holder.setText(R.id.tv_comment_time, TimeUtil.formatTime(TimeUtil.parseTime(commentBean.getCreateAt()), AppContext.getAppContext()));

                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");
                holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDetail(commentBean, videoEntity);
                    }
                });

                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video owner deletes through deletePostComment. Otherwise the
                        // comment's author deletes through deleteComment with the row position,
                        // and showCommentCount later removes that row.
                        if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deletePostComment(UserUtils.getUser(mContext).getId(), videoEntity.getId(), commentBean.getId());
                        } else if (commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(commentBean.getId(), UserUtils.getUser(mContext).getId(), position);
                        }
                    }
                });
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A report popup is built only when none is showing; its completion
                        // reports the comment and removes the row at the returned index from
                        // commentAdapter right away.
                        if (reportPopup == null || !reportPopup.isShowing()) {
                            reportPopup = new JubaoPopwindow(videoEntity, null, ViewPagerLayoutManagerActivity.this, position);      //显示举报
                            reportPopup.init();
                            reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String comment, VideoEntity entity, int index) {
                                    mPresenter.reportComment(UserUtils.getUser(mContext).getId(),
                                            UserUtils.getUser(mContext).getUsername(),
                                            videoEntity.getId(),
                                            commentBean.getUid(), comment, 1, index);
                                    commentAdapter.remove(index);
                                }
                            });
                        }
                        reportPopup.showMoreWindow(convertView, 0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");

                // The star icon follows the local comment-like record, not the server's data.
                if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(mContext).getId()) == true) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }

                holder.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles based on the local record: a liked comment is unliked (-1) and
                        // its count lowered but never below zero; otherwise it is liked (+1) and
                        // counted up. Example: 3 becomes 4, then 3 again.
                        if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(mContext).getId()) == true) {
                            mPresenter.likeComment(commentBean.getId(), -1, UserUtils.getUser(mContext).getId());
                            commentLikeStore.deleteCommentPraise(commentBean.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (commentBean.getPraiseNum() > 0) {
                                commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                            }
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText(commentBean.getPraiseNum() + "");
                        } else {
                            mPresenter.likeComment(commentBean.getId(), 1, UserUtils.getUser(mContext).getId());
                            commentLikeStore.insertCommentPraise(commentBean);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText(commentBean.getPraiseNum() + "");
                        }

                    }
                });

                Glide.with(mContext).load(commentBean.getAvatar()).centerCrop().error(R.mipmap.default_avate).
                        transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).
                        into((ImageView) holder.getView(R.id.iv_follower_avatar));
                // Long-pressing an avatar opens the bubble dialog, whose button calls addBlack;
                // returning false leaves the long press unconsumed.
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CustomOperateDialog customOperateDialog = new CustomOperateDialog(mContext, videoEntity, false);
                        customOperateDialog.setClickedView(v);   //指向点击的view
                        customOperateDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity videoEntity) {
                                mPresenter.addBlack(UserUtils.getUser(mContext).getId(), 2);
                                customOperateDialog.dismiss();
                            }
                        });
                        customOperateDialog.show();
                        return false;
                    }
                });

                // Tapping the comment row, like its reply button, opens the detail popup with that
                // comment's replies.
                holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCommentDetail(commentBean, videoEntity);
                    }
                });
            }
        };

        commentListView.setAdapter(commentAdapter);
    }

    /**
     * 显示分享到fb的弹框
     */
    private ShareWindow shareWindow;

    private void showShareWindow(View convertView, VideoEntity videoEntity, boolean isCompleteTake) {
        // The share window is built once and reused; later calls only point it at the new video.
        if (shareWindow == null) {
            shareWindow = new ShareWindow(this, shareDialog, videoEntity);
            shareWindow.init();
        } else {
            shareWindow.setVideoBean(videoEntity);
        }
        shareWindow.setCompleteVideoListener(this);
        shareWindow.showMoreWindow(convertView, 0, isCompleteTake);
        shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }


    /**
     * 初始化监听器,播放相应位置的视频
     */
    private void setupPageListener() {
        recyclerView.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelector(int last, int position) {
                // The player is paused, released and detached from the old page before anything
                // else, so the old video stops even when the new page is an ad.
                super.onPageSelector(last, position);
                playIcon.animate().alpha(0).start();
                videoView.pause();  //暂停
                videoView.release();
                ViewParent parent = videoView.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(videoView);
                }
                currentIndex = position;

                // Every eighth page (8, 16, 24, ...) requests another ad, unless the page two
                // ahead is already an ad marker.
                if (position > 1 && position % 8 == 0) {
                    if (videoAdapter.getItem(position + 2) != null && !videoAdapter.getItem(position + 2).getTitle().equals("ad")) {
                        loadAd(position);
                    }
                }

                // Loads the next page of 10 once fewer than two items remain past the selected
                // one. Example: with 10 items, selecting 9 leaves 1 and loads page pageNumber+1,
                // while selecting 8 leaves 2 and does not.
                if (videoList.size() - position < 2) {
                    mPresenter.loadLittleVideoList(UserUtils.getUser(context).getId(), ++pageNumber, 10, 1);
                }

                // Only entries with an id are played; for others, such as the ad marker, skipPlay
                // stays true so onResume does not restart the player.
                if (videoAdapter.getItem(position).getId() != null) {
                    currentUserId = videoAdapter.getItem(position).getUserId();
                    pagerCallback.onUserIdChanged(currentUserId);    //pass the user id to ViewPagerLayoutManagerFragment
                    skipPlay = false;
                    syncVideoPraise(videoAdapter.getItem(position));
                    mPresenter.startLook(videoAdapter.getItem(position).getUserId(), videoAdapter.getItem(position).getId());
                    // The position field changes only for playable pages, while currentIndex
                    // changes on every page.
                    ViewPagerLayoutManagerActivity.this.position = position;
                    playVideoAt(position);
                } else {
                    skipPlay = true;
                }
            }
        });

    }

    /**
     * 更新本地观看历史
     */
    private void syncVideoPraise(VideoEntity videoEntity) {
        // A video already in the history is deleted and inserted again, so its record is rewritten
        // from the current entity instead of being duplicated.
        if (videoLikeStore.isHistoryVideo(videoEntity.getId(), UserUtils.getUser(context).getId()) == false) {
            videoLikeStore.insertHistory(videoEntity);
        } else {
            videoLikeStore.deleteHistory(videoEntity.getId(), UserUtils.getUser(context).getId());
            videoLikeStore.insertHistory(videoEntity);
        }
    }

    /**
     * 每滑动一个视频进行播放
     */
    private void playVideoAt(int position) {

        // Needs the item at this position to be laid out, which is why the first call is posted
        // from initView.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        FrameLayout playerContainer = (FrameLayout) itemView.findViewById(R.id.containerVideo);
        // These fields are re-pointed at the current item, so taps, likes and the cover fade act
        // on the page being played.
        thumbView = (ImageView) itemView.findViewById(R.id.img_thumb);
        playIcon = (ImageView) itemView.findViewById(R.id.img_play);
        starButton = (ShineButton) itemView.findViewById(R.id.iv_star);
        startNumView = (TextView) itemView.findViewById(R.id.tv_star_num);
        ViewGroup last = (ViewGroup) videoView.getParent();

        if (last != null) {
            // Clears the player's previous container before adding it to the new one, since a view
            // cannot have two parents.
            last.removeAllViews();
        }
        String url = (String) thumbView.getTag(R.id.video_view_id);
        playerContainer.addView(videoView);
        videoView.setUrl(url);
        videoView.setScreenScale(0);

        videoView.start();  //开始播放
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        // Pauses playback when the activity loses the foreground.
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When opened from a notification, the cached video is inserted at the current index and
        // the list is redrawn.
        fromNotify = intent.getBooleanExtra("from_notify", false);
        VideoEntity videoEntity = (VideoEntity) CacheManager.getInstance().getStrong("videoBean");
        if (fromNotify == true) {
            loadMore = true;
            videoAdapter.add(currentIndex, videoEntity);
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the flag from the activity's current intent, then resumes and, unless the current
        // page is not playable, starts the player.
        fromNotify = getIntent().getBooleanExtra("from_notify", false);
        if (videoView != null) {
            videoView.resume();
        }
        if (!skipPlay) {
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After normal back handling, a screen opened from a notification goes to the main screen
        // instead of just closing.
        super.onBackPressed();
        if (fromNotify == true) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void showVideoList(List<VideoEntity> videoEntityList) {
        // Appends each newly loaded page to the end of the feed.
        videoAdapter.addData(videoEntityList);
    }

    @Override
    public void showCommentList(List<CommentBean> commentBeanList, int flag) {
        // Flag 0 delivers top-level comments to the list popup; any other flag delivers replies to
        // the detail popup.
        if (flag == 0) {
            commentAdapter.setNewData(commentBeanList);  //显示评论列表
        } else {
            replyAdapter.setNewData(commentBeanList);    //显示回复列表
        }
    }

    /**
     * Offset used when onClick requests the first page of comments; it is not changed in this
     * class.
     */
    private int commentOffset = 0;
    /**
     * The comment being replied to, set when its reply dialog opens.
     */
    private CommentBean currentComment;

    @Override
    public void showReplyResult(String commentId, VideoEntity videoEntity, CommentBean commentBean, int flag) {
        // After a post succeeds, flag 0 reloads the first ten comments and raises the video's
        // comment count, while other flags reload the replies of the given comment.
        ToastUtils.showWithDuration(getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT);    //提示评论成功
        if (flag == 0) {
            mPresenter.loadCommentList(videoEntity.getId(), UserUtils.getUser(context).getId(), 0, 0, 10);
            videoEntity.setCommentNum(videoEntity.getCommentNum() + 1);
        } else {
            mPresenter.loadCommentList(commentBean.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);
        }

        LanguageUtils.hideKeyboard(ViewPagerLayoutManagerActivity.this);
    }

    @Override
    public void showCommentCount(int index) {
        // Removes the deleted comment's row by index.
        commentAdapter.remove(index);    //去除评论列表数据
    }

    /**
     * Encoded text held between sendComment and the presenter's check result.
     */
    private String commentText;

    @Override
    public void showReportResult(boolean operationLimited, VideoEntity videoEntity) {
        // Second half of sending a comment: if the check in sendComment reports no limit, the text
        // held in commentText is posted as a top-level comment (flag 0); otherwise a toast says
        // commenting is not allowed.
        if (operationLimited == false) {
            mPresenter.postComment(videoEntity.getId(), null, commentText, UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), UserUtils.getUser(context).getAvatar(), videoEntity, null, 0);
        } else {
            ToastUtils.showWithDuration(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);      //提示评论太快
        }
    }

    @Override
    public void showFollowResult(boolean operationLimited, int index, int follow) {
        // A result with follow 1 removes the row at index from the comment list.
        if (follow == 1) {
            commentAdapter.remove(index);   //从评论列表去除
        }
    }

    @Override
    public void showPraiseResult(boolean isSuccess, int index) {
        // Result of a delete: removing the last remaining video closes the screen, and otherwise
        // the page at index is removed.
        if (videoAdapter.getItemCount() == 1) {
            finish();
        } else {
            videoAdapter.remove(index);   //从推荐列表删除
        }
    }

    @Override
    public void sendComment(String msg, final VideoEntity videoEntity, final CommentBean commentBean, int index) {
        // Only stores the encoded text and starts the check; showReportResult performs the post
        // once the presenter answers.
        commentText = LanguageUtils.encodeText(msg);
        if (UserUtils.isLoggedIn(context)) {
            mPresenter.checkBlack(UserUtils.getUser(context).getId(), videoEntity.getUserId(), videoEntity);
        } else {
            showLoginDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook needs the result to deliver its share callback; any RESULT_OK, whatever the
        // request code, then records a share using ids read from preferences.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            mPresenter.shareVideo(ConfigPrefs.getInt2("userId"), ConfigPrefs.getString2("videoId"));
        }

    }


    /**
     * 显示评论详情及回复列表
     */
    private void showCommentDetail(CommentBean commentBean, VideoEntity videoEntity) {

        // Built fresh for each opened comment: the popup, the reply list and replyAdapter are new,
        // and the replies are requested with flag 1.
        View commentPopupView = getLayoutInflater().inflate(R.layout.comment_popwindow, null);   //找评论布局

        PopupWindow commentDetailPopupWindow = new PopupWindow(commentPopupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(this, 420f), true);  //新建pop实例

        ImageView ivAvatar = (ImageView) commentPopupView.findViewById(R.id.iv_follower_avatar);  //查找头像

        ImageView ivClose = (ImageView) commentPopupView.findViewById(R.id.iv_close);

        TextView nicknameView = (TextView) commentPopupView.findViewById(R.id.follower_nickname);

        TextView contentView = (TextView) commentPopupView.findViewById(R.id.tv_comment_content);

        TextView timeView = (TextView) commentPopupView.findViewById(R.id.tv_comment_time);

        TextView statusView = (TextView) commentPopupView.findViewById(R.id.ib_if_follower);
        statusView.setText(commentBean.getPraiseNum() + "");

        TextView reply = (TextView) commentPopupView.findViewById(R.id.tv_reply_edit);   //回复

        commentRecycler = (RecyclerView) commentPopupView.findViewById(R.id.recycle_commend);  //回复列表

        commentLayoutManager = new LinearLayoutManager(AppContext.getAppContext());
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(commentLayoutManager);
        mPresenter.loadCommentList(commentBean.getId(), UserUtils.getUser(context).getId(), 1, 0, 10);

        replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean commentBean, int position) {
                bindReply(helper, commentBean, position);
            }

            protected void bindReply(final BaseViewHolder holder, final CommentBean commentBean, final int position) {

                // Same rules as the top-level list, except the reply button is hidden, so replies
                // cannot be replied to.
                if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId() || commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                holder.setText(R.id.follower_nickname, commentBean.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decodeText(commentBean.getComment()));
                holder.setText(R.id.tv_comment_time, TimeUtil.formatTime(TimeUtil.parseTime(commentBean.getCreateAt()), AppContext.getAppContext()));

                holder.setText(R.id.ib_if_follower, commentBean.getPraiseNum() + "");

                if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(mContext).getId()) == true) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }

                holder.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("priseComment===", "onclick");

                        // Toggles the reply's like from the local record; the count is lowered
                        // only while above zero and raised by one on like.
                        if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(mContext).getId()) == true) {
                            mPresenter.likeComment(commentBean.getId(), -1, UserUtils.getUser(mContext).getId());
                            commentLikeStore.deleteCommentPraise(commentBean.getId(), UserUtils.getUser(mContext).getId());
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (commentBean.getPraiseNum() > 0) {
                                commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                            }
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText(commentBean.getPraiseNum() + "");
                        } else {
                            mPresenter.likeComment(commentBean.getId(), 1, UserUtils.getUser(mContext).getId());
                            commentLikeStore.insertCommentPraise(commentBean);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                            ((TextView) holder.getView(R.id.ib_if_follower)).setText(commentBean.getPraiseNum() + "");
                        }
                    }
                });

                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deletePostComment(UserUtils.getUser(mContext).getId(), videoEntity.getId(), commentBean.getId());
                        } else if (commentBean.getUid() == UserUtils.getUser(mContext).getId()) {
                            mPresenter.deleteComment(commentBean.getId(), UserUtils.getUser(mContext).getId(), position);
                        }
                    }
                });
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the reply through a new popup when none is showing; unlike the
                        // top-level list, the row stays in the list after reporting.
                        if (reportPopup == null || !reportPopup.isShowing()) {
                            reportPopup = new JubaoPopwindow(videoEntity, null, ViewPagerLayoutManagerActivity.this, position);      //显示举报
                            reportPopup.init();
                            reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String comment, VideoEntity videoEntity, int index) {
                                    mPresenter.reportComment(UserUtils.getUser(mContext).getId(),
                                            UserUtils.getUser(mContext).getUsername(),
                                            videoEntity.getId(),
                                            commentBean.getUid(), comment, 1, index);
                                }
                            });
                        }
                        reportPopup.showMoreWindow(rootView, 0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                Glide.with(mContext).load(commentBean.getAvatar()).error(R.mipmap.default_avate).centerCrop().
                        transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).
                        into((ImageView) holder.getView(R.id.iv_follower_avatar));
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long press on a reply avatar calls addBlack, like in the top-level list.
                        CustomOperateDialog customOperateDialog = new CustomOperateDialog(ViewPagerLayoutManagerActivity.this, videoEntity, false);
                        customOperateDialog.setClickedView(v);   //指向点击的view
                        customOperateDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity videoEntity) {
                                mPresenter.addBlack(UserUtils.getUser(mContext).getId(), 2);
                                customOperateDialog.dismiss();
                            }
                        });
                        customOperateDialog.show();
                        return false;
                    }
                });
            }
        };
        commentRecycler.setAdapter(replyAdapter);

        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies are posted with the parent comment's id and flag 1, so showReplyResult
                // reloads this comment's replies.
                CommentDialog commentDialog = CommentDialog.newInstance(videoEntity, commentBean, 1);
                currentComment = commentBean;
                commentDialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String msg, final VideoEntity entity, final CommentBean replyBean, int index) {
                        mPresenter.postComment(entity.getId(), commentBean.getId(), LanguageUtils.encodeText(msg), UserUtils.getUser(context).getId(),
                                UserUtils.getUser(context).getUsername(), UserUtils.getUser(context).getAvatar(), entity, replyBean, 1);
                    }
                });
                commentDialog.show(getFragmentManager(), "");
            }
        });
        // The header star reflects the local like record for the opened comment, and tapping it
        // toggles the like just as a row does.
        if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(context).getId()) == true) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        } else {
            statusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("priseComment===", "onclick");
                if (commentLikeStore.isCommentPraised(commentBean.getId(), UserUtils.getUser(context).getId()) == true) {
                    mPresenter.likeComment(commentBean.getId(), -1, UserUtils.getUser(context).getId());
                    commentLikeStore.deleteCommentPraise(commentBean.getId(), UserUtils.getUser(context).getId());
                    statusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    if (commentBean.getPraiseNum() > 0) {
                        commentBean.setPraiseNum(commentBean.getPraiseNum() - 1);
                    }
                    statusView.setText(commentBean.getPraiseNum() + "");
                } else {
                    mPresenter.likeComment(commentBean.getId(), 1, UserUtils.getUser(context).getId());
                    commentLikeStore.insertCommentPraise(commentBean);
                    statusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    commentBean.setPraiseNum(commentBean.getPraiseNum() + 1);
                    statusView.setText(commentBean.getPraiseNum() + "");
                }
            }
        });

        TextView replyDel = (TextView) commentPopupView.findViewById(R.id.tv_reply);   //回复

        replyDel.setText(R.string.reply);     //回复

        TextView delView = (TextView) commentPopupView.findViewById(R.id.tv_delete);   //自己的评论

        // The delete label is set only when the opened comment was written by the current user.
        if (commentBean.getUid() == UserUtils.getUser(context).getId()) {
            delView.setText(R.string.delete);    //删除
        }

        TextView jubaoView = (TextView) commentPopupView.findViewById(R.id.tv_jubao);   //举报

        jubaoView.setText(R.string.jubao);
        nicknameView.setText(commentBean.getUsername());
        contentView.setText(LanguageUtils.decodeText(commentBean.getComment()));
        timeView.setText(TimeUtil.formatTime(TimeUtil.parseTime(commentBean.getCreateAt()), AppContext.getAppContext()));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDetailPopupWindow.dismiss();
            }
        });
        Glide.with(AppContext.getAppContext()).load(commentBean.getAvatar()).error(R.mipmap.default_avate).centerCrop().
                transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                .into(ivAvatar);
        commentDetailPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        commentDetailPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Shown from the bottom over the root view; the close icon dismisses it.
        commentDetailPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * report dialog
     */
    private JubaoPopwindow reportPopup;


    @Override
    public void complete(String path, VideoEntity videoEntity, int index) {
        // An empty reason is ignored. Otherwise the video at position, not at index, is reported,
        // and that page is removed from the feed.
        if (!path.isEmpty()) {
            mPresenter.reportComment(UserUtils.getUser(context).getId(), UserUtils.getUser(context).getUsername(), videoEntity.getId(), videoEntity.getUserId(), path, 0, position);
            ToastUtils.showWithDuration(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);      //提示该用户被举报

            videoAdapter.remove(position);      //刷新列表
        }
    }

    /**
     * 下载文件名,只保留一级文件名
     */
    private static String videoFileName(VideoEntity videoEntity) {
        // Slashes and backslashes become underscores so the title stays a single file name; a null
        // title gives "null.mp4". Example: "a/b" becomes "a_b.mp4".
        String title = String.valueOf(videoEntity.getTitle()).replace('/', '_').replace('\\', '_');
        return title + ".mp4";
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfNeeded() {

        // Collects only the permissions not yet granted, and hasPermission is true only when none
        // are missing.
        List<String> requestList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            int permissionCheck = ContextCompat.checkSelfPermission(ViewPagerLayoutManagerActivity.this, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            }
        }

        hasPermission = requestList.isEmpty();
        if (requestList.size() > 0) {
            // Request code 1001 is matched in onRequestPermissionsResult.
            requestPermissions(requestList.toArray(new String[requestList.size()]), 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Every result is checked.
            boolean denied = false;
            // A single denied permission is enough to show the toast and keep the duet flow
            // blocked.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ToastUtil.showToast(ViewPagerLayoutManagerActivity.this, getString(R.string.need_permission));
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        }

    }

    @Override
    public void takeComplete(VideoEntity videoEntity) {
        // Same flow as the duet button in onClick, started from the share window for the given
        // entity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        }
        if (hasPermission) {
            if (UserUtils.isLoggedIn(ViewPagerLayoutManagerActivity.this) == true) {
                String fileName = videoFileName(videoEntity);
                FileDownloadUtil.download(videoEntity.getUrl(), fileName);
                videoPath = UserUtils.DOWNLOAD_DIR + "/" + fileName;

                Intent mIntent = new Intent(context, CameraDemo1.class);
                mIntent.putExtra("videoBean", videoEntity);
                mIntent.putExtra("videoPath", videoPath);
                ViewPagerLayoutManagerActivity.this.startActivity(mIntent);
            } else {
                showLoginDialog();
            }
        }
    }


    /**
     * 显示礼物框
     */
    private void showGiftDialog() {
        // A new layout is inflated on each call, but the popup uses the view it was created with
        // on the first call.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_gift, null);
        if (giftPopup == null) {
            giftPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(AppContext.getAppContext(), 265f), true);
        }

        giftPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        giftPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        giftPopup.showAtLocation(videoView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() { //关闭事件
            @Override
            public void onDismiss() {

            }
        });

        final TextView tvTabTitle1 = (TextView) popupView.findViewById(R.id.tv_tab_title1);
        final TextView tvTabTitle2 = (TextView) popupView.findViewById(R.id.tv_tab_title2);
        final TextView tvTabTitle3 = (TextView) popupView.findViewById(R.id.tv_tab_title3);
        final RelativeLayout frameLayout1 = (RelativeLayout) popupView.findViewById(R.id.frameLayout1);
        final FrameLayout frameLayout2 = (FrameLayout) popupView.findViewById(R.id.frameLayout2);
        final FrameLayout frameLayout3 = (FrameLayout) popupView.findViewById(R.id.frameLayout3);

        RecyclerView orderList = (RecyclerView) popupView.findViewById(R.id.recyclerView);

        // Each tab colors its own title red, dims the other two, and shows only its own frame.
        tvTabTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTabTitle1.setTextColor(getResources().getColor(R.color.red));
                tvTabTitle2.setTextColor(getResources().getColor(R.color.white_80));
                tvTabTitle3.setTextColor(getResources().getColor(R.color.white_80));
                frameLayout1.setVisibility(View.VISIBLE);
                frameLayout2.setVisibility(View.INVISIBLE);
                frameLayout3.setVisibility(View.INVISIBLE);
            }
        });

        tvTabTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTabTitle2.setTextColor(getResources().getColor(R.color.red));
                tvTabTitle1.setTextColor(getResources().getColor(R.color.white_80));
                tvTabTitle3.setTextColor(getResources().getColor(R.color.white_80));
                frameLayout2.setVisibility(View.VISIBLE);
                frameLayout1.setVisibility(View.INVISIBLE);
                frameLayout3.setVisibility(View.INVISIBLE);

            }
        });

        tvTabTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTabTitle3.setTextColor(getResources().getColor(R.color.red));
                tvTabTitle2.setTextColor(getResources().getColor(R.color.white_80));
                tvTabTitle1.setTextColor(getResources().getColor(R.color.white_80));
                frameLayout3.setVisibility(View.VISIBLE);
                frameLayout2.setVisibility(View.INVISIBLE);
                frameLayout1.setVisibility(View.INVISIBLE);
            }
        });

        ViewPager viewPager = (ViewPager) popupView.findViewById(R.id.vp_content);  //content

        LayoutInflater mInflater = LayoutInflater.from(AppContext.getAppContext());

        final List<View> views = new ArrayList<View>();

        View view1 = mInflater.inflate(R.layout.viewpager_content, null);
        View view2 = mInflater.inflate(R.layout.viewpager_content, null);
        View view3 = mInflater.inflate(R.layout.viewpager_content, null);

        RecyclerView giftListView1 = (RecyclerView) view1.findViewById(R.id.recyclerView_gift);
        RecyclerView giftListView2 = (RecyclerView) view2.findViewById(R.id.recyclerView_gift);
        RecyclerView giftListView3 = (RecyclerView) view3.findViewById(R.id.recyclerView_gift);

        // Each of the three gift pages gets its own four-column grid layout manager, since a
        // layout manager can serve only one RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(AppContext.getAppContext(), 4);
        GridLayoutManager layoutManager2 = new GridLayoutManager(AppContext.getAppContext(), 4);
        GridLayoutManager layoutManager3 = new GridLayoutManager(AppContext.getAppContext(), 4);
        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(AppContext.getAppContext());
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(orderLayoutManager);

        giftListView1.setLayoutManager(layoutManager);
        giftListView2.setLayoutManager(layoutManager2);
        giftListView3.setLayoutManager(layoutManager3);

        List<GiftBean> giftData = new ArrayList<>();
        List<GiftOrderBean> orderData = new ArrayList<>();
        // Fills eight gift and order entries with ids and points 0 to 7 and empty icons and
        // avatars.
        for (int i = 0; i < 8; i++) {
            GiftBean giftBean = new GiftBean();
            GiftOrderBean giftOrderBean = new GiftOrderBean();
            giftBean.setId(i);
            giftBean.setPoint(i);
            giftBean.setIcon("");
            giftBean.setName("gift__" + i);
            giftOrderBean.setId(i);
            giftOrderBean.setAvatar("");
            giftData.add(giftBean);
            orderData.add(giftOrderBean);
        }

        BaseQuickAdapter giftAdapter = new BaseQuickAdapter<GiftBean>(R.layout.item_gift, giftData) {  //礼物适配器
            @Override
            protected void convert(BaseViewHolder helper, GiftBean giftBean, int position) {
                bindGift(helper, giftBean, position);
            }

            protected void bindGift(final BaseViewHolder holder, final GiftBean giftBean, final int position) {

            }
        };

        BaseQuickAdapter orderAdapter = new BaseQuickAdapter<GiftOrderBean>(R.layout.item_gift_order, orderData) {  //礼物记录适配器
            @Override
            protected void convert(BaseViewHolder helper, GiftOrderBean giftOrderBean, int position) {
                bindGiftOrder(helper, giftOrderBean, position);
            }

            protected void bindGiftOrder(final BaseViewHolder holder, final GiftOrderBean giftOrderBean, final int position) {

            }
        };
        // The same gift adapter is set on all three pages.
        giftListView1.setAdapter(giftAdapter);
        giftListView2.setAdapter(giftAdapter);
        giftListView3.setAdapter(giftAdapter);
        orderList.setAdapter(orderAdapter);

        views.add(view1);
        views.add(view2);
        views.add(view3);

        giftPagerAdapter = new yk.videochat.adapter.ViewPagerAdapter(views);
        viewPager.setAdapter(giftPagerAdapter);
    }

    /**
     * The player and presenter callbacks from here on take no action in this screen.
     */
    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void showProduct(VideoEntity videoEntity, int index) {
    }

    @Override
    public void showGiftResult(boolean isSuccess, GiftBean giftBean) {
    }

    @Override
    public void showGiftCount(int count) {
    }

    @Override
    public void showGiftOrders(List<GiftOrderBean> giftOrderList) {
    }

    @Override
    public void showGiftList(List<GiftBean> giftList, int flag) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onSendSuccess() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Adapter for the looping pager: the loop base calls onBindLoopViewHolder with a position that
     * is used to index videoList.
     */
    public class VideoPagerAdapter extends RLoopRecyclerView.LoopAdapter {
        @Override
        public void onBindLoopViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewPagerHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ViewPagerHolder createHolder(ViewGroup parent, int viewType) {

            // Inflated with the parent but not attached, so the RecyclerView can add it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager1, parent, false);

            return new ViewPagerHolder(view);
        }

        public void bindHolder(ViewPagerHolder holder, int position) {

            // Binds from videoList by position, so the adapter data and videoList must stay the
            // same length.
            bindVideoItem(holder.itemView, videoList.get(position), position);  //绑定数据

        }
    }

    /**
     * Plain holder; bindVideoItem looks up every child view on each bind instead of caching them
     * here.
     */
    public class ViewPagerHolder extends RecyclerView.ViewHolder {
        public ViewPagerHolder(View itemView) {
            super(itemView);
        }
    }

}
