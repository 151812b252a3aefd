/*
 * Shows one channel's video list with pull-to-refresh and load-more paging, inline playback
 * through the tracker library, a native ad row, follow toggles and a more-actions popup for
 * collect, report, delete and star. initPresenter, onRefresh and onLoadMore ask the presenter for
 * a page, and the presenter answers through showVideoList, which merges in pinned top videos and
 * an ad placeholder before it replaces or appends to the adapter. Ads load asynchronously: showAd
 * inserts a placeholder into the adapter if the list is already long enough, and convert attaches
 * the ad view to any row titled "ad". pageIndex and loadingMore are shared by the paging
 * callbacks: refresh resets them, load-more advances them and showErrorTip rolls them back. Top
 * videos pass from newInstance to onCreate through the weak cache, so newInstance must run before
 * the fragment is created.
 */
package yk.videochat.fragment;

import android.content.Context;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.joanzapata.android.QuickAdapter;
import com.brucetoo.videoplayer.tracker.VisibleChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.player.RatioImageView;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.base.BaseApplication;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.SupportVideoContract;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.UserDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.model.ListSupportModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.FeedPresenter;
import app.videochat.utils.AdHelper;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.EventTracker;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.LogUtils;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.FastBlur;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

/**
 * Acts as the view for the presenter and as listener for the refresh view, the tracker's
 * visibility and player events, the more-actions popup and the report popup, so every callback
 * below lands on this one instance.
 */
