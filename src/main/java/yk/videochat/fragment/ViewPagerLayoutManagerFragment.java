/*
 * Shows a full-screen vertical feed of short videos. It plays one at a time by moving a single
 * IjkVideoView into the container of the page that is selected. The feed starts from a list placed
 * in CacheManager by the caller, or from a page it fetches itself. It grows through showVideoList
 * and gets a lucky-wheel ad page inserted every eight videos. Around the player it hosts popups
 * for comments and replies, gifts, sharing, reporting, duet recording and downloads. Each of these
 * sends a request through GiftPresenter, and the answer comes back through one of the
 * LittleVideoView callbacks. activePosition, currentPosition and pendingPlay tie these paths
 * together, and onCreate, initPresenter and initView must run in that order before any page plays.
 */
package yk.videochat.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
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
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.xujiaji.happybubble.BubbleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.SearchVideoByMusicActivity;
import yk.videochat.activity.mine.LuckPanActivity;
import yk.videochat.activity.mine.RechargeActivity;
import yk.videochat.adapter.CheckStateAdapter;
import yk.videochat.adapter.ViewPagerAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.Product;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.downloader.DownloadService;
import yk.videochat.downloader.core.DownloadListener;
import yk.videochat.downloader.core.DownloadQueue;
import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;
import yk.videochat.listener.VideoTouchListener;
import yk.videochat.localdb.CommentPraiseDao;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.UserDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.event.RefreshEvent;
import yk.videochat.pk.R;
import yk.videochat.presenter.GiftPresenter;
import yk.videochat.publish.CameraDemo1;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.DensityUtil2;
import app.videochat.utils.EventTracker;
import app.videochat.utils.FileDownloadUtil;
import app.videochat.utils.HttpPoster;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.LogUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.AnimatorLove;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.GiftItemView;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.RExLoopRecyclerView;
import yk.videochat.view.RLoopRecyclerView;
import yk.videochat.view.RPagerSnapHelper;
import yk.videochat.view.RoundProgressBar;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.musicnote.MusicalNoteLayout;

/**
 * One instance acts as listener for everything on the page: view clicks are routed by view id in
 * onClick, the star button reports through onCheckedChanged, the player through the VideoListener
 * methods, and presenter results through the LittleVideoView methods, so all of them share the
 * fields below.
 */