public class ListSupportFragment extends BaseFragment<FeedPresenter,ListSupportModel>
        implements SwipeRefreshLayout.OnRefreshListener ,
        VisibleChangeListener,
        PlayerItemChangeListener,
        VideoPlayerListener,SupportVideoContract.SupportVideoView,
        JubaoPopwindow.CompleteListener, MoreActionWindow.Action, SwipeRefreshView.OnLoadMoreListener {


    @BindView(R.id.rv_content)
    ListView rvContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshView mSwipeRefresh;

    /**
     * 0 selects the recommended feed via loadCommandVideos, and any other value is sent to
     * loadSupportVideos as the channel id. It is also matched against classIds to pick pinned
     * videos.
     */
    public int channelId;
    private List<VideoEntity> videoList = new ArrayList<>();
    /**
     * Zero-based page number. onLoadMore increments it before requesting, showErrorTip decrements
     * it after a failed load-more, and onRefresh resets it to 0. Only page 0 gets pinned top
     * videos merged in.
     */
    private int pageIndex = 0;
    /**
     * True from onLoadMore until showVideoList or showErrorTip answers. showErrorTip uses it to
     * tell a failed load-more from any other failure.
     */
    private boolean loadingMore;
    private ListView listView;
    private MoreActionWindow moreActionWindow;
    View rootView;
    private JubaoPopwindow jubaoPopwindow;


    /**
     * Sent unchanged with every list request; nothing in this class changes it.
     */
    private int sortType = 0;
    private QuickAdapter<VideoEntity> adapter;
    private VideoPraiseDao dataStore;
    UserDao followStore;
    private HistoryVideoDao videoStore;
    /** Callback manager for Facebook */
    private CallbackManager callbackManager;
    /** The video share dialog. */
    private ShareDialog shareDialog;
    /**
     * Each row's preview bitmap overwrites these once it loads, so they hold the size of whichever
     * preview finished last.
     */
    int imageWidth;
    int imageHeight;

    /**
     * Pinned videos read from the weak cache in onCreate. It stays null if the cache returned
     * nothing, and showVideoList then skips pinning.
     */
    private List<VideoEntity> topVideos;

    /**
     * Used with classIds and topVideos as parallel lists: entry i says pinned video i belongs to
     * channel classIds[i] and is inserted at index positions[i].
     */
    private List<Integer> positions;
    private ArrayList<Integer> classIds;

    private boolean isFirst = true;


    /**
     * The video list goes into the weak cache under "topVideo" rather than into the Bundle. Only
     * the channel id and the two index lists travel as arguments, under keys that onCreate reads
     * back verbatim.
     */
    public static ListSupportFragment newInstance(int caonid, List<VideoEntity> videos,ArrayList<Integer> position,ArrayList<Integer> classid){
        ListSupportFragment fragment=new ListSupportFragment();
        CacheManager.getInstance().putWeak("topVideo",videos);
        Bundle bundle=new Bundle();
        bundle.putInt("channalId",caonid);
        bundle.putIntegerArrayList("positions",position);
        bundle.putIntegerArrayList("classids",classid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments channelId stays 0, giving the recommended feed, and positions and
        // classIds stay null.
        Bundle bundle=getArguments();
        if (bundle!=null){
            channelId=bundle.getInt("channalId");
            positions=bundle.getIntegerArrayList("positions");
            classIds=bundle.getIntegerArrayList("classids");
        }

        Object value=CacheManager.getInstance().getWeak("topVideo");
        if (value!=null){
            topVideos=(List<VideoEntity>)value;
        }

        dataStore = new VideoPraiseDao(getContext());// 程序开始时新建一个数据存取的对象
    }
    //ad
    private com.google.android.gms.ads.formats.NativeAdView adView;
    /**
     * Set only for unified ads. convert attaches this view alone, so app-install and content ads
     * fill adView but never appear in a row.
     */
    UnifiedNativeAdView unifiedAdView;
    /**
     * Becomes true after any ad type loads. convert and showVideoList test it before treating a
     * row as an ad.
     */
    boolean adLoaded=false;
    /**
     * index is the adapter position the ad placeholder should take. The load uses the application
     * context, and the result is handed to showAd on arrival.
     */
    private void loadAd(final int index) {
        AdHelper.loadNativeAd(getContext().getApplicationContext(), new AdHelper.AdCallback() {
            @Override
            public void onAdLoad(Object ad) {
                showAd(ad,index);
            }

            @Override
            public void onAdClick() {

            }
        }, AdHelper.nativeAdUnitId, true);
    }

    /**
     * Inflates the layout matching the ad's runtime type and fills it through AdHelper. An ad of
     * none of the three types still sets adLoaded and may insert a placeholder.
     */
    private void showAd(Object ad,final int index){
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ad instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
            adView = (NativeAppInstallAdView) inflater
                    .inflate(R.layout.ad_app_install_list, null);
            AdHelper.populateAppInstallAdViewSimple((com.google.android.gms.ads.formats.NativeAppInstallAd) ad, (NativeAppInstallAdView)adView);
        } else if (ad instanceof NativeContentAd) {
            adView = (NativeContentAdView) inflater
                    .inflate(R.layout.ad_content_list, null);
            AdHelper.populateContentAdViewSimple((NativeContentAd) ad, (NativeContentAdView)adView);
        } else if (ad instanceof UnifiedNativeAd){
            unifiedAdView = (UnifiedNativeAdView) inflater
                    .inflate(R.layout.ad_unified, null);
            AdHelper.populateUnifiedAdView((UnifiedNativeAd) ad,unifiedAdView);
        }
        adLoaded=true;
        VideoEntity adEntity=new VideoEntity();
        adEntity.setTitle("ad");
        // A placeholder entry titled "ad" marks the slot. It is only inserted if the list already
        // extends past index and that slot holds no ad yet. When the ad arrives before the data, nothing is inserted here.
        if (adapter!=null&&adapter.getCount()>index&&!"ad".equals(adapter.getItem(index).getTitle())) {
            // Rebuilds the whole list with the placeholder at index and hands it to replaceAll, so
            // every later row shifts down one. For example, with 10 rows and index 2 the old row 2
            // becomes row 3 and the count becomes 11.
            List<VideoEntity> items=new ArrayList<>();
            for (int i=0;i<adapter.getCount();i++)
                items.add(adapter.getItem(i));
            items.add(index,adEntity);
            adapter.replaceAll(items);
        }
    }

    /**
     * Wires the presenter to this view and model, then requests page 0 with 20 items. onRefresh
     * and onLoadMore request 10 items per page.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mContext = mPresenter.mContext;
        if (channelId == 0) {
            mPresenter.loadCommandVideos(0, 20, UserUtils.getUser(getContext()).getId(),sortType);
        } else {
            mPresenter.loadSupportVideos(channelId, 0, 20, UserUtils.getUser(getContext()).getId(),sortType);
        }
        // Requests an ad for slot 2, the third row. It is inserted only if the first page is
        // already in the adapter when the ad arrives.
        loadAd(2);
    }

    @Override
    protected void initView() {
        // onActivityResult forwards results to this manager, so it must exist before any share
        // dialog returns.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());

        shareDialog.registerCallback(callbackManager, new com.facebook.FacebookCallback() {

            @Override
            public void onSuccess(Object o) {
                handleShareSuccess((com.facebook.share.Sharer.Result) o);
            }

            public void handleShareSuccess(com.facebook.share.Sharer.Result shareResult) {
                // Reports the share using the user id and video id kept in ConfigPrefs, then
                // clears both, so a later share cannot reuse them.
                mPresenter.shareVideo(ConfigPrefs.getIntOrDefault("userId", -1), ConfigPrefs.getString("videoId"));
                ConfigPrefs.putString("videoId", null);
                ConfigPrefs.putInt("userId", -1);

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("onerror===",e.toString());
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoStore = new HistoryVideoDao(getContext());
        rootView = view;
        // Both this and rvContent are bound to R.id.rv_content, so they refer to the same list.
        listView = (ListView) view.findViewById(R.id.rv_content);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        //顶部刷新的样式  # 1.刷新图标的颜色
        mSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        mSwipeRefresh.measure(0, 0);
        //开始刷新
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setItemCount(5);
        followStore=new UserDao(getContext());
        // The adapter starts with no data. convert runs for each row the list binds.
        adapter = new QuickAdapter<VideoEntity>(getActivity(), R.layout.item_list_view_new, null) {

            @Override
            protected void convert(final com.joanzapata.android.BaseAdapterHelper holder, final VideoEntity entity) {

                final RatioImageView trackerView = holder.getView(R.id.view_tracker);
                ImageView avater = holder.getView(R.id.iv_avatar);
                TextView videoTile = holder.getView(R.id.tv_video_title);
                TextView viewsNum=holder.getView(R.id.viewsNum);
                ImageView vipTab=holder.getView(R.id.iv_vip_icon);

                //item上面的广告
                LinearLayout adLayout=holder.getView(R.id.adLayout);
                // Hidden first so a recycled row that used to hold the ad does not keep showing
                // it.
                adLayout.setVisibility(View.GONE);
                if(adLoaded&&entity.getTitle().equals("ad")){
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    if(unifiedAdView!=null){
                        // A view can have only one parent, so the single shared ad view is
                        // detached from whichever row held it before it is added here.
                        ViewGroup parent=(ViewGroup)unifiedAdView.getParent();
                        if(parent!=null){
                            parent.removeAllViews();
                        }
                        adLayout.addView(unifiedAdView);
                    }
                }
                RelativeLayout share_layout=holder.getView(R.id.rl_share);
                LinearLayout video_laout=holder.getView(R.id.ll_detailVideo);
                final TextView follow=holder.getView(R.id.tv_follow);
                // Follow state comes from the local UserDao, keyed by the author's id and the
                // current user's id, not from the entity.
                if (followStore.hasUser(entity.getUserId(),UserUtils.getUser(getActivity()).getId())){
                    follow.setText(getResources().getString(R.string.is_followed));
                    follow.setTextColor(getResources().getColor(R.color.share_text_color));
                    follow.setCompoundDrawables(null, null, null, null);
                }else {
                    follow.setText(getResources().getString(R.string.follower));
                    follow.setTextColor(getResources().getColor(R.color.text_color));
                    Drawable drawable = getResources().getDrawable(R.mipmap.add_focus);
//一定要先设置矩形
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    follow.setCompoundDrawables(drawable, null, null, null);
                }

                TextView author = holder.getView(R.id.tv_author);
                author.setText(entity.getUsername());

                TextView comment = holder.getView(R.id.tv_comment_num);
                // Concatenated with "" so setText receives a string. An int argument would be read
                // as a resource id.
                comment.setText(entity.getCommentNum() + "");

                TextView duration = holder.getView(R.id.tv_duration);
                duration.setText(entity.getDuration());

                // The view count is shown only when it is above 5.
                if(entity.getLookNum()>5)
                    viewsNum.setText(getString(R.string.play_num,"" + LanguageUtils.formatNumber(entity.getLookNum())));
                else
                    viewsNum.setText("");

                // Rows flagged as ads with a nonzero ad id ask the presenter for product data on
                // every bind.
                if (entity.getIsad()==1){
                    if(entity.getAdid()!=0){
                        mPresenter.loadProduct(entity);
                    }
                }


                Glide.with(getActivity()).load(entity.getAvatar()).error(R.mipmap.default_avate).centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideCircleTransform(getContext())}).into(avater);

                if (entity.getVip()==0)
                    vipTab.setVisibility(View.GONE);
                else
                    vipTab.setVisibility(View.VISIBLE);



                // The preview URL is loaded twice: once as a raw bitmap only to record its size,
                // and once into the cover view.
                Glide.with(getActivity()).load(entity.getPreurl()).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        imageWidth = resource.getWidth();
                        imageHeight = resource.getHeight();
                        Log.d(QuickAdapter.TAG, "width " + imageWidth);
                        Log.d(QuickAdapter.TAG, "height " + imageHeight);
                    }
                });

                Glide.with(getActivity()).load(entity.getPreurl())
                        .into(trackerView);
                videoTile.setText(entity.getTitle());

                // The cover is sized to a fixed 16:9 ratio whatever the preview's real size.
                trackerView.setOriginalSize(16, 9);

                //or use tags
                trackerView.setTag(R.id.tag_tracker_view, new com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData(entity.getUrl(),
                        entity.getTitle(), true, entity));


                // Toggles follow optimistically. The local store and the label change at once, and
                // the presenter gets 1 to follow or -1 to unfollow. Logged-out users get the login
                // dialog instead.
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW, EventTracker.PAGE_LIST, "关注");
                        if (UserUtils.isLoggedIn(getContext())){
                            if(followStore.hasUser(entity.getUserId(), UserUtils.getUser(mContext).getId())){
                                followStore.deleteUser(entity.getUserId(), UserUtils.getUser(mContext).getId());
                                mPresenter.followPeople(UserUtils.getUser(mContext).getId(), entity.getUserId(), -1);
                                follow.setText(getResources().getString(R.string.follower));
                                follow.setTextColor(getResources().getColor(R.color.text_color));
                                Drawable drawable = getResources().getDrawable(R.mipmap.add_focus);
//一定要先设置矩形
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                follow.setCompoundDrawables(drawable, null, null, null);

                            } else {
                                mPresenter.followPeople(UserUtils.getUser(mContext).getId(), entity.getUserId(), 1);
                                UserEasyBean user=new UserEasyBean();
                                user.setId(entity.getUserId());
                                user.setUsername(entity.getUsername());
                                user.setNickname(null);
                                followStore.insertUser(user);
                                follow.setText(getResources().getString(R.string.is_followed));
                                follow.setTextColor(getResources().getColor(R.color.share_text_color));
                                follow.setCompoundDrawables(null,null,null,null);

                            }
                        } else {
                            showLoginDialog();
                        }
                    }
                });



                // A tap on the cover plays inline. Taps on the detail area and the comment count
                // also start playback and then open the detail fragment.
                holder.setOnClickListener(R.id.view_tracker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onclick==","imgcover==");
                        checkNetworkAndPlay(v,entity);
                    }
                });

                holder.setOnClickListener(R.id.ll_detailVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkNetworkAndPlay(trackerView,entity);
                        ((MainActivity) getActivity()).showDetailFragment(entity);
                    }
                });

                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventTracker.onEvent(getContext(), EventTracker.EVENT_AVATAR, EventTracker.PAGE_LIST, "点击头像");
                        CacheManager.getInstance().putWeak("videoBean", entity);
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_comment_num, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_COMMENT, EventTracker.PAGE_LIST, "评论");
                        checkNetworkAndPlay(trackerView,entity);
                        ((MainActivity) getActivity()).showDetailFragment(entity);
                    }
                });

                holder.setOnClickListener(R.id.iv_moreaction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_MORE_ACTION, EventTracker.PAGE_LIST, "更多操作");
                        // Passes the adapter position so that delete and report callbacks can
                        // remove the right row later.
                        showMoreWindow(rootView, entity, holder.getPosition());

                    }
                });


            }
        };

        listView.setAdapter(adapter);

        // Registered here and removed in onDestroyView, so the tracker stops calling back once the
        // view is gone.
        com.brucetoo.videoplayer.tracker.Tracker.addPlayerItemChangeListener(this);
        com.brucetoo.videoplayer.tracker.Tracker.addVideoPlayerListener(this);
    }

    /**
     * Deletes and reinserts an existing history entry, so it is replaced by a fresh copy. Either
     * way the video ends up stored once for this user.
     */
    private void recordVideo(VideoEntity videoBean) {
        if (videoStore.isHistoryVideo(videoBean.getId(),UserUtils.getUser(mContext).getId())) {
            videoStore.deleteHistory(videoBean.getId(),UserUtils.getUser(mContext).getId());
            videoStore.insertHistory(videoBean);
        } else {
            videoStore.insertHistory(videoBean);
        }
    }

    final void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");
    }

    private void showMoreWindow(View v, VideoEntity entity,int pos) {
        // The popup is created once. Later calls only swap in the new video and its position
        // before showing it.
        if (moreActionWindow == null) {
            // Construction, init and listener setup run only on the first call. The same window
            // object is reused afterwards.
            moreActionWindow = new MoreActionWindow(getActivity(), shareDialog,  entity, pos);
            moreActionWindow.init();
            moreActionWindow.setOnActionListener(this);
            moreActionWindow.showMoreWindow(v, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            moreActionWindow.setVideoBean(entity, pos);
            moreActionWindow.showMoreWindow(v, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }


    }

    /**
     * Three outcomes: no network shows a toast and nothing plays; mobile data with the tip enabled
     * asks first; otherwise playback starts at once.
     */
    private void checkNetworkAndPlay(final View view,final VideoEntity videoBean) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLong(R.string.no_net);
        } else if (!NetworkUtils.isWifi(getContext()) && PreferenceUtils.isNotWifiTipEnabled(getContext())){
            //Show not wifi dialog
            TipsDialog tipDialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                @Override
                public void onRightButtonClick() {
                    playVideo(view,videoBean);
                    // Choosing yes also turns the tip off, so later plays on mobile data start
                    // without asking.
                    PreferenceUtils.putBoolean(getContext(),UserUtils.KEY_NOT_WIFI_TIP, false);
                }

                @Override
                public void onLeftButtonClick() {
                    //nothing to do ...
                }
            });
            tipDialog.setLeftButtonName(R.string.btn_no);
            tipDialog.setRightButtonName(R.string.btn_yes);
            tipDialog.setMessage(getContext().getString(R.string.not_wifi_tips));
            tipDialog.setCancelableOnTouchMenuOutside(false);
            tipDialog.show();
        }else {
            playVideo(view,videoBean);
        }
    }


    private void playVideo(View view,VideoEntity videoBean) {
        // Attaches only when the tapped view is not the tracked one, or when the tracker's float
        // layer has been detached. Tapping the cover that is already playing does nothing.
        if (!com.brucetoo.videoplayer.tracker.Tracker.isSameTrackerView(getActivity(), view) || (com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()) != null && com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()).getFloatLayerView().getParent() == null)) {
            com.brucetoo.videoplayer.tracker.Tracker.attach(getActivity())
                    .trackView(view)
                    .into(new com.brucetoo.videoplayer.scrolldetector.ListScrollDetector(listView))
                    .controller(new com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView())
                    .visibleListener(this);

            // The player's top view gets a blurred snapshot of the tapped cover as its background.
            com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()).getVideoTopView()
                    .setBackgroundDrawable(
                            new BitmapDrawable(getActivity().getResources(), captureBlur(view)));
            // Playback is reported to the presenter and recorded in local history only when a new
            // attach happens.
            mPresenter.startLook(videoBean.getUserId(),videoBean.getId());
            recordVideo(videoBean);
        }
    }


    @Override
    public void onVisibleChange(float visibility, com.brucetoo.videoplayer.tracker.IViewTracker player) {
        // Both branches below apply the same visibility test whether or not the video has
        // completed.
        LogUtils.log((Object)"==onVisibleChange==",(Object)("onVisibleChangeonVisibleChange"+visibility));
        if (!player.getFloatLayerView().getVideoPlayerView().isComplete()) {
            if (player.getEdge() != 3 ||player.getEdge() !=4) {
                // When 50% or less of the player is visible, player.hide() is called.
                if (visibility <= 0.5 ) {
                    player.hide();
                }
            }
        } else {
            if (player.getFloatLayerView().getVideoPlayerView().isComplete()) {
                if (player.getEdge() != 3 ||player.getEdge() != 4) {
                    if (visibility <= 0.5) {
                        player.hide();
                    }
                }
            }
        }
    }

    @Override
    public void onError(com.brucetoo.videoplayer.tracker.IViewTracker player, int what, int extra) {
        Log.e("ListSupportFragment","onError");
    }

    @Override
    public void onVideoReset(com.brucetoo.videoplayer.tracker.IViewTracker player) {
        Log.e("ListSupportFragment","onVideoReset");
    }

    @Override
    public void onVideoReleased(com.brucetoo.videoplayer.tracker.IViewTracker player) {
        Log.e("ListSupportFragment","onVideoReleased");
    }

    @Override
    public void onBufferingUpdate(com.brucetoo.videoplayer.tracker.IViewTracker player, int i) {

    }

    @Override
    public void onInfo(com.brucetoo.videoplayer.tracker.IViewTracker player, int i) {

    }

    @Override
    public void onVideoSizeChanged(com.brucetoo.videoplayer.tracker.IViewTracker player, int i, int j) {

    }

    @Override
    public void onPlayerItemChanged(com.brucetoo.videoplayer.tracker.IViewTracker player) {
        Log.i("ListSupportFragment","onPlayerItemChanged ");
    }

    @Override
    public void onVideoPrepared(com.brucetoo.videoplayer.tracker.IViewTracker player) {

    }


    @Override
    public void onVideoCompletion(com.brucetoo.videoplayer.tracker.IViewTracker player) {

    }

    @Override
    public void onVideoStarted(com.brucetoo.videoplayer.tracker.IViewTracker player) {

    }

    @Override
    public void onVideoPaused(com.brucetoo.videoplayer.tracker.IViewTracker player) {

    }

    @Override
    public void onVideoStopped(com.brucetoo.videoplayer.tracker.IViewTracker player) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_list;
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Only a failed load-more is undone. For example, a failure on page 3 puts pageIndex back to
     * 2, so the next load-more asks for page 3 again. Failures of a refresh or the first load
     * change nothing here.
     */
    @Override
    public void showErrorTip(String msg) {
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            mSwipeRefresh.setLoading(false);
        }
    }





    @Override
    public void onDestroyView() {
        com.brucetoo.videoplayer.tracker.Tracker.removePlayerItemChangeListener(this);
        com.brucetoo.videoplayer.tracker.Tracker.removeVideoPlayerListener(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 0 and asks for 10 items, then requests a new ad for slot 2. The
        // refresh spinner decides in showVideoList that the result replaces the list.
        pageIndex = 0;
        loadingMore = false;
        if (channelId == 0) {
            mPresenter.loadCommandVideos(pageIndex, 10, UserUtils.getUser(mContext).getId(),sortType);
        } else {
            mPresenter.loadSupportVideos(channelId, pageIndex, 10, UserUtils.getUser(mContext).getId(),sortType);
        }
        loadAd(2);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadingMore = true;
        // Requests an ad two rows past the current end. For example, with 10 rows it targets index
        // 12, and showAd inserts it only once the adapter holds more than 12 rows.
        if (adapter!=null&&adapter.getCount()>0)
            loadAd(adapter.getCount()+2);
        if (channelId == 0) {
            mPresenter.loadCommandVideos(pageIndex, 10, UserUtils.getUser(getActivity()).getId(),sortType);
        } else {
            mPresenter.loadSupportVideos(channelId, pageIndex, 10, UserUtils.getUser(getActivity()).getId(),sortType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Facebook callback manager so share results reach the callback set
        // up in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showVideoList(List<VideoEntity> list) {
        loadingMore = false;
        // Pins videos only into the first page. For example, with classIds [5,7], positions [0,3]
        // and channelId 7, topVideos[1] is inserted at index 3 of the incoming list.
        if (pageIndex==0&&topVideos!=null&&topVideos.size()!=0){
            for (int i=0;i<classIds.size();i++){
                if (classIds.get(i)==channelId)
                    list.add(positions.get(i),topVideos.get(i));
            }
        }
        if(adLoaded&&unifiedAdView!=null&&!list.isEmpty()&&adapter.getItem(adapter.getCount()+2)==null){
            VideoEntity adEntity=new VideoEntity();
            adEntity.setTitle("ad");
            // Math.min keeps the index valid for short pages. For example, a one-item page gets
            // its placeholder at index 1, after that item.
            list.add(Math.min(2,list.size()),adEntity);
        }
        // An active pull-to-refresh means this page replaces the list through replaceAll(). Otherwise it is
        // a load-more page and is appended through addAll(). The spinner flag is the only thing that
        // tells the two apart.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
            adapter.replaceAll(list);
        } else {
            mSwipeRefresh.setLoading(false);
            adapter.addAll(list);

        }
    }

    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onPositionRemoved(int position) {
        ToastUtils.showWithDuration(getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
        // Removes by adapter position, which must match the position captured when the popup was
        // opened.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void collect(VideoEntity videoBean, int position) {
        // The row position goes to the presenter along with the user, video and author ids.
        mPresenter.collectVideo(UserUtils.getUser(mContext).getId(), videoBean.getId(), videoBean.getUserId(), position);
    }

    @Override
    public void jubao(VideoEntity videoBean, int position) {
        // The report popup is built anew for each report, so it carries the video reported now.
        if (jubaoPopwindow == null || !jubaoPopwindow.isShowing()) {
            // Creates and wires a new report popup whenever none exists or the previous one is no
            // longer showing. A popup still on screen is shown again as it is.
            jubaoPopwindow = new JubaoPopwindow(videoBean, null, getActivity(),position);
            jubaoPopwindow.init();
            jubaoPopwindow.setOnCompleteListener(this);
        }
        jubaoPopwindow.showMoreWindow(rootView, 0);
        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void deletevideo(VideoEntity videoBean, int position) {
        // Asks the presenter to delete the video. The row is removed later, in onPositionRemoved,
        // with the position passed here.
        mPresenter.deleteVideo(UserUtils.getUser(mContext).getId(), videoBean.getId(), position);
    }

    @Override
    public void star(VideoEntity videoBean,int position) {
        mPresenter.praiseVideo(UserUtils.getUser(mContext).getId(), videoBean.getId(), 0, 2,position);
    }

    @Override
    public void addShareNum(VideoEntity videoBean) {

    }

    @Override
    public void complete(String content, VideoEntity videoBean,int position) {
        // Sends the report with the current user's id and name and the chosen reason, then removes
        // the reported video from the list by object rather than by position.
        mPresenter.reportVideo(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), videoBean.getId(), videoBean.getUserId(), content,0);
        ToastUtils.showWithDuration(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        adapter.remove(videoBean);
    }

    /**
     * Hold the most recent snapshot and its blurred copy. Each call to captureBlur overwrites
     * both.
     */
    private Bitmap blurSource = null;
    private Bitmap blurBitmap = null;

    /**
     * 获取视频高斯模糊后的图片
     */
    private Bitmap captureBlur(View rootView) {
        // The parameter shadows the rootView field and refers to the tapped cover. The view's
        // drawing cache is tried first; if it returns null, the view is drawn into a new ARGB_8888
        // bitmap instead.
        long startMs = System.currentTimeMillis();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache(true);
        blurSource = rootView.getDrawingCache();
        if (null == blurSource) {
            blurSource = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            rootView.draw(new Canvas(blurSource));
        }
        //新建bitmap
        blurBitmap = Bitmap.createBitmap((int) (blurSource.getWidth() / 8.f), (int) (blurSource.getHeight() / 8.f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        //缩小
        canvas.scale(1 / 8.f, 1 / 8.f);
        Paint paint = new Paint();
        // Bitmap filtering smooths the 1/8 downscale. For example, a 640x360 snapshot is drawn
        // into an 80x45 bitmap before blurring.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(blurSource, 0, 0, paint);
        blurBitmap = FastBlur.doBlur(blurBitmap, 8, true);
        Log.i("ListSupportFragment", "blur time is:" + (System.currentTimeMillis() - startMs));
        // Disabling the cache afterwards stops the view from keeping the snapshot between
        // captures.
        rootView.setDrawingCacheEnabled(false);
        return blurBitmap;
    }
}