public class ViewPagerLayoutManagerFragment extends BaseFragment<GiftPresenter, DouyinModel> implements
        View.OnClickListener,
        //播放器的回调
        com.dueeeke.videoplayer.listener.VideoListener,
        RewardedVideoAdListener,
        ShineButton.OnCheckedChangeListener,
        LittleVideoContract.LittleVideoView,
        CommentDialog.SendListener,
        JubaoPopwindow.CompleteListener, //举报控件
        ShareWindow.CompleteVideoListener,
        ShareWindow.DownloadVideoListener//分享视频监听事件
{

    // 当前播放的位置
    private int currentPosition;
    //第几页
    private int page;
    //要下载的视频
    private VideoEntity downloadingVideo;
    //礼物弹窗
    private PopupWindow giftPopup;
    // Unity reward-ad callbacks, set as the listener before each show
    private IUnityAdsListener unityAdsListener;
    //视频列表
    private RExLoopRecyclerView videoRecycler;
    //视频列表的适配器
    private VideoPagerAdapter videoAdapter;
    //评论列表的adapter
    private BaseQuickAdapter<CommentBean> commentAdapter;

    //IJKPLayer 播放器的VideoView
    private IjkVideoView videoView;
    /**
     * Anchor view for the comment, reply and report popups. Its showAtLocation calls need a view
     * that is attached to the window, and this one is found in initView.
     */
    private View convertView;
    // 布局填充器
    private LayoutInflater inflater;
    // 评论列表的popupwindow
    private PopupWindow commentPopup;
    //举报弹窗
    private JubaoPopwindow jubaoPopup;
    /**
     * Replaced, together with commentAdapter, each time showCommentPopup builds a new comment
     * sheet.
     */
    private RecyclerView commentRecycler;
    private LinearLayout commentLayout;


    //Facebook 的回调管理
    private CallbackManager callbackManager;
    //Facebook 分享
    private ShareDialog shareDialog;

    // 视频数据集合
    private List<VideoEntity> videoList;

    // 是否还能加载更多
    private boolean hasMoreVideos = true;

    /**
     * Page index sent with the first comment request in onClick. Nothing in this class changes it,
     * so the comment sheet always asks for page 0.
     */
    private int commentPage = 0;
    /**
     * Built once on the first share and then re-pointed at the current video through setVideoBean.
     * Repeated shares therefore reuse one popup.
     */
    private ShareWindow shareWindow;
    //运行时权限常量
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest
                    .permission.RECORD_AUDIO, //录音权限
            Manifest.permission.READ_EXTERNAL_STORAGE, //读取存储卡的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE //写入存储卡的权限
    };
    /**
     * Starts true and is written only by requestPermissionsIfNeeded and
     * onRequestPermissionsResult. Below API 23 neither of them runs from the duet paths, so it
     * stays true there.
     */
    private boolean permissionGranted = true;

    /**
     * Read in initView from the "isfirst" preference, defaulting to true. The preference is then
     * set to false so that the guide overlay appears only once.
     */
    private boolean isFirstLaunch; //是否首次进入
    private RelativeLayout guideLayout; //引导Layout的控件
    // 合拍视频的本地路径
    private String downloadedPath;


    /**
     * Used for two things: the Handler message that carries a download address, and the request
     * code for the runtime permission request. The two never meet because they travel through
     * different callbacks.
     */
    private final static int POST_DOWN = 1001;//拿到下载地址
    /**
     * Sent from the Unity finish callback when the ad was not skipped. The handler then asks the
     * presenter for the reward points on the main thread.
     */
    private final static int POST_OK = 1002;//广告播放完成
    //    赞的帖子
    private VideoPraiseDao likeDb;


    //    观看视频记录
    private HistoryVideoDao recordDb;
    //    关注的用户
    private UserDao followDb;
    //    点赞评论数据库
    private CommentPraiseDao commentLikeDb;
    //激活了的位置
    private int activePosition;
    // 当前页不是视频时为true，此时不恢复播放
    private boolean pendingPlay = false;

    /**
     * The cover image of the page that is playing now. playVideoAt sets it and onVideoStarted
     * fades it out.
     */
    private ImageView thumbImage;
    /**
     * The play icon that onVideoStarted and the single-tap handler fade in and out. Both
     * bindVideoItem and playVideoAt assign it.
     */
    private ImageView playImage;
    /**
     * The like count of the playing page, which onCheckedChanged rewrites after each toggle.
     */
    private TextView starCountText;
    /**
     * The star button of the playing page. The double-tap handler checks it, and onCheckedChanged
     * unchecks it when no one is logged in.
     */
    private ShineButton starButton;


    /**
     * Set only in newInstance, not saved in the arguments. playVideoAt checks it for null before
     * each use.
     */
    private UserIdListener userIdListener;

    //切换视频时通知当前视频作者的id
    public interface UserIdListener {
        /**
         * Called from playVideoAt with the author id of the video that is about to start.
         */
        void onUserIdChanged(int userId);
    }

    /**
     * The full-screen lucky-wheel image made by insertAdAt. bindVideoItem takes it out of its old
     * parent before adding it to an ad page, because a view can have only one parent.
     */
    private View adView;
    /**
     * Becomes true on the first insertAdAt call. bindVideoItem shows the ad layout only when this
     * is true and the entity title is "ad".
     */
    private boolean adShown = false;
    /**
     * Set by insertVideo so that the next onResume does not resume or start the player. onResume
     * then clears it, so the skip lasts for exactly one resume.
     */
    private boolean resumeSkipped;
    // 回复列表
    private RecyclerView replyRecycler;
    /**
     * Holds the replies of the comment shown in the reply popup. showCommentList fills it when the
     * replyType is not 0, and showCommentCount removes rows from it.
     */
    private BaseQuickAdapter<CommentBean> replyAdapter;
    /**
     * Vertical layout manager of the reply list, created again with each reply popup.
     */
    private LinearLayoutManager replyLayoutManager;
    //被回复的评论
    private CommentBean replyTarget;
    /**
     * Taken from the presenter's context in initPresenter. It stays null until then, so code that
     * reads it must run after initPresenter.
     */
    private Context appContext;
    private int savedPosition;
    //收礼物的用户
    private int giftReceiverId;
    // 礼品数据集
    private List<GiftBean> giftList = new ArrayList<>();
    // 礼品数据集1
    private List<GiftBean> secondPageGifts = new ArrayList<>();
    // 礼品数据集2
    private List<GiftBean> thirdPageGifts = new ArrayList<>();
    // 礼品布局
    private View giftView;
    /**
     * The send button of the gift popup. Its listener reads giftReceiverId, giftId and
     * selectedGift at the moment it is tapped.
     */
    private TextView sendGiftButton;
    /**
     * The overlay that shows a sent gift. showGiftResult sets the gift, adds one to its count and
     * shows it.
     */
    private GiftItemView giftItemView;
    // 礼品页面适配器
    private ViewPagerAdapter giftAdapter;
    // 礼品ID
    private int giftId;

    /**
     * The gift-order tab panel. It is kept in a field because showGiftOrders switches its no-data
     * view and its list between visible and gone.
     */
    private FrameLayout giftFrameLayout2;
    // 选中的礼物
    private GiftBean selectedGift;
    //礼品订单
    private List<GiftOrderBean> giftOrderList = new ArrayList<>();
    //发送评论
    private String pendingComment;

    /**
     * userIdListener is kept by this instance only. The other values travel in the arguments
     * bundle and are read back in onCreate.
     */
    public static ViewPagerLayoutManagerFragment newInstance(int position, int page, boolean loadMore, UserIdListener idListener, String isfrom) {
        // newInstance keeps the listener on the instance and puts the other values in the bundle.
        // onCreate reads the bundle back, which also restores them after the framework recreates
        // the fragment.
        ViewPagerLayoutManagerFragment fragment = new ViewPagerLayoutManagerFragment();
        fragment.userIdListener = idListener;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("page", page);
        bundle.putBoolean("loadMore", loadMore);
        // onCreate compares this with "Center" to choose which CacheManager key holds the list.
        // Any other value, or null, uses "videoListInfo".
        bundle.putString("isfrom", isfrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Author id of the video that last started in playVideoAt, the same id passed to
     * userIdListener.
     */
    private int currentUserId;

    /**
     * Queue from DownloadService, fetched in onCreate. downloadToFile adds each watermark-free
     * download to it.
     */
    private DownloadQueue downloadQueue;
    /**
     * Description of the download most recently started. Each call to downloadToFile replaces it.
     */
    private DownloadInfo downloadInfo;
    // 服务器返回的视频下载地址
    private String downloadUrl;
    /**
     * Circular progress in percent, from 0 to 100, which the download listener updates.
     */
    private RoundProgressBar downloadProgress;
    /**
     * Overlay shown while a download runs. The download listener's start, progress, complete and
     * error callbacks toggle it.
     */
    private RelativeLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The start position is copied into both indexes. The first playVideoAt, which is
            // given currentPosition, then reads the item at activePosition and so reads the same
            // page.
            currentPosition = bundle.getInt("position");
            activePosition = currentPosition;
            page = bundle.getInt("page");
            // The list arrives through a cache key rather than the bundle. If nothing is stored
            // there, videoList stays null and initPresenter fetches a page instead.
            Object cacheObj = CacheManager.getInstance().getWeak("videoListInfo");
            // The emptiness check comes first, so a missing "isfrom" value never reaches equals.
            if (!TextUtils.isEmpty(bundle.getString("isfrom")) && bundle.getString("isfrom").equals(
                    "Center")) {
                cacheObj = CacheManager.getInstance().getWeak("personCentervideoListInfo");

            }
            if (cacheObj != null) {
                // The cache returns an Object, so the list is cast unchecked to a list of
                // VideoEntity.
                videoList = (List<VideoEntity>) cacheObj;
            }
            // False means the caller has no further pages. The load-more checks in initPresenter
            // and in the page listener then never fire.
            hasMoreVideos = bundle.getBoolean("loadMore");
        }
        // Four local stores back the state that shows without waiting for the server: watch
        // history, followed users, liked videos and liked comments.
        recordDb = new HistoryVideoDao(getContext());
        followDb = new UserDao(getContext());
        likeDb = new VideoPraiseDao(getContext());
        commentLikeDb = new CommentPraiseDao(getContext());


        downloadQueue = DownloadService.getDownloadQueue(getContext());

        // Unity Ads is set up here, at creation, so that it can be ready by the time the gift
        // popup offers the reward ad.
        initUnityAds();
    }

    @Override
    protected int getLayoutResource() {
        // The status bar is made transparent here, as a side effect, before the layout id is
        // handed back to the base class.
        applyStatusBarStyle();
        return R.layout.activity_view_pager_layout_manager;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and model. After this, every presenter result comes
        // back through the LittleVideoView callbacks.
        this.mPresenter.setVM(this, this.mModel);
        this.appContext = this.mPresenter.mContext;

        //没有数据或数据不足时拉取下一页
        if (videoList == null || (hasMoreVideos && videoList.size() < 2)) {
            // Fetches the next page, ten items, when there is no list or fewer than two videos
            // remain and more exist. For example, a pager opened on page 3 with one video asks for
            // page 4, and showVideoList then raises page to 4.
            this.mPresenter.loadLittleVideoList(UserUtils.getCurrentUser(this.appContext).getId(), this.page + 1, 10, 1);
        }
        EventTracker.track(this.appContext, EventTracker.CATEGORY_PAGE, EventTracker.ACTION_SHOW, "小视频主页");

    }

    //透明状态栏
    private void applyStatusBarStyle() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.requestApplyInsets(getActivity().getWindow().getDecorView());
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    @Override
    public void onVideoStarted() {
        //隐藏播放图标，淡出封面图
        this.playImage.animate().alpha(0).start();
        this.thumbImage.animate().alpha(0).setDuration(800).start();

    }

    @Override
    public void onCheckedChanged(View checkedView, boolean isChecked) {


        // The tap is tracked before the login check, so logged-out taps are counted too.
        EventTracker.track(this.appContext, EventTracker.CATEGORY_PRAISE, EventTracker.ACTION_CLICK, "小视频点赞");
        if (UserUtils.isLoggedIn(this.appContext)) {
            // The video is read at activePosition, the page selected last, and not at the page
            // whose view changed.
            final VideoEntity videoBean = this.videoAdapter.getItem(this.activePosition);
            if (isChecked) {
                // The like is saved in the local store and sent to the server with +1. The count
                // is then raised in memory and on screen without waiting for the reply.
                this.likeDb.insertVideoPraise(videoBean);
                this.mPresenter.praiseVideo(UserUtils.getCurrentUser(this.appContext).getId(), videoBean.getId(), 1, videoBean.getUserId(), 1);
                videoBean.setPraiseNum(videoBean.getPraiseNum() + 1);
                this.starCountText.setText(videoBean.getPraiseNum() + "");
            } else {
                //取消点赞
                this.likeDb.deleteVideoPraise(videoBean.getId(), UserUtils.getCurrentUser(this.appContext).getId());
                // The unlike sends -1 for the same video and author. The local count below never
                // drops below 0.
                this.mPresenter.praiseVideo(UserUtils.getCurrentUser(this.appContext).getId(), videoBean.getId(), 1, videoBean.getUserId(), -1);
                if (videoBean.getPraiseNum() >= 1) {
                    videoBean.setPraiseNum(videoBean.getPraiseNum() - 1);
                }
                this.starCountText.setText(videoBean.getPraiseNum() + "");
            }
        } else if (this.starButton != null) {
            // A logged-out toggle is undone on the button and the login dialog opens. Nothing is
            // stored or sent.
            this.starButton.setChecked(false);
            showLoginDialog();
        }
    }

    /*
    * 礼物订单列表
    * */
    @Override
    public void showGiftOrders(List<GiftOrderBean> list) {
        BaseQuickAdapter<GiftOrderBean> orderAdapter;
        RecyclerView orderListRecycler;
        LinearLayoutManager manager;
        // The list is looked up in giftView, so it belongs to the popup that the most recent
        // showGiftDialog inflated.
        orderListRecycler = (RecyclerView)
                giftView.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListRecycler.setLayoutManager(manager);

        // A null or empty list shows the no-data view in the orders panel and hides the list. Any
        // other list does the reverse.
        if (list == null || list.size() == 0) {
            giftFrameLayout2.findViewById(R.id.rl_nodata).setVisibility(View.VISIBLE);
            giftFrameLayout2.findViewById(R.id.recyclerView).setVisibility(View.GONE);
        } else {
            giftFrameLayout2.findViewById(R.id.rl_nodata).setVisibility(View.GONE);
            giftFrameLayout2.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
        }

        // The adapter starts on giftOrderList, but setNewData below replaces that with the list
        // passed in, so each call shows just that list.
        orderAdapter = new BaseQuickAdapter<GiftOrderBean>(R.layout.item_gift_order, this.giftOrderList) {
            @Override
            protected void convert(BaseViewHolder helper, GiftOrderBean item, int position) {
                convertGiftOrder(helper, item, position);
            }

            protected void convertGiftOrder(BaseViewHolder holder, GiftOrderBean item, int position) {
                // Each row shows the sender's avatar cropped to a circle, the name and the points.
                Glide.with(ViewPagerLayoutManagerFragment.this.getContext()).load(item.getAvatar()).fitCenter().transform(new BitmapTransformation[]{new GlideCircleTransform(this.mContext)}).into((CircleImageView) holder.getView(R.id.circle_view));
                holder.setText(R.id.tv_name, (CharSequence) item.getUsername());
                holder.setText(R.id.tv_gift_num, item.getPoint() + "");
            }
        };
        orderListRecycler.setAdapter(orderAdapter);
        orderAdapter.setNewData(list);
    }

    /*
    * 发礼品结果
    * */
    @Override
    public void showGiftResult(boolean isShow, GiftBean giftBean) {
        // On success the gift overlay shows the gift with its count raised by one. Either way the
        // popup is closed and its field is cleared, so the next showGiftDialog builds a new one.
        if (isShow) {
            this.giftItemView.setGift(giftBean);
            this.giftItemView.addNum(1);
            this.giftItemView.show();
        }
        if (this.giftPopup != null) {
            this.giftPopup.dismiss();
        }
        this.giftPopup = null;

        if (isShow) {
            ToastUtils.showWithDuration(this.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT);
        } else {

            // A failed send is reported to the user as not having enough points.
            ToastUtils.showWithDuration(this.getResources().getString(R.string.not_have_enought_point_send), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 礼品列表，每页8个
     *
     * @param gifts
     * @param flag
     */
    @Override
    public void showGiftList(List<GiftBean> gifts, int flag) {
        // Splits the gifts into pages of eight, each a four-column grid, so two rows of four,
        // inside the popup's ViewPager. For example, 20 gifts give pages of 0–7, 8–15 and 16–19.
        // Zero gifts, or more than 24, match no branch and leave the pager with no pages.
        ViewPager giftViewPager = (ViewPager) giftView.findViewById(R.id.vp_content);
        List<View> pagerViewList = new ArrayList<>();
        // This first-page adapter starts on the old giftList. setGifts in the branches below
        // points it at the new first page.
        final CheckStateAdapter checkStateAdapter = new CheckStateAdapter(giftList, appContext);
        checkStateAdapter.setItemClickListener(new CheckStateAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, CheckStateAdapter.StateHolder holder, final int
                    layoutPosition) {
                // The listener reads the giftList field at tap time, after the branch below has
                // replaced it, so a position on page 1 is also the index in the full list.
                giftId = giftList.get(layoutPosition).getId();
                selectedGift = giftList.get(layoutPosition);
            }
        });

        // Eight or fewer gifts fit on one page, so the list is used whole.
        if (gifts.size() > 0 && gifts.size() <= 8) {
            giftList = gifts;
            View v1 = inflater.inflate(R.layout.viewpager_content, null);
            pagerViewList.add(v1);

            final RecyclerView giftRecycler1 = (RecyclerView) v1.findViewById(R.id.recyclerView_gift);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecycler1.setLayoutManager(layoutManager);
            giftRecycler1.setAdapter(checkStateAdapter);
            checkStateAdapter.setGifts(giftList);
        } else if (gifts.size() > 8 && gifts.size() <= 16) {
            final CheckStateAdapter checkStateAdapter2 = new CheckStateAdapter(secondPageGifts, appContext);
            giftList = gifts.subList(0, 8);
            secondPageGifts = gifts.subList(8, gifts.size());
            View v1 = inflater.inflate(R.layout.viewpager_content, null);
            View v2 = inflater.inflate(R.layout.viewpager_content, null);
            pagerViewList.add(v1);
            pagerViewList.add(v2);
            final RecyclerView giftRecycler1 = (RecyclerView) v1.findViewById(R.id.recyclerView_gift);
            final RecyclerView giftRecycler2 = (RecyclerView) v2.findViewById(R.id.recyclerView_gift);
            GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 4);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecycler1.setLayoutManager(layoutManager1);
            giftRecycler2.setLayoutManager(layoutManager2);
            giftRecycler1.setAdapter(checkStateAdapter);
            giftRecycler2.setAdapter(checkStateAdapter2);
            checkStateAdapter2.setGifts(secondPageGifts);
            checkStateAdapter.setGifts(giftList);

            //2
            checkStateAdapter2.setItemClickListener(new CheckStateAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder holder, final int layoutPosition) {
                    // A tap on page 2 maps the position into secondPageGifts, so position 0 there is
                    // the 9th gift overall.
                    giftId = secondPageGifts.get(layoutPosition).getId();
                    selectedGift = secondPageGifts.get(layoutPosition);
                }
            });

        } else if (gifts.size() > 16 && gifts.size() <= 24) {
            final CheckStateAdapter checkStateAdapter2 = new CheckStateAdapter(secondPageGifts, appContext);
            // This adapter starts on secondPageGifts, but setGifts below switches it to thirdPageGifts.
            final CheckStateAdapter checkStateAdapter3 = new CheckStateAdapter(secondPageGifts, appContext);
            // Seventeen to twenty-four gifts give three pages: 0–7, 8–15 and 16 to the end.
            giftList = gifts.subList(0, 8);
            secondPageGifts = gifts.subList(8, 16);
            thirdPageGifts = gifts.subList(16, gifts.size());
            View v1 = inflater.inflate(R.layout.viewpager_content, null);
            View v2 = inflater.inflate(R.layout.viewpager_content, null);
            View v3 = inflater.inflate(R.layout.viewpager_content, null);
            pagerViewList.add(v1);
            pagerViewList.add(v2);
            pagerViewList.add(v3);
            final RecyclerView giftRecycler1 = (RecyclerView) v1.findViewById(R.id.recyclerView_gift);
            final RecyclerView giftRecycler2 = (RecyclerView) v2.findViewById(R.id.recyclerView_gift);
            final RecyclerView giftRecycler3 = (RecyclerView) v3.findViewById(R.id.recyclerView_gift);
            GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 4);
            GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 4);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecycler1.setLayoutManager(layoutManager1);
            giftRecycler2.setLayoutManager(layoutManager2);
            giftRecycler3.setLayoutManager(layoutManager3);
            giftRecycler1.setAdapter(checkStateAdapter);
            giftRecycler2.setAdapter(checkStateAdapter2);
            giftRecycler3.setAdapter(checkStateAdapter3);

            checkStateAdapter.setGifts(giftList);
            checkStateAdapter2.setGifts(secondPageGifts);
            checkStateAdapter3.setGifts(thirdPageGifts);
            //2
            checkStateAdapter2.setItemClickListener(new CheckStateAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder holder, final int layoutPosition) {
                giftId = secondPageGifts.get(layoutPosition).getId();
                selectedGift = secondPageGifts.get(layoutPosition);
                }
            });
            //3
            checkStateAdapter3.setItemClickListener(new CheckStateAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, CheckStateAdapter.StateHolder holder, final int layoutPosition) {
                // A tap on page 3 maps the position into thirdPageGifts, so position 0 there is the
                // 17th gift overall.
                giftId = thirdPageGifts.get(layoutPosition).getId();
                selectedGift = thirdPageGifts.get(layoutPosition);
                }
            });

        }
        // A new pager adapter holding only this call's pages replaces any earlier one.
        giftAdapter = new ViewPagerAdapter(pagerViewList);
        giftViewPager.setAdapter(giftAdapter);
    }

    /**
     * 下载
     *
     * @param videoEntity 要下载的视频
     */
    @Override
    public void downloadVideo(VideoEntity videoEntity) {
        // Downloads need a logged-in user. Otherwise the login dialog opens and nothing is stored.
        if (UserUtils.isLoggedIn(this.appContext)) {
            // The video is kept in a field because downloadRunnable reads it on the background
            // thread.
            downloadingVideo = videoEntity;
            // A separate thread is needed because downloadRunnable waits for the server's reply
            // with the address. It hands the result back to the main thread through
            // messageHandler.
            new Thread(downloadRunnable).start();
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void onClick(View v) {
        //根据当前位置拿到指定的Video 实体类
        final VideoEntity videoBean = this.videoAdapter.getItem(this.activePosition);
        switch (v.getId()) {
            case R.id.iv_avatar:
                //切换到作者主页
                ((LittleVideoAvtivity) getActivity()).viewpager.setCurrentItem(1, true);
                EventTracker.track(this.appContext, EventTracker.CATEGORY_AVATAR, EventTracker.ACTION_CLICK, "小视频点击头像");
                return;
            case R.id.tv_name:
                ((LittleVideoAvtivity) getActivity()).viewpager.setCurrentItem(1, true);
                return;
            case R.id.tv_gift:
                // The receiver is stored in a field because the send button built in
                // showGiftDialog reads it later.
                giftReceiverId = videoBean.getUserId();
                showGiftDialog(videoBean.getUserId());
                return;
            // A follow is saved locally and the button is hidden before the server request goes
            // out. bindVideoItem later hides the button on this author's pages by looking in the
            // same store.
            case R.id.iv_follower: {//关注作者
                EventTracker.track(this.appContext, EventTracker.CATEGORY_FOLLOW, EventTracker.ACTION_CLICK, "小视频关注");
                if (UserUtils.isLoggedIn(this.appContext)) {
                    UserEasyBean bean = new UserEasyBean();
                    bean.setId(videoBean.getUserId());
                    bean.setUsername(videoBean.getUsername());
                    this.followDb.insertUser(bean);
                    v.setVisibility(View.GONE);
                    this.mPresenter.followPeople(UserUtils.getCurrentUser(this.appContext).getId(), videoBean.getUserId(), 1);
                } else {
                    showLoginDialog();
                }
            }
            return;
            case R.id.tv_comment_num: {

                EventTracker.track(this.appContext, EventTracker.CATEGORY_COMMENT, EventTracker.ACTION_CLICK, "小视频评论");
                // Asks for the first ten top-level comments, with replyType 0. showCommentList
                // puts them in the commentAdapter that the next line builds.
                this.mPresenter.loadCommentList(videoBean.getId(), UserUtils.getCurrentUser(this.appContext).getId(), 0, this.commentPage, 10);
                showCommentPopup(this.convertView, videoBean);
                // The sheet is pinned to the bottom centre of the screen.
                this.commentPopup.showAtLocation(this.convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            }
            case R.id.music_note_layout: {
                EventTracker.track(this.appContext, EventTracker.CATEGORY_MUSIC, EventTracker.ACTION_CLICK, "音乐同款");
                Intent toadd = new Intent(this.appContext, SearchVideoByMusicActivity.class);
                // The whole video is passed to the music search screen through a cache key, with
                // only the music id in the intent.
                CacheManager.getInstance().putWeak("videoBean", videoBean);
                toadd.putExtra("musicId", videoBean.getMusic());
                startActivity(toadd);
                return;
            }

            case R.id.tv_share_num: {
                EventTracker.track(this.appContext, EventTracker.CATEGORY_SHARE,
                        EventTracker.ACTION_CLICK, "小视频分享");
                if (TimeUtil.parseDuration(videoBean.getDuration()) > 15L) {
                    showShareWindow(convertView, videoBean, false);
                } else {
                    showShareWindow(convertView, videoBean, false);
                }
                // The position of the shared page is stored when the share window opens.
                this.savedPosition = this.currentPosition;
                return;
            }
            case R.id.rl_complete_take:
                //合拍按钮
                EventTracker.track(this.appContext,
                        EventTracker.CATEGORY_TAKE,
                        EventTracker.ACTION_CLICK
                        , "小视频合拍");
                // requestPermissions returns at once and clears permissionGranted while it asks,
                // so the duet starts on a tap after the grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionsIfNeeded();
                }
                if (permissionGranted) {
                    if (UserUtils.isLoggedIn(getContext())) {
                        // The file download is started and the camera screen opens at once, with
                        // the path where that file will be. For example, the title "a/b" gives
                        // "a_b.mp4" in UserUtils.videoDir.
                        FileDownloadUtil.download(videoBean.getUrl(), videoFileName(videoBean.getTitle()));
                        downloadedPath = UserUtils.videoDir + "/" + videoFileName(videoBean.getTitle());
                        //把视频信息传给合拍页面
                        CacheManager.getInstance().putWeak("videoBean", videoBean);
                        Intent intent = new Intent(this.appContext, CameraDemo1.class);
                        intent.putExtra("videoPath", downloadedPath);
                        startActivity(intent);
                    } else {
                        showLoginDialog();
                    }
                }
                return;
            case R.id.more_action:
                // The bubble menu anchors to the three-dots view and opens below it.
                final CustomOperateDialog dialog = (CustomOperateDialog) new
                        CustomOperateDialog(this.getContext(), videoBean, true).setClickedView(v);
                dialog.setPosition(BubbleDialog.Position.BOTTOM);
                dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                    @Override
                    public void onClick(VideoEntity videoBean) {
                        //自己的视频删除，别人的视频举报
                        if (videoBean.getUserId() == UserUtils.getCurrentUser(appContext).getId()) {
                            EventTracker.track(appContext, EventTracker.CATEGORY_DELETE,
                                    EventTracker.ACTION_CLICK, "小视频删除");
                            // currentPosition is sent with the delete, so the result can name the
                            // page to remove.
                            mPresenter.deleteVideo(UserUtils.getCurrentUser(appContext).getId(), videoBean.getId(), currentPosition);
                        } else {
                            EventTracker.track(appContext, EventTracker.CATEGORY_REPORT,
                                    EventTracker.ACTION_CLICK, "小视频举报");
                            // The report popup is built anew for each report, so it carries the video
                            // and position reported now.
                            if (jubaoPopup == null || !jubaoPopup.isShowing()) {
                                jubaoPopup = new JubaoPopwindow(videoBean, null,
                                        getActivity(), currentPosition);
                                jubaoPopup.init();
                                jubaoPopup.setOnCompleteListener(ViewPagerLayoutManagerFragment.this);
                            }
                            jubaoPopup.showMoreWindow(getView(), 0);
                            jubaoPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            default:
        }
    }


    /**
     * Fills one recycled page from its entity and registers this fragment as the listener for the
     * page's buttons. Holders are reused, so every view whose state depends on the entity is set
     * on each bind.
     */
    private void bindVideoItem(View itemView, final VideoEntity videoBean, int position) {
        //缩略图的tag里存放视频地址，播放时取出
        ImageView thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
        // playVideoAt reads the URL back from this tag. A null entity stores an empty string.
        thumbImage.setTag(R.id.video_view_id, videoBean == null ? "" : videoBean.getUrl());
        TextView tvStar = (TextView) itemView.findViewById(R.id.tv_star_num);
        ShineButton button = (ShineButton) itemView.findViewById(R.id.iv_star);
        LinearLayout adLayout = (LinearLayout) itemView.findViewById(R.id.adLayout);
        RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.container);
        ImageView moreAction = (ImageView) itemView.findViewById(R.id.more_action);
        //Vip认证标识
        ImageView mIvVip = (ImageView) itemView.findViewById(R.id.iv_vip_icon);
        AnimatorLove love = (AnimatorLove) itemView.findViewById(R.id.love);
        // bindVideoItem also points playImage at the page it is binding, which can be a neighbour
        // of the page that is playing.
        this.playImage = (ImageView) itemView.findViewById(R.id.img_play);
        // Touches on the heart overlay go to videoTouchListener, which tells single taps from
        // double taps.
        love.setOnTouchListener(this.videoTouchListener);
        // Visibility is reset to the video layout first, because a recycled holder may still be
        // hiding it from an earlier ad page.
        adLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        moreAction.setVisibility(View.VISIBLE);
        //插入的广告页：隐藏视频信息，显示抽奖广告
        if (this.adShown && videoBean.getTitle().equals("ad")) {
            container.setVisibility(View.INVISIBLE);
            moreAction.setVisibility(View.INVISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            if (this.adView != null) {
                // The ad image may still sit in the layout of another page. Clearing that old
                // parent frees it to be added here.
                ViewGroup parent = (ViewGroup) this.adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                adLayout.addView(this.adView);
            }

            //点击广告进入幸运抽奖
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViewPagerLayoutManagerFragment.this.getActivity(), LuckPanActivity.class);
                    startActivity(intent);
                }
            });
        }


        //拿到当前用户id
        int uid = UserUtils.getCurrentUser(getContext()) == null ? -1 : UserUtils.getCurrentUser(getContext()).getId();
        //已经关注的作者隐藏关注按钮
        ImageView follower = (ImageView) itemView.findViewById(R.id.iv_follower);
        if (this.followDb != null && this.followDb.hasUser(videoBean.getUserId(), uid))
            follower.setVisibility(View.GONE);
        else
            follower.setVisibility(View.VISIBLE);

        follower.setOnClickListener(this);
        //超过15秒的视频不能合拍
        if (TimeUtil.parseDuration(videoBean.getDuration()) > 15L) {
            itemView.findViewById(R.id.rl_complete_take).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.rl_complete_take).setVisibility(View.VISIBLE);
        }
        itemView.findViewById(R.id.rl_complete_take).setOnClickListener(this);
        moreAction.setOnClickListener(this);
        tvStar.setText(videoBean.getPraiseNum() + "");
        ((TextView) itemView.findViewById(R.id.tv_comment_num)).setText(videoBean.getCommentNum() + "");
        ((TextView) itemView.findViewById(R.id.tv_share_num)).setText(videoBean.getShareNum() + "");
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvName.setText("@" + videoBean.getUsername());
        tvName.setOnClickListener(this);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(videoBean.getTitle());

        ((TextView) itemView.findViewById(R.id.tv_content)).setText(videoBean.getContent());
        ((TextView) itemView.findViewById(R.id.tv_music)).setText(videoBean.getMusicinfo());

        final CircleImageView headView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);

        final MusicalNoteLayout iv_music_note = (MusicalNoteLayout) itemView.findViewById(R.id.music_note_layout);
        iv_music_note.setVisibility(View.VISIBLE);
        // A music id of 0 means no music, so the spinning note shows the author's avatar in place
        // of a music icon.
        if (videoBean.getMusic() == 0) {
            //没有音乐时显示头像

            Glide.with(appContext).load(videoBean.getAvatar()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    iv_music_note.setImageBitmap(resource);
                }
            });

        } else {
            Glide.with(appContext).load(videoBean.getMusicicon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    iv_music_note.setImageBitmap(resource);
                }
            });
        }
        itemView.findViewById(R.id.tv_gift).setOnClickListener(this);

        iv_music_note.setOnClickListener(this);
        //封面图
        Glide.with(this).load(videoBean.getPreurl()).fitCenter().into(thumbImage);
        //头像
        Glide.with(this).load(videoBean.getAvatar()).error(R.mipmap.default_avate).centerCrop().into(headView);

        // A vip value of 0 hides the badge. Any other value shows it.
        if (videoBean.getVip() == 0) {
            mIvVip.setVisibility(View.GONE);
        } else {

            mIvVip.setVisibility(View.VISIBLE);
        }

        itemView.findViewById(R.id.tv_comment_num).setOnClickListener(this);
        itemView.findViewById(R.id.tv_share_num).setOnClickListener(this);
        itemView.findViewById(R.id.iv_avatar).setOnClickListener(this);

        // Ad placeholders made by insertAdAt have no id, so the like lookup is skipped for them
        // and the button keeps whatever state it had.
        if (videoBean.getId() != null) {
            if (this.likeDb.isVideoPraised(videoBean.getId(), UserUtils.getCurrentUser(this.appContext).getId())) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
        }

        // The listener is attached after setChecked so that setting the saved state is not handled
        // as a user toggle.
        button.setOnCheckStateChangeListener(this);

        //广告信息
        final RelativeLayout rl_ad_info = (RelativeLayout) itemView.findViewById(R.id.rl_ad_info);

        // An ad video without its product yet asks the presenter for it, and showProduct fills the
        // panel when it arrives. When the product is already on the entity, the panel is filled
        // here and left hidden until playVideoAt slides it in.
        if (videoBean.getIsad() == 1 && videoBean.getAdid() != 0 && videoBean.getProduct() == null) {
            //加载广告商品
            this.mPresenter.loadProduct(videoBean, position);
        } else if (videoBean.getIsad() == 1 && videoBean.getAdid() != 0 && videoBean.getProduct() != null) {
            final TextView tv_ad_title = (TextView) itemView.findViewById(R.id.tv_ad_title);
            final TextView tv_ad_content = (TextView) itemView.findViewById(R.id.tv_ad_content);
            final TextView tv_ad_guide = (TextView) itemView.findViewById(R.id.tv_ad_guide);
            final ImageView iv_ad_icon = (ImageView) itemView.findViewById(R.id.iv_ad_icon);
            final ImageView iv_ad_close = (ImageView) itemView.findViewById(R.id.iv_ad_close);
            rl_ad_info.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            iv_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_ad_info.setVisibility(View.GONE);
                }
            });
            Glide.with(this).load(videoBean.getProduct().getIcon()).error(R.mipmap.default_avate).centerCrop().into(iv_ad_icon);
            tv_ad_title.setText(videoBean.getProduct().getTitle());
            tv_ad_content.setText(videoBean.getProduct().getContent());
            tv_ad_guide.setText(videoBean.getProduct().getBtntext());
            tv_ad_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInstallUtils.openUrl(getContext(), videoBean.getProduct().getUrl());
                }
            });
        } else {
            rl_ad_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {

        // Facebook results reach shareDialog only because onActivityResult passes them to this
        // callback manager.
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(this);
        this.shareDialog.registerCallback(this.callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        //首次进入显示操作引导
        this.isFirstLaunch = ConfigPrefs.getBoolean2("isfirst", true);

        if (this.isFirstLaunch) {
            //引导图片
            final ImageView ivGuide = (ImageView) this.rootView.findViewById(R.id.iv_guide);
            //引导文字
            final TextView tvTip = (TextView) this.rootView.findViewById(R.id.tv_tip);
            this.guideLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_guide);

            this.guideLayout.setVisibility(View.VISIBLE);
            //第一次触摸切换到点赞引导，第二次触摸关闭引导
            this.guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (tvTip.getText().equals(getResources().getString(R.string.scroll_get_more))) {
                        Glide.with(getContext()).load(R.drawable.guide_1).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGuide);
                        tvTip.setText(getResources().getString(R.string.praise_video));
                    } else {
                        guideLayout.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            Glide.with(this).load(R.drawable.guide_v).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGuide);
            // The flag is cleared as soon as the guide opens, so it will not show again even if
            // the user leaves before finishing it.
            ConfigPrefs.putBoolean("isfirst", false);
        } else {
            this.rootView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }
        this.convertView = this.rootView.findViewById(R.id.convertview);
        this.videoRecycler = (RExLoopRecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.giftItemView = (GiftItemView) this.rootView.findViewById(R.id.gift_item_first);


        // Without an item animator, the ad page inserts and page removals happen at once rather
        // than animating.
        this.videoRecycler.setItemAnimator(null);
        //下载中的Loading
        this.loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_loading);
        //下载进度条
        this.downloadProgress = (RoundProgressBar) this.rootView.findViewById(R.id.roundProgressBar);
        this.videoRecycler.setHasFixedSize(true);
        // Five off-screen pages are kept bound, which keeps quick back-and-forth scrolling from
        // rebinding them.
        this.videoRecycler.setItemViewCacheSize(5);
        this.videoRecycler.setDrawingCacheEnabled(true);
        // The looping list is set not to wrap, so the feed ends at its last video.
        this.videoRecycler.setInfinite(false);
        this.videoRecycler.setDrawingCacheQuality(1048576);
        // A single player is reused for every page. Each page change moves it into the new page's
        // container.
        this.videoView = new IjkVideoView(getActivity());
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();
        this.videoView.setPlayerConfig(playerConfig);
        this.videoView.setVideoListener(this);

        this.videoAdapter = new VideoPagerAdapter();
        if (this.videoList != null) {
            this.videoAdapter.setDatas(this.videoList);
        }
        this.videoRecycler.setAdapter(this.videoAdapter);
        this.videoRecycler.setTag("V");
        setPageListener();
        // The item view does not exist until layout runs, so the first play is posted after the
        // scroll. Called directly, playVideoAt would find no view and return.
        this.videoRecycler.scrollToPosition(currentPosition);
        this.videoRecycler.post(new Runnable() {
            @Override
            public void run() {
                ViewPagerLayoutManagerFragment.this.playVideoAt(ViewPagerLayoutManagerFragment.this.currentPosition);
            }
        });
    }



    /**
     * 显示登录弹框
     */
    private void showLoginDialog() {
        // The dialog uses the activity's framework FragmentManager, not the support one.
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /*
    * 评论列表弹窗
    * */
    private void showCommentPopup(final View anchor, final VideoEntity video) {
        // Each open builds a new view, popup and adapter, so no rows from an earlier video are
        // left over.
        final View commentView = getLayoutInflater().inflate(R.layout.comment_list_popwindow, null);
        ((TextView) commentView.findViewById(R.id.tv_comment_count)).setText(getResources().getString(R.string.commentcount) + "(" + video.getCommentNum() + ")");
        // -1 is MATCH_PARENT, so the sheet is screen-wide and 420 dp tall. It is focusable so that
        // it can take input and close on Back.
        this.commentPopup = new PopupWindow(commentView, -1
                , DensityUtil2.dipToPx(this.appContext, 420f), true);
        this.commentPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        this.commentPopup.setBackgroundDrawable(new ColorDrawable(16777215));


        this.commentLayout = (LinearLayout) commentView.findViewById(R.id.ll_commentview);
        this.commentRecycler = (RecyclerView) commentView.findViewById(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(this.appContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.commentRecycler.setLayoutManager(manager);
        final ImageView btSend = (ImageView) commentView.findViewById(R.id.iv_comment_send);
        // The input row opens CommentDialog with replyType 0 and this fragment as sender.
        // sendComment then checks for a block before posting.
        commentView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog dialog = CommentDialog.newInstance(video, null, 0);
                dialog.setSendListener(ViewPagerLayoutManagerFragment.this);
                dialog.show(ViewPagerLayoutManagerFragment.this.getActivity().getFragmentManager(), "CommentDialog");
                LanguageUtils.showInput(ViewPagerLayoutManagerFragment.this.getActivity());
            }
        });

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The adapter starts with no data and is filled by showCommentList when the comment
        // request returns.
        this.commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                convertComment(helper, item, position);
            }

            protected void convertComment(final BaseViewHolder holder, final CommentBean item, final int position) {
                //视频作者或评论者本人可以删除
                if (video.getUserId() == UserUtils.getCurrentUser(this.mContext).getId()
                        || item.getUid() == UserUtils.getCurrentUser(this.mContext).getId()) {
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                holder.setText(R.id.follower_nickname, item.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decodeText(item.getComment()));
                // Used as the time label when a comment has no creation time.
                String data = ViewPagerLayoutManagerFragment.this.getContext().getResources().
                        getString(R.string.hour_before, 1);
                holder.setText(R.id.tv_comment_time, (item == null
                        || TextUtils.isEmpty(item.getCreateAt())) ? data : TimeUtil
                        .formatTime(TimeUtil.parseDate(item.getCreateAt()),
                                ViewPagerLayoutManagerFragment.this.getContext()));
                holder.setText(R.id.ib_if_follower, "" + item.getPraiseNum());

                holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showReplyPopup(item, video);
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author branch is tested first, so an author deleting a comment goes
                        // through deletePostComment, and onSendSuccess reloads the list. The
                        // writer branch sends the row index so showCommentCount can remove that
                        // row.
                        if (video.getUserId() == UserUtils.getCurrentUser(mContext).getId()) {

                            mPresenter.deletePostComment(UserUtils.getCurrentUser(mContext).getId(), video.getId(), item.getId());

                        } else if (item.getUid() == UserUtils.getCurrentUser(mContext).getId()) {
                            mPresenter.deleteComment(item.getId(), UserUtils.getCurrentUser(mContext).getId(), commentAdapter.getData().indexOf(item));
                        }
                    }
                });
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A report popup is built only when none is showing. Its listener reports
                        // the comment with type 1 and removes the row at once.
                        if (jubaoPopup == null || !jubaoPopup.isShowing()) {
                            jubaoPopup = new JubaoPopwindow(video, null,
                                    getActivity(), position);
                            jubaoPopup.init();
                            jubaoPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String content, VideoEntity entity, int
                                        position) {

                                    mPresenter.reportComment(UserUtils.getCurrentUser
                                            (mContext).getId(), UserUtils.getCurrentUser
                                            (mContext).getUsername(), video.getId(), item.getUid(), content, 1, position);

                                    // The row is found by the item and not by the bound position,
                                    // which may have shifted since binding.
                                    commentAdapter.remove(commentAdapter.getData().indexOf(item));
                                }
                            });
                        }
                        jubaoPopup.showMoreWindow(anchor, 0);
                        jubaoPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });

                holder.setText(R.id.ib_if_follower, "" + item.getPraiseNum());

                // Whether the comment is liked comes from the local store, not from the server.
                if (ViewPagerLayoutManagerFragment.this.commentLikeDb.isCommentPraised(item.getId(), UserUtils.getCurrentUser(this.mContext).getId())) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star), null, null, null);

                //评论点赞/取消点赞
                holder.getView(R.id.ib_if_follower).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The local store decides the direction. A liked comment sends -1
                                // and is removed from the store, and an unliked one sends +1 and
                                // is added. The count never drops below 0.
                                if (ViewPagerLayoutManagerFragment.this.commentLikeDb.isCommentPraised(item.getId(), UserUtils.getCurrentUser(mContext).getId())) {
                                    mPresenter.likeComment(item.getId(), -1, UserUtils.getCurrentUser(mContext).getId());
                                    ViewPagerLayoutManagerFragment.this.commentLikeDb.deleteCommentPraise(item.getId(), UserUtils.getCurrentUser(mContext).getId());
                                    ((TextView) (holder.getView(R.id.ib_if_follower))).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star), null, null, null);
                                    if (item.getPraiseNum() > 0) {
                                        item.setPraiseNum(item.getPraiseNum() - 1);
                                    }
                                    ((TextView) (holder.getView(R.id.ib_if_follower))).setText("" + item.getPraiseNum());
                                } else {
                                    mPresenter.likeComment(item.getId(), 1, UserUtils.getCurrentUser(mContext).getId());
                                    ViewPagerLayoutManagerFragment.this.commentLikeDb.insertCommentPraise(item);
                                    ((TextView) (holder.getView(R.id.ib_if_follower))).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                                    item.setPraiseNum(item.getPraiseNum() + 1);
                                    ((TextView) (holder.getView(R.id.ib_if_follower))).setText("" + item.getPraiseNum());
                                }
                            }
                        }
                );
                Glide.with(this.mContext).load(item.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(this.mContext)}).into((android.widget.ImageView) holder.getView(R.id.iv_follower_avatar));
                // A long press on the avatar offers to block the commenter. The listener carries
                // the commenter's uid for that.
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(this
                        .new MyLongClickListener(video, item.getUid()));
                // A tap anywhere on the row opens the reply popup for that comment.
                holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showReplyPopup(item, video);
                    }
                });
            }

            //长按头像拉黑
            class MyLongClickListener implements View.OnLongClickListener {
                /**
                 * The video and the commenter's uid are captured when the row is bound. Confirming
                 * the menu asks the presenter to block that uid for the current user.
                 */
                private final VideoEntity video;
                private final int uid;

                MyLongClickListener(VideoEntity video, int uid) {
                    this.video = video;
                    this.uid = uid;
                }

                public boolean onLongClick(View v) {
                    final CustomOperateDialog dialog = (CustomOperateDialog)
                            new CustomOperateDialog
                                    (mContext, this.video, false).setClickedView(v);
                    dialog.setClickListener(new
                                                    CustomOperateDialog.OnClickCustomButtonListener
                                                    () {
                                                @Override
                                                public void onClick(VideoEntity videoBean) {

                                                    mPresenter.addBlack(UserUtils.getCurrentUser
                                                            (mContext).getId(), uid);
                                                    dialog.dismiss();
                                                }
                                            }

                    );
                    dialog.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            }
        };
        this.commentRecycler.setAdapter(this.commentAdapter);
    }

    private void showShareWindow(View v, VideoEntity videoBean, boolean type) {
        // The popup is created and initialised once and then only re-pointed at the new video. The
        // listeners are set again on each call.
        if (this.shareWindow == null) {
            this.shareWindow = new ShareWindow(getActivity(), this.shareDialog, videoBean);
            this.shareWindow.init();
        } else {
            this.shareWindow.setVideoBean(videoBean);
        }
        this.shareWindow.setCompleteVideoListener(this);
        this.shareWindow.setmDownloadVideoListener(this);

        this.shareWindow.showMoreWindow(v, 0, type);
        this.shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);

    }

    /**
     * 设置翻页监听
     */
    private void setPageListener() {
        // Runs each time the snap helper settles on a page, with the previous index and the new
        // one.
        this.videoRecycler.setOnPageListener(new RPagerSnapHelper.OnPageListener() {
            @Override
            public void onPageSelector(int past, int current) {
                super.onPageSelector(past, current);
                //停止上一个视频并把播放器从原来的条目移除
                ViewPagerLayoutManagerFragment.this.videoView.pause();
                ViewPagerLayoutManagerFragment.this.videoView.release();
                ViewParent parent = ViewPagerLayoutManagerFragment.this.videoView.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(ViewPagerLayoutManagerFragment.this.videoView);
                }
                // activePosition is updated before the ad check and the play call because both
                // read the item at this index.
                ViewPagerLayoutManagerFragment.this.activePosition = current;
                boolean adInserted = false;
                //每隔8个视频，在两页之后插入一个广告页
                if (current > 1 && current % 8 == 0 && current + 2 < ViewPagerLayoutManagerFragment.this.videoAdapter.getDataSize()
                        && ViewPagerLayoutManagerFragment.this.videoAdapter.getItem(current + 2) != null
                        && !ViewPagerLayoutManagerFragment.this.videoAdapter.getItem(current + 2).getTitle().equals("ad")) {
                    ViewPagerLayoutManagerFragment.this.insertAdAt(current);
                    adInserted = true;
                }
                //剩余不足2个时加载下一页
                if (ViewPagerLayoutManagerFragment.this.hasMoreVideos && ViewPagerLayoutManagerFragment.this.videoList.size() - current < 2) {
                    ViewPagerLayoutManagerFragment.this.mPresenter.loadLittleVideoList(UserUtils.getCurrentUser(ViewPagerLayoutManagerFragment.this.appContext).getId(), ViewPagerLayoutManagerFragment.this.page + 1, 10, 1);
                }


                // Only entities with an id are played. Placeholder ad pages have none, so they
                // fall to the else branch.
                if (ViewPagerLayoutManagerFragment.this.videoAdapter != null && current < ViewPagerLayoutManagerFragment.this.videoAdapter.getDataSize() && ViewPagerLayoutManagerFragment.this.videoAdapter.getItem(current).getId() != null) {
                    // currentPosition moves only to real videos, so delete and report target the
                    // last real video selected.
                    ViewPagerLayoutManagerFragment.this.currentPosition = current;
                    // The insert rebinds the pages, so the page is played once laid out again.
                    if (adInserted) {
                        ViewPagerLayoutManagerFragment.this.playActiveWhenLaidOut();
                    } else {
                        ViewPagerLayoutManagerFragment.this.playVideoAt(current);
                    }


                } else {
                    //广告页不播放
                    ViewPagerLayoutManagerFragment.this.pendingPlay = true;
                }
            }
        });
    }

    /*
    * 插入抽奖广告页
    * */
    private void insertAdAt(int currentPosition1) {

        // The ad is an image the size of the screen, with its picture as the background, so it
        // fills the page.
        ImageView ivV = new ImageView(getContext());
        ivV.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext())));
        ivV.setScaleType(ImageView.ScaleType.CENTER);
        ivV.setBackgroundResource(R.mipmap.luckpan_ad);
        // The view is stored for bindVideoItem, which adds it when the placeholder page is bound.
        this.adView = ivV;
        this.adShown = true;

        //广告占位的视频数据
        VideoEntity adVideo = new VideoEntity();
        adVideo.setTitle("ad");
        adVideo.setUrl("");
        adVideo.setPreurl("");
        adVideo.setUserId(-1);
        adVideo.setAvatar("");

        // The same guard as the caller's: the index two ahead must exist, be non-null and not be
        // an ad already. For example, at 16 the ad goes in at 18 and the video there moves to 19.
        if (this.videoAdapter == null || this.videoAdapter.getDataSize() <= currentPosition1 + 2
                || this.videoAdapter.getItem(currentPosition1 + 2) == null || this.videoAdapter.getItem(currentPosition1 + 2).getTitle().equals("ad")) {

        } else {
            this.videoAdapter.add(currentPosition1 + 2, adVideo);
        }
    }

    /**
     * 写入观看记录，已有的记录先删除再插入
     *
     * @param video
     */
    private void recordPlay(VideoEntity video) {
        // For one video and the current user, any earlier history entry is deleted first, so the
        // new entry replaces it.
        if (this.recordDb.isHistoryVideo(video.getId(), UserUtils.getCurrentUser(this.appContext).getId())) {
            this.recordDb.deleteHistory(video.getId(), UserUtils.getCurrentUser(this.appContext).getId());
            this.recordDb.insertHistory(video);
        } else {
            this.recordDb.insertHistory(video);
        }
    }

    /**
     * 播放指定位置的视频
     *
     * @param position
     */
    private void playVideoAt(int position) {
        // Returns with nothing done if the page is not laid out yet. This is why callers post the
        // call through playActiveWhenLaidOut or videoRecycler.post.
        final View itemView = this.videoRecycler.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        FrameLayout playerContainer = (FrameLayout) itemView.findViewById(R.id.containerVideo);
        // The fields used by the tap, like and start handlers are pointed at this page's views.
        this.thumbImage = (ImageView) itemView.findViewById(R.id.img_thumb);
        this.playImage = (ImageView) itemView.findViewById(R.id.img_play);
        this.playImage.animate().alpha(0).start();
        this.starButton = (ShineButton) itemView.findViewById(R.id.iv_star);
        this.starCountText = (TextView) itemView.findViewById(R.id.tv_star_num);
        //先把VideoView从原来的父布局移除
        ViewGroup parent = (ViewGroup) this.videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }


        // The entity is read at activePosition and not at position. Callers pass an index equal to
        // activePosition, or currentPosition when the two match.
        this.currentUserId = this.videoAdapter.getItem(this.activePosition).getUserId();
        if (userIdListener != null) {
            userIdListener.onUserIdChanged(this.currentUserId);
        }
        // Clearing pendingPlay lets onResume and the visibility callbacks start the player again.
        this.pendingPlay = false;
        this.recordPlay(this.videoAdapter.getItem(this.activePosition));

        // The view is reported for this author and video on each play, along with the local
        // history entry above.
        this.mPresenter.startLook(this.videoAdapter.getItem(this.activePosition).getUserId(),
                this.videoAdapter.getItem(this.activePosition).getId());


        // The URL comes from the tag that bindVideoItem put on the cover image.
        String videoUrl = (String) this.thumbImage.getTag(R.id.video_view_id);

        playerContainer.addView(this.videoView);
        this.videoView.setUrl(videoUrl);
        this.videoView.setScreenScale(0);
        this.videoView.start();
        // Ad videos with a positive ad id slide in their product panel three seconds after play
        // starts. The Handler runs it on the main thread that created it.
        if (this.videoAdapter.getItem(this.activePosition).getIsad() == 1 && this.videoAdapter.getItem(this.activePosition).getAdid() > 0) {
            //3秒后滑入广告信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewPagerLayoutManagerFragment.this.slideInAdInfo(itemView);
                }
            }, 3000);
        }
    }

    public void slideInAdInfo(View itemView) {
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rl_ad_info);
        // Type 0 is Animation.ABSOLUTE, so the panel starts 255 pixels to the left of its place
        // and slides back to it in 200 ms, once.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -255, 0, 0, 0, 0, 0, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(0);
        layout.startAnimation(translateAnimation);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (this.videoView != null) {
            // Stopping releases the player completely. onResume's resume call is what brings
            // playback back.
            this.videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView != null) {
            // Pausing keeps the player's state, so onResume can continue from the same frame.
            this.videoView.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // The hint can arrive before the view exists. In that case there is no player to pause or
        // start.
        if (getView() == null) {
            return;
        }
        if (!isUserVisible) {

            if (this.videoView != null) {

                this.videoView.pause();

            }
        } else {
            // When an ad page is on screen, becoming visible again must not start the player.
            if (this.pendingPlay) {
                return;
            }

            if (this.videoView != null) {
                this.videoView.start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The same rule as setUserVisibleHint: on an ad page the player stays stopped when the
            // fragment is shown.
            if (this.pendingPlay) {
                return;
            }
            if (this.videoView != null) {
                this.videoView.start();
            }
        } else {
            if (this.videoView != null) {

                this.videoView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.videoView != null) {

            this.videoView.release();
        }
        //把当前列表和位置回传给列表页
        if (this.videoList != null && this.videoList.size() > 5) {
            EventBus.getDefault().post(new RefreshEvent(this.videoList, this.activePosition));
        }
    }


    /**
     * Adapter for the looping pager. Creating a page inflates the item layout, and binding it goes
     * to bindVideoItem with the entity at that position.
     */
    public class VideoPagerAdapter extends RLoopRecyclerView.LoopAdapter {

        public VideoPagerAdapter() {
        }

        @Override
        public void onBindLoopViewHolder(RecyclerView.ViewHolder item, int position) {
            bindItemViewHolder((VideoViewHolder) item, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType1) {
            return createItemViewHolder(parent, viewType1);
        }


        public VideoViewHolder createItemViewHolder(
                ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_pager1, parent, false);
            return new VideoViewHolder(layout);
        }

        public void bindItemViewHolder(VideoViewHolder holder, int position) {
            // The entity is read through the outer videoAdapter field, which is this same adapter
            // instance.
            bindVideoItem(holder.itemView, ViewPagerLayoutManagerFragment.this.videoAdapter.getItem(position), position);
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoViewHolder(View itemView) {

            super(itemView);
            // Each page matches its parent in width and height, so one video fills the screen per
            // snap.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
    }



    @Override
    public void onResume() {
        // The inflater is created on each resume, before showGiftList can need it for the gift
        // pages.
        this.inflater = LayoutInflater.from(getContext());
        super.onResume();

        // After insertVideo, this resume leaves the player alone because playActiveWhenLaidOut
        // will start the new video.
        if (!this.resumeSkipped) {
            if (this.videoView != null) {
                this.videoView.resume();
            }
            if (!this.pendingPlay) {
                if (this.videoView != null) {
                    this.videoView.start();
                }
            }
        }
        this.resumeSkipped = false;

    }


    /**
     * 显示错误提示
     *
     * @param error
     */
    @Override
    public void showErrorTip(String error) {
        // Presenter errors appear as a short toast with the text unchanged.
        ToastUtils.showWithDuration(error, Toast.LENGTH_SHORT);

    }


    /**
     * 加载到的下一页视频
     *
     * @param list
     */
    @Override
    public void showVideoList(List<VideoEntity> list) {
        // New items are added to both the list field and the adapter, and page moves on to the
        // page that came. A pager opened without a list starts one here and plays its first video
        // once the page is laid out.
        boolean wasEmpty = this.videoList == null || this.videoList.isEmpty();
        if (this.videoList == null) {
            this.videoList = new ArrayList<>();
        }
        this.videoList.addAll(list);
        this.videoAdapter.addData(list);
        // page now names the last page loaded, so the next request asks for page + 1.
        this.page++;
        if (wasEmpty && !list.isEmpty()) {
            playActiveWhenLaidOut();
        }
    }

    /**
     * 拉取回来的评论
     *
     * @param list
     * @param replyType 0为评论，其他为回复
     */
    @Override
    public void showCommentList(List<CommentBean> list, int replyType) {
        // Type 0 answers fill the comment sheet. Any other type fills the reply popup.
        if (replyType == 0) {
            this.commentAdapter.setNewData(list);
        } else {
            this.replyAdapter.setNewData(list);
        }
    }

    /**
     * 评论发送成功，刷新评论列表
     *
     * @param result
     * @param video
     * @param comment
     * @param replyType
     */
    @Override
    public void showReplyResult(String result, VideoEntity video, CommentBean comment, int replyType) {
        // After a top-level comment, the first ten comments are reloaded and the video's count is
        // raised by one in memory. After a reply, only that comment's replies are reloaded.
        ToastUtils.showWithDuration(getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT);
        if (replyType == 0) {

            this.mPresenter.loadCommentList(video.getId(), UserUtils.getCurrentUser(this.appContext).getId(), 0, 0, 10);

            video.setCommentNum(video.getCommentNum() + 1);
        } else {
            this.mPresenter.loadCommentList(comment.getId(), UserUtils.getCurrentUser(this.appContext).getId(), 1, 0, 10);

        }
        LanguageUtils.hideInput(getActivity());
    }

    @Override
    public void sendComment(String commentContent, VideoEntity video, CommentBean comment, int replyType) {
        // The encoded text is kept because the block check is answered later, in showReportResult,
        // which posts it.
        this.pendingComment = LanguageUtils.encodeText(commentContent);
        if (UserUtils.isLoggedIn(this.appContext)) {
            //先检查是否被作者拉黑
            this.mPresenter.checkBlack(UserUtils.getCurrentUser(this.appContext).getId(), video.getUserId(), video);
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook share results must pass through the callback manager, or shareDialog's callback
        // never runs.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result records a share, using the user and video ids that were stored in the
            // preferences.
            this.mPresenter.shareVideo(ConfigPrefs.getInt("userId"), ConfigPrefs.getString("videoId"));
        }
    }

    @Override
    public void showCommentCount(int position) {
        // A reply deleted in the open reply popup leaves that list; a comment leaves the comment list
        // and lowers the video's comment count (never below 0) on the sheet and on the page.
        if (this.replyRecycler != null && this.replyRecycler.isShown()) {
            this.replyAdapter.remove(position);
            return;
        }
        this.commentAdapter.remove(position);
        VideoEntity video = this.videoAdapter.getItem(this.activePosition);
        video.setCommentNum(Math.max(0, video.getCommentNum() - 1));
        ((TextView) this.commentPopup.getContentView().findViewById(R.id.tv_comment_count)).setText(getResources().getString(R.string.commentcount) + "(" + video.getCommentNum() + ")");
        ((TextView) this.videoRecycler.getLayoutManager().findViewByPosition(this.activePosition).findViewById(R.id.tv_comment_num)).setText(video.getCommentNum() + "");
    }

    @Override
    public void showReportResult(boolean userReported, VideoEntity video) {
        // false means the author has not blocked the user, so the saved comment is posted as a
        // top-level comment (type 0, no parent).
        if (!userReported) {
            this.mPresenter.postComment(video.getId(), null, this.pendingComment, UserUtils.getCurrentUser(this.appContext).getId(), UserUtils.getCurrentUser(this.appContext).getUsername(), UserUtils.getCurrentUser(this.appContext).getAvatar(), video, null, 0
            );

        } else {
            // A blocked user gets a toast instead, and the saved text is not sent.
            ToastUtils.showWithDuration(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showFollowResult(boolean isFollowed, int position, int type) {
        // A reported comment was already taken off the list when the report was sent.
    }

    /** Plays the video at activePosition once its page is laid out. */
    private void playActiveWhenLaidOut() {
        this.videoRecycler.post(new Runnable() {
            @Override
            public void run() {
                ViewPagerLayoutManagerFragment.this.playVideoAt(ViewPagerLayoutManagerFragment.this.activePosition);
            }
        });
    }

    @Override
    public void showPraiseResult(boolean isPraised, int position) {
        // The last remaining page is never removed. The next video plays in its place.
        if (this.videoAdapter.getItemCount() == 1) {
            return;
        }
        // Removing the page shifts the next video into position, and it plays once the pager is
        // laid out again.
        this.videoAdapter.remove(position);
        playActiveWhenLaidOut();
    }

    /**
     * 广告商品加载完成后填充广告信息
     */
    @Override
    public void showProduct(VideoEntity video, int position) {
        final Product product = video.getProduct();
        // Nothing is drawn unless the product has an icon.
        if (product != null && !TextUtils.isEmpty(product.getIcon())) {
            View itemView = this.videoRecycler.getLayoutManager().findViewByPosition(position);
            // If the page is off screen there is no view to fill. Because the product is stored on
            // the entity, bindVideoItem fills the panel when the page is bound again.
            if (itemView == null) {
                return;
            }
            final RelativeLayout rl_ad_info = (RelativeLayout) itemView.findViewById(R.id.rl_ad_info);
            final TextView tv_ad_title = (TextView) itemView.findViewById(R.id.tv_ad_title);
            final TextView tv_ad_content = (TextView) itemView.findViewById(R.id.tv_ad_content);
            final TextView tv_ad_guide = (TextView) itemView.findViewById(R.id.tv_ad_guide);
            final ImageView iv_ad_icon = (ImageView) itemView.findViewById(R.id.iv_ad_icon);
            final ImageView iv_ad_close = (ImageView) itemView.findViewById(R.id.iv_ad_close);
            // The panel and its close button stay hidden here. playVideoAt slides the panel in
            // three seconds after play starts.
            rl_ad_info.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            iv_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_ad_info.setVisibility(View.GONE);
                }
            });
            Glide.with(this).load(product.getIcon()).error(R.mipmap.default_avate).centerCrop().into(iv_ad_icon);
            tv_ad_title.setText(product.getTitle());
            tv_ad_content.setText(product.getContent());
            tv_ad_guide.setText(product.getBtntext());
            tv_ad_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInstallUtils.openUrl(getContext(), product.getUrl());
                }
            });
        }
    }

    /*
    * 评论的回复弹窗
    * */
    private void showReplyPopup(final CommentBean comment, final VideoEntity video) {
        // Opens a sheet with one comment at the top and its replies below. The sheet can like,
        // report, delete and reply to them, and it is built fresh on each open.
        View replyView = getLayoutInflater().inflate(R.layout.comment_popwindow, null);
        final PopupWindow replyPopup = new PopupWindow(replyView, -1, DensityUtil2.dipToPx(this.appContext, 420f), true);
        ImageView ivAvatar = (ImageView) replyView.findViewById(R.id.iv_follower_avatar);
        ImageView ivClose = (ImageView) replyView.findViewById(R.id.iv_close);
        TextView tvNickname = (TextView) replyView.findViewById(R.id.follower_nickname);
        TextView tvContent = (TextView) replyView.findViewById(R.id.tv_comment_content);
        TextView tvTime = (TextView) replyView.findViewById(R.id.tv_comment_time);
        final TextView tvPraise = (TextView) replyView.findViewById(R.id.ib_if_follower);
        tvPraise.setText("" + comment.getPraiseNum());
        TextView tvReplyEdit = (TextView) replyView.findViewById(R.id.tv_reply_edit);
        this.replyRecycler = (RecyclerView) replyView.findViewById(R.id.recycle_commend);
        this.replyLayoutManager = new LinearLayoutManager(getContext());
        this.replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.replyRecycler.setLayoutManager(this.replyLayoutManager);
        // Loads the first 10 replies with replyType 1. showCommentList sends them to replyAdapter.
        // The sheet's comment is kept so a delete can reload them.
        this.replyTarget = comment;
        this.mPresenter.loadCommentList(comment.getId(), UserUtils.getCurrentUser(this.appContext).getId(), 1, 0, 10);
        this.replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                convertReply(helper, item, position);
            }

            protected void convertReply(final BaseViewHolder holder, final CommentBean item, final int position) {
                if (video.getUserId() == UserUtils.getCurrentUser(mContext).getId()
                        || item.getUid() == UserUtils.getCurrentUser(mContext).getId()) {
                    holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                // Reply rows hide their own reply link, so replies go only one level deep.
                holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                holder.setText(R.id.follower_nickname, item.getUsername());
                holder.setText(R.id.tv_comment_content, LanguageUtils.decodeText(item.getComment()));
                holder.setText(R.id.tv_comment_time, TimeUtil.formatTime(TimeUtil.parseDate(item.getCreateAt()),
                        ViewPagerLayoutManagerFragment.this.getContext()));
                holder.setText(R.id.ib_if_follower, "" + item.getPraiseNum());
                if (ViewPagerLayoutManagerFragment.this.commentLikeDb.isCommentPraised(item.getId(), UserUtils.getCurrentUser(mContext).getId())) {
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else
                    ((TextView) holder.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star), null, null, null);

                //回复点赞/取消点赞
                holder.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ViewPagerLayoutManagerFragment.this.commentLikeDb.isCommentPraised(item.getId(), UserUtils.getCurrentUser(mContext).getId())) {
                            mPresenter.likeComment(item.getId(), -1, UserUtils.getCurrentUser(mContext).getId());
                            ViewPagerLayoutManagerFragment.this.commentLikeDb.deleteCommentPraise(item.getId(), UserUtils.getCurrentUser(mContext).getId());
                            ((TextView) (holder.getView(R.id.ib_if_follower))).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (item.getPraiseNum() > 0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) (holder.getView(R.id.ib_if_follower))).setText("" + item.getPraiseNum());
                        } else {
                            mPresenter.likeComment(item.getId(), 1, UserUtils.getCurrentUser(mContext).getId());
                            ViewPagerLayoutManagerFragment.this.commentLikeDb.insertCommentPraise(item);
                            ((TextView) (holder.getView(R.id.ib_if_follower))).setCompoundDrawablesWithIntrinsicBounds(ViewPagerLayoutManagerFragment.this.getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) (holder.getView(R.id.ib_if_follower))).setText("" + item.getPraiseNum());
                        }
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video.getUserId() == UserUtils.getCurrentUser(mContext).getId()) {
                            mPresenter.deletePostComment(UserUtils.getCurrentUser(mContext).getId(), video.getId(), item.getId());
                        } else if (item.getUid() == UserUtils.getCurrentUser(mContext).getId()) {
                            // The index is taken in the reply list, so showCommentCount can remove
                            // that row while the reply popup is showing.
                            mPresenter.deleteComment(item.getId(), UserUtils.getCurrentUser(mContext).getId(), replyAdapter.getData().indexOf(item));
                        }
                    }
                });
                holder.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jubaoPopup == null || !jubaoPopup.isShowing()) {
                            jubaoPopup = new JubaoPopwindow(video, null,
                                    getActivity(), position);
                            jubaoPopup.init();
                            // A reported reply is sent with type 1 and the video id from the
                            // popup. Unlike in the comment sheet, the row is not removed.
                            jubaoPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String content, VideoEntity entity, int position) {
                                    mPresenter.reportComment(UserUtils.getCurrentUser(mContext).getId(),
                                            UserUtils.getCurrentUser(mContext).getUsername(), entity.getId(), item.getUid(), content, 1, position);
                                }
                            });
                        }
                        // The report popup anchors to convertView, which stays attached while this
                        // sheet is open.
                        jubaoPopup.showMoreWindow(ViewPagerLayoutManagerFragment.this.convertView, 0);
                        jubaoPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.default_avate).centerCrop().transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into((ImageView) holder.getView(R.id.iv_follower_avatar));
                //长按头像拉黑
                holder.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final CustomOperateDialog dialog = (CustomOperateDialog) new CustomOperateDialog(
                                ViewPagerLayoutManagerFragment.this.getActivity(), video, false).setClickedView(v);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity videoBean) {
                                mPresenter.addBlack(UserUtils.getCurrentUser(mContext).getId(), item.getUid());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return false;
                    }
                });
            }
        };
        this.replyRecycler.setAdapter(this.replyAdapter);
        tvReplyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies are posted straight through postComment as type 1, parented to the
                // sheet's comment, with no block check first.
                CommentDialog dialog = CommentDialog.newInstance(video, comment, 1);
                ViewPagerLayoutManagerFragment.this.replyTarget = comment;
                dialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String commentContent, VideoEntity entity, CommentBean parentComment, int replyType) {
                        mPresenter.postComment(entity.getId(), comment.getId(), LanguageUtils.encodeText(commentContent),
                                UserUtils.getCurrentUser(appContext).getId(),
                                UserUtils.getCurrentUser(appContext).getUsername(),
                                UserUtils.getCurrentUser(appContext).getAvatar(), entity, parentComment, 1);
                    }
                });
                dialog.show(ViewPagerLayoutManagerFragment.this.getActivity().getFragmentManager(), "");
            }
        });
        // The like state of the top comment comes from the local store, as it does for the rows.
        if (this.commentLikeDb.isCommentPraised(comment.getId(), UserUtils.getCurrentUser(this.appContext).getId())) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }
        //被回复评论的点赞/取消点赞
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same toggle as the rows, applied to the top comment: the store decides
                // whether to send +1 or -1, and the count never drops below 0.
                if (commentLikeDb.isCommentPraised(comment.getId(), UserUtils.getCurrentUser(appContext).getId())) {
                    mPresenter.likeComment(comment.getId(), -1, UserUtils.getCurrentUser(appContext).getId());
                    commentLikeDb.deleteCommentPraise(comment.getId(), UserUtils.getCurrentUser(appContext).getId());
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    if (comment.getPraiseNum() > 0) {
                        comment.setPraiseNum(comment.getPraiseNum() - 1);
                    }
                    tvPraise.setText("" + comment.getPraiseNum());
                } else {
                    mPresenter.likeComment(comment.getId(), 1, UserUtils.getCurrentUser(appContext).getId());
                    commentLikeDb.insertCommentPraise(comment);
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    comment.setPraiseNum(comment.getPraiseNum() + 1);
                    tvPraise.setText("" + comment.getPraiseNum());
                }
            }
        });
        ((TextView) replyView.findViewById(R.id.tv_reply)).setText(R.string.reply);
        // The delete label is set only when the current user wrote the top comment.
        if (comment.getUid() == UserUtils.getCurrentUser(this.appContext).getId()) {
            ((TextView) replyView.findViewById(R.id.tv_delete)).setText(R.string.delete);
        }
        ((TextView) replyView.findViewById(R.id.tv_jubao)).setText(R.string.jubao);
        tvNickname.setText(comment.getUsername());
        tvContent.setText(LanguageUtils.decodeText(comment.getComment()));
        tvTime.setText(TimeUtil.formatTime(TimeUtil.parseDate(comment.getCreateAt()), getContext()));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
            }
        });
        Glide.with(getContext()).load(comment.getAvatar()).error(R.mipmap.default_avate).centerCrop().transform(new BitmapTransformation[]{new GlideCircleTransform(this.appContext)}).into(ivAvatar);
        replyPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        replyPopup.setBackgroundDrawable(new ColorDrawable(16777215));
        // The sheet opens from the bottom of the screen, over convertView.
        replyPopup.showAtLocation(this.convertView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @TargetApi(23)
    private void requestPermissionsIfNeeded() {
        // Collects only the permissions not yet granted, so a second duet tap after granting them
        // asks for nothing.
        List<String> permissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this.appContext, p) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (permissionsNeeded.size() > 0) {
            this.permissionGranted = false;
            // The request is asynchronous and the answer arrives in onRequestPermissionsResult.
            // permissionGranted is false until then.
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), POST_DOWN);
        } else {
            this.permissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == POST_DOWN) {
            // Any denied permission, or a cancelled request with no results, leaves
            // permissionGranted false.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToast(this.appContext, getString(R.string.need_permission));
                    this.permissionGranted = false;
                    return;
                }
            }
            // With no denial found, the flag is true only when the result array is not empty.
            this.permissionGranted = grantResults.length > 0;
        }
    }


    // 合拍
    @Override
    public void takeComplete(VideoEntity videoBean) {
        // The duet path from the share window follows the same steps as the duet button: the
        // permission check, the login check, the file download and the camera screen with the
        // expected path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsIfNeeded();
        }

        if (this.permissionGranted) {
            if (UserUtils.isLoggedIn(this.appContext)) {
                FileDownloadUtil.download(videoBean.getUrl(), videoFileName(videoBean.getTitle()));

                this.downloadedPath = UserUtils.videoDir + "/" + videoFileName(videoBean.getTitle());

                //把视频信息传给合拍页面
                CacheManager.getInstance().putWeak("videoBean", videoBean);
                Intent intent = new Intent(this.appContext, CameraDemo1.class);
                intent.putExtra("videoPath", this.downloadedPath);
                startActivity(intent);
            } else {
                showLoginDialog();
            }
        }
    }

    /*
    * 举报视频
    * */
    @Override
    public void complete(String content, VideoEntity video, int position) {

        // An empty reason does nothing. Otherwise the video is reported with type 0 against its
        // owner.
        if (!content.isEmpty()) {
            this.mPresenter.reportComment(UserUtils.getCurrentUser(this.appContext).getId(), UserUtils.getCurrentUser(this.appContext).getUsername(), video.getId(), video.getUserId(), content, 0, this.currentPosition);
            ToastUtils.showWithDuration(this.getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
            // The reported page is removed at currentPosition right after the request is sent,
            // and the next video plays in its place.
            this.videoAdapter.remove(this.currentPosition);
            playActiveWhenLaidOut();
        }

    }

    /**
     * 在当前位置插入一个视频并播放
     *
     * @param video
     */
    public void insertVideo(VideoEntity video) {
        // The flag is set before the check, so even without an adapter the next onResume skips
        // restarting the player.
        this.resumeSkipped = true;
        if (this.videoAdapter != null) {
            this.videoView.pause();
            this.videoView.release();
            ViewParent parent = this.videoView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(this.videoView);
            }
            // The new video goes in at the current page, which pushes the old page down by one. It
            // plays once it is laid out.
            this.videoAdapter.add(this.activePosition, video);
            playActiveWhenLaidOut();
        }
    }


    /*
    * 送礼物弹窗
    * */
    private void showGiftDialog(int receverId) {

        // The gift list and the received-gift orders are requested first. showGiftList and
        // showGiftOrders fill the view inflated just below.
        this.mPresenter.loadGiftList(receverId);

        this.mPresenter.loadGiftOrderList(receverId);
        this.giftView = getLayoutInflater().inflate(R.layout.dialog_gift, null);

        TextView recharge = (TextView) this.giftView.findViewById(R.id.tv_recharge);
        //充值
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewPagerLayoutManagerFragment.this.getActivity(), RechargeActivity.class);

                startActivity(intent);
            }
        });
        this.sendGiftButton = (TextView) this.giftView.findViewById(R.id.tv_send_gift);
        this.sendGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftId and selectedGift are not reset between popups, so the last pick is sent
                // until another gift is tapped.
                if (UserUtils.isLoggedIn(getContext())) {
                    mPresenter.sendGift(UserUtils.getCurrentUser(ViewPagerLayoutManagerFragment.this.appContext).getId(),
                            giftReceiverId, giftId, selectedGift);
                } else {
                    showLoginDialog();
                }

            }
        });
        // The popup is reused only while it is not null. The dismiss listener and showGiftResult clear
        // it.
        if (this.giftPopup == null) {
            // -1 is MATCH_PARENT, so the popup is screen-wide and 265 dp tall. A popup that still
            // exists is reused.
            this.giftPopup = new PopupWindow(this.giftView, -1, DensityUtil2.dipToPx(getContext(), 265f), true);
        }
        this.giftPopup.setAnimationStyle(R.style.anim_menu_bottombar);

        this.giftPopup.setBackgroundDrawable(new ColorDrawable(16777215));

        this.giftPopup.showAtLocation(this.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Clearing the field on dismiss makes the next showGiftDialog create a new popup.
        this.giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewPagerLayoutManagerFragment.this.giftPopup = null;
            }
        });

        final TextView tvGiftTab1 = (TextView) this.giftView.findViewById(R.id.tv_tab_title1);
        final TextView tvGiftTab2 = (TextView) this.giftView.findViewById(R.id.tv_tab_title2);
        final TextView tvGiftTab3 = (TextView) this.giftView.findViewById(R.id.tv_tab_title3);
        final RelativeLayout giftFrameLayout1 = (RelativeLayout) this.giftView.findViewById(R.id.frameLayout1);
        this.giftFrameLayout2 = (FrameLayout) this.giftView.findViewById(R.id.frameLayout2);
        final FrameLayout giftFrameLayout3 = (FrameLayout) this.giftView.findViewById(R.id.frameLayout3);


        //看激励视频广告
        ((ImageView) giftFrameLayout3.findViewById(R.id.iv_reward_ad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad shows only when Unity says it is ready. Otherwise the tap does nothing,
                // and the listener is set again before each show.
                if (UnityAds.isReady()) {
                    UnityAds.setListener(unityAdsListener);
                    UnityAds.show(getActivity());
                }
            }
        });
        final RecyclerView giftOrderListRecycler = (RecyclerView) this.giftView.findViewById(R.id.recyclerView);

        //礼品界面tab
        tvGiftTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three tabs switch three panels: the chosen tab turns red and its panel
                // shows, and the other two are dimmed and made invisible.
                tvGiftTab1.setTextColor(getResources().getColor(R.color.red));
                tvGiftTab2.setTextColor(getResources().getColor(R.color.white_80));
                tvGiftTab3.setTextColor(getResources().getColor(R.color.white_80));
                giftFrameLayout1.setVisibility(View.VISIBLE);
                giftFrameLayout2.setVisibility(View.INVISIBLE);
                giftFrameLayout3.setVisibility(View.INVISIBLE);
            }
        });
        tvGiftTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGiftTab2.setTextColor(getResources().getColor(R.color.red));
                tvGiftTab1.setTextColor(getResources().getColor(R.color.white_80));
                tvGiftTab3.setTextColor(getResources().getColor(R.color.white_80));
                giftFrameLayout2.setVisibility(View.VISIBLE);
                giftFrameLayout1.setVisibility(View.INVISIBLE);
                giftFrameLayout3.setVisibility(View.INVISIBLE);
            }
        });

        tvGiftTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGiftTab3.setTextColor(getResources().getColor(R.color.red));
                tvGiftTab2.setTextColor(getResources().getColor(R.color.white_80));
                tvGiftTab1.setTextColor(getResources().getColor(R.color.white_80));
                giftFrameLayout3.setVisibility(View.VISIBLE);
                giftFrameLayout2.setVisibility(View.INVISIBLE);
                giftFrameLayout1.setVisibility(View.INVISIBLE);
            }
        });


    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing a rewarded video ad asks for the reward points.
        this.mPresenter.watchAdForPoint(UserUtils.getCurrentUser(getContext()).getId());
        afterAdWatched();
    }

    Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // The address is cleared first, so a failed request leaves it empty and nothing is
            // sent to the handler.
            ViewPagerLayoutManagerFragment.this.downloadUrl = null;
            try {
                //向服务器请求视频的下载地址
                ViewPagerLayoutManagerFragment.this.downloadUrl = HttpPoster.postVideo(UserUtils.baseUrl + "/wmpath?p=" + ViewPagerLayoutManagerFragment.this.downloadingVideo.getUrl().substring(ViewPagerLayoutManagerFragment.this.downloadingVideo.getUrl().indexOf("/", 9) + 1), null, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.log("ssss==", ViewPagerLayoutManagerFragment.this.downloadUrl);

            // Only a non-empty address is passed on. It goes to the main thread as a POST_DOWN
            // message with the address in its bundle.
            if (!TextUtils.isEmpty(ViewPagerLayoutManagerFragment.this.downloadUrl)) {//检查地址是否为空
                Message msg = new Message();
                msg.what = POST_DOWN;
                Bundle bundle = new Bundle();
                bundle.putString("mVideoPath", ViewPagerLayoutManagerFragment.this.downloadUrl);
                msg.setData(bundle);
                ViewPagerLayoutManagerFragment.this.messageHandler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The Handler belongs to the thread that builds the fragment, and runs the download and reward
     * steps there.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POST_DOWN:
                    // The address came after Back closed the feed: there is no screen to download from.
                    if (!isAdded()) break;
                    Bundle bundle = msg.getData();
                    String mVideoPath = bundle.getString("mVideoPath");
                    downloadToFile(mVideoPath);
                    break;
                case POST_OK:
                    // The Unity reward is granted here, on the handler's thread, after a finish
                    // that was not skipped.
                    mPresenter.watchAdForPoint(UserUtils.getCurrentUser(getContext()).getId());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single taps pause or continue the player and fade the play icon to match. Double taps only
     * like, never unlike, and ask logged-out users to log in.
     */
    VideoTouchListener videoTouchListener = new VideoTouchListener(new VideoTouchListener.VideoTouchCallback() {
        @Override
        public void onSingleTap() {
            //暂停/继续播放
            if (ViewPagerLayoutManagerFragment.this.videoView.isPlaying()) {
                ViewPagerLayoutManagerFragment.this.playImage.animate().alpha(1).start();
                ViewPagerLayoutManagerFragment.this.videoView.pause();
            } else {
                ViewPagerLayoutManagerFragment.this.playImage.animate().alpha(0).start();
                ViewPagerLayoutManagerFragment.this.videoView.start();
            }
        }

        @Override
        public void onDoubleTap() {
            if (UserUtils.isLoggedIn(ViewPagerLayoutManagerFragment.this.getContext())) {
                //还没点赞时点赞
                if (ViewPagerLayoutManagerFragment.this.starButton != null && !ViewPagerLayoutManagerFragment.this.starButton.isChecked()) {
                    // The two-argument call checks the button with its animation.
                    ViewPagerLayoutManagerFragment.this.starButton.setChecked(true, true);
                }
            } else {
                showLoginDialog();
            }
        }
    });

    /*
     * 下载视频到 FancyVideo 目录
     * @param path 视频下载地址
     * */
    private void downloadToFile(final String path) {
        // The work is posted to the UI thread because the listener below shows and hides views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(path)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    // Files go in a "FancyVideo" folder at the root of external storage, created
                    // if it is missing.
                    File folder = new File(sdCardDir.getAbsolutePath(), "FancyVideo");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    //以当前时间命名
                    String fileName = folder.getAbsolutePath().concat("/").concat(TimeUtil.nowString() + ".mp4");

                    File file = new File(fileName);

                    // The download is described by its URL and target path, and the queue reports
                    // back through the listener.
                    downloadInfo = new DownloadInfo.Builder().setUrl(path).setPath(fileName).build();
                    downloadInfo.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onStart() {
                            showDownloadLoading();
                            downloadProgress.setProgress(0);
                        }

                        @Override
                        public void onWaited() {
                            LogUtils.log("download====", "onWaited");
                        }

                        @Override
                        public void onPaused() {
                            LogUtils.log("download====", "onPaused");
                        }

                        @Override
                        public void onProgress(long finished, long length) {
                            Log.e("progress===", finished + "size==" + length);
                            if (!isAdded()) return; // Back closed the feed: the file is still saved
                            // The share done is turned into a percent. For example, 512 of 2048
                            // gives 25.
                            downloadProgress.setProgress((int) (finished * 100 / length));
                            // When the byte count reaches the length, the overlay is hidden from
                            // the progress callback itself.
                            if (finished >= length) {
                                hideDownloadLoading();
                            }
                        }

                        @Override
                        public void onRemoved() {
                            LogUtils.log("download====", "onRemoved");
                        }

                        @Override
                        public void onComplete() {
                            if (!isAdded()) return;
                            ToastUtils.showWithDuration(getResources().getString(R.string.download_success), Toast.LENGTH_SHORT);
                            hideDownloadLoading();
                        }

                        @Override
                        public void onError(DownloadException e) {
                            if (!isAdded()) return;
                            ToastUtils.showWithDuration(e.getMessage(), Toast.LENGTH_SHORT);
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                    // The queue runs the download. The listener above follows it from start to
                    // finish.
                    downloadQueue.enqueue(downloadInfo);
                }
            }
        });
    }

    /**
     * 以视频标题生成合拍视频的文件名，标题中的路径分隔符替换为下划线
     */
    private static String videoFileName(String title) {
        // String.valueOf turns a null title into the text "null", giving "null.mp4". For example,
        // "a/b\c" becomes "a_b_c.mp4".
        return String.valueOf(title).replace('/', '_').replace('\\', '_') + ".mp4";
    }

    private void hideDownloadLoading() {
        // Hiding the overlay also shows the download-success toast.
        this.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showWithDuration(getResources().getString(R.string.download_success), Toast.LENGTH_SHORT);
    }

    private void showDownloadLoading() {
        this.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化Unity广告
     */
    private void initUnityAds() {
        // The listener is made on each onCreate, even when Unity is already set up, so the gift
        // popup always has one to set before showing an ad.
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                //看完广告（未跳过）才发放奖励
                if (finishState != UnityAds.FinishState.SKIPPED) {
                    messageHandler.sendEmptyMessage(POST_OK);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
        };
        // Initialisation happens only once per process; the listener is set again before each show.
        if (UnityAds.isInitialized()) {
            return;
        }
        UnityAds.initialize(getActivity(), "YOUR_UNITY_GAME_ID", unityAdsListener);
    }

    private void afterAdWatched() {
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onInfo(int width, int height) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
    }

    @Override
    public void onRewardedVideoAdOpened() {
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
    public void showGiftCount(int result) {
    }

    @Override
    public void onSendSuccess() {
        // A comment or reply on the user's own video was deleted: the first page of comments is
        // loaded again, and the replies of the reply sheet's comment.
        this.mPresenter.loadCommentList(this.videoAdapter.getItem(this.activePosition).getId(), UserUtils.getCurrentUser(this.appContext).getId(), 0, 0, 10);
        // The reply list is reloaded only when a reply popup has been opened, which is when
        // replyTarget is set.
        if (this.replyTarget != null) {
            this.mPresenter.loadCommentList(this.replyTarget.getId(), UserUtils.getCurrentUser(this.appContext).getId(), 1, 0, 10);
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

}
