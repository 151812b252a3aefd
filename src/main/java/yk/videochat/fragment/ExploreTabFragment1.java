/*
 * Runs the follow tab: a feed of videos from followed users, a horizontal strip of followed users
 * and a list of recommended users, each filled by a presenter callback. Lifecycle hooks request
 * data, and the show callbacks put each result into its adapter and switch between the feed panel
 * and the empty-state panel. The fields pageIndex and loadingMore track paging: a refresh or a
 * visibility change resets to page 0, load-more steps forward, and an error during load-more steps
 * back. Tapping a video either plays it inline through the Tracker player, with a blurred snapshot
 * of its cover as the backdrop, or opens LittleVideoAvtivity. The share, more-actions and report
 * pop-up windows call back into this fragment through their listener interfaces.
 */
package yk.videochat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brucetoo.videoplayer.tracker.IViewTracker;
import com.brucetoo.videoplayer.tracker.Tracker;
import com.brucetoo.videoplayer.tracker.VisibleChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.PlayerItemChangeListener;
import com.brucetoo.videoplayer.videomanage.interfaces.VideoPlayerListener;
import com.brucetoo.videoplayer.videomanage.player.RatioImageView;
import com.bumptech.glide.Glide;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.follow.FollowerActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.activity.search.SearchActivity;
import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.adapter.FollowerAdapter;
import yk.videochat.base.BaseFragment;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoFollowContract;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.UserDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.presenter.FollowVideoPresenter;
import yk.videochat.listener.OnPlayerScrollListener;
import yk.videochat.model.FollowVideoModel;
import yk.videochat.pk.R;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.EventTracker;
import app.videochat.utils.CacheManager;
import app.videochat.utils.NetworkUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.FastBlur;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.view.dialog.TipsDialog;

/**
 * Acts as the listener for the refresh view, the follower strip, the Tracker player and the pop-up
 * windows, and as the view of FollowVideoPresenter. The fields mPresenter, mModel, mContext and
 * rootView are not declared here and come from BaseFragment.
 */
public class ExploreTabFragment1 extends BaseFragment<FollowVideoPresenter, FollowVideoModel> implements
        SwipeRefreshLayout.OnRefreshListener, VisibleChangeListener, PlayerItemChangeListener, VideoPlayerListener,
        FollowerAdapter.OnFollowerClickListener, VideoFollowContract.VideoFollowView,
        JubaoPopwindow.CompleteListener, MoreActionWindow.Action, SwipeRefreshView.OnLoadMoreListener {

    @BindView(R.id.tv_search_comment)
    TextView tvSearchComment;
    @BindView(R.id.tv_command)
    TextView tvCommand;
    @BindView(R.id.ll_follower_content)
    LinearLayout llFollowerContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.im_arrow)
    ImageView imArrow;
    @BindView(R.id.recycle_follower)
    RecyclerView recycleFollower;
    @BindView(R.id.recycle_commend)
    RecyclerView recycleCommend;
    @BindView(R.id.main_recycler)
    RecyclerView mainRecycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshView refreshLayout;
    @BindView(R.id.ll_comment_follower)
    LinearLayout llCommentFollower;
    @BindView(R.id.ll_follower_view)
    LinearLayout llFollowerView;
    /**
     * Zero-based page of the follow feed last requested, with 10 items per page. The followers
     * request is only sent while this is 0.
     */
    private int pageIndex;

    private ShareWindow shareWindow;
    private MoreActionWindow moreActionWindow;
    private FollowerAdapter followerAdapter;
    private BaseQuickAdapter<VideoEntity> videoAdapter;
    private BaseQuickAdapter<UserEasyBean> recommendAdapter;
    private JubaoPopwindow jubaoWindow;
    private HistoryVideoDao collectDao;
    /**
     * Profile snapshot, re-read in onCreate, onResume and onHiddenChanged. Its id is the user id
     * for the feed, follower, collect and report requests. An id of -1 is treated as logged out.
     */
    private UserEasyBean currentUser;
    /**
     * Drawing-cache snapshot of the last played cover, together with its scaled and blurred copy
     * in the next field. Both are overwritten on each blurView call.
     */
    private Bitmap snapshotBitmap;
    private Bitmap blurredBitmap;
    private VideoPraiseDao praiseDao;
    /**
     * When true, a recommended row whose user id is -1 hosts nativeAdView.
     */
    private boolean hasNativeAd;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private UserDao followDao;
    private UnifiedNativeAdView nativeAdView;
    private List<VideoEntity> littleVideoList;
    /**
     * True only between onLoadMore and the next showFollowVideos or showErrorTip call.
     * showErrorTip reads it to decide whether pageIndex must be stepped back.
     */
    private boolean loadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history DAO is used by collectVideo, and the callback manager and share dialog are
        // handed to the share and more-actions windows.
        collectDao = new HistoryVideoDao(getContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(getActivity());
        UserUtils.getProfile(getContext());
        // initPresenter sends its first requests with this profile's id, so currentUser must be
        // set before initPresenter runs.
        currentUser = UserUtils.getProfile(getActivity());

        // The dialog's result reaches this callback only because onActivityResult forwards to
        // callbackManager. Success and cancel do nothing here, and errors are only logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                onShareResult((com.facebook.share.Sharer.Result) o);
            }


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                Log.e("onerror===", e.toString());
            }

            public void onShareResult(com.facebook.share.Sharer.Result result) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        UserUtils.getProfile(getContext());
        currentUser = UserUtils.getProfile(getContext());
        // With no logged-in profile the feed is hidden, the empty-state panel is shown and no
        // request is sent.
        if (UserUtils.getProfile(getContext()).getId() == -1) {
            llFollowerView.setVisibility(View.GONE);
            llCommentFollower.setVisibility(View.VISIBLE);
            Log.e("未登录===", "");
        } else {
            // Back to page 0, so showFollowVideos replaces the list rather than appending to it.
            pageIndex = 0;
            // Both the feed and the follower strip are reloaded from page 0 each time the fragment
            // resumes.
            mPresenter.getFollowVideos(currentUser.getId(), pageIndex, 10);
            mPresenter.getFollowers(currentUser.getId(), pageIndex, 10);
            // Rebinds the recommended rows so their Follow labels match the local follow records.
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPresenter() {
        // Binds the presenter to this view and model, then sends the first three requests:
        // recommended users with argument -1, page 0 of the feed and page 0 of followers.
        mContext = getContext();
        mPresenter.setVM(this, mModel);
        mPresenter.getCommandPeople(-1);
        mPresenter.getFollowVideos(currentUser.getId(), pageIndex, 10);
        mPresenter.getFollowers(currentUser.getId(), pageIndex, 10);
        // The praise and follow DAOs are read by the row-binding code of both vertical lists.
        praiseDao = new VideoPraiseDao(getContext());
        followDao = new UserDao(getContext());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void initView() {
        // Wires the refresh view, then builds three lists: a horizontal follower strip, a vertical
        // recommended list and the vertical video feed. Last, it registers with Tracker;
        // onDestroyView removes that registration.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.measure(0, 0);
        refreshLayout.setItemCount(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleFollower.setLayoutManager(layoutManager);
        // The strip starts with no items; showFollowers fills it through setItems.
        followerAdapter = new FollowerAdapter(getContext(), null);
        recycleFollower.setAdapter(followerAdapter);
        followerAdapter.setOnItemClickListener(this);
        recycleFollower.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dx > 0 ) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleCommend.setLayoutManager(layoutManager1);
        // Rows come from showCommandPeople. Each row shows a name, a synopsis, a round avatar and
        // a follow button whose state comes from the local follow table for the current profile.
        recommendAdapter = new BaseQuickAdapter<UserEasyBean>(R.layout.item_follower_list, null) {
            @Override
            protected void convert(BaseViewHolder holder, UserEasyBean item, int position) {
                bindFollower(holder, item, position);
            }


            protected void bindFollower(final BaseViewHolder holder, final UserEasyBean user, int position) {
                holder.setText(R.id.follower_nickname, user.getUsername());
                holder.setText(R.id.follower_describe, user.getSynopsis());
                LinearLayout adLayout = (LinearLayout) holder.getView(R.id.adLayout);
                Glide.with(mContext)
                        .load(user.getAvatar())
                        .centerCrop()
                        .error(R.mipmap.default_avate)
                        .transform(new GlideCircleTransform(mContext))
                        .into(((ImageView) holder.getView(R.id.iv_follower_avatar)));
                // The label is recomputed from followDao on every bind. That is why
                // notifyDataSetChanged in onResume and onHiddenChanged refreshes the buttons.
                if (followDao.isFollowed(user.getId(), UserUtils.getProfile(mContext).getId())) {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.is_followed));
                    holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFF333333);
                } else {
                    ((Button) holder.getView(R.id.ib_if_follower)).setText(getResources().getString(R.string.follower));
                    holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
                    ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFFFFFFFF);
                }
                // 广告占位项：把已加载的原生广告视图移到这一项里
                if (hasNativeAd && user.getId() == -1) {
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    if (nativeAdView != null) {
                        // A view can have only one parent, so the ad is detached from the
                        // container that held it before. removeAllViews clears every child of that
                        // old container, not only the ad.
                        ViewGroup parent = (ViewGroup) nativeAdView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        adLayout.addView(nativeAdView);
                    }
                }

                holder.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_RECOMMEND_FOLLOW, EventTracker.PAGE_FOLLOW, "推荐关注");
                        // Logged-out users only get the login dialog. Otherwise the local record
                        // changes first and the button updates at once; presenter.follow then
                        // sends 1 to follow or -1 to unfollow.
                        if (UserUtils.isLogin(getContext())) {
                            if (followDao.isFollowed(user.getId(), UserUtils.getProfile(mContext).getId())){
                                followDao.deleteFollow(user.getId(), UserUtils.getProfile(mContext).getId());
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.follower));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_no_follower);
                                mPresenter.follow(UserUtils.getProfile(mContext).getId(), user.getId(), -1);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFFFFFFFF);
                            } else {
                                followDao.addFollow(user);
                                holder.setText(R.id.ib_if_follower, getResources().getString(R.string.is_followed));
                                holder.setBackgroundRes(R.id.ib_if_follower, R.drawable.button_follower);
                                holder.setTextColor(R.id.ib_if_follower, R.color.text_color);
                                mPresenter.follow(UserUtils.getProfile(mContext).getId(), user.getId(), 1);
                                ((Button) holder.getView(R.id.ib_if_follower)).setTextColor(0xFF333333);
                            }

                        } else {
                            showLoginDialog();
                        }
                    }
                });
                // Tapping the avatar opens the personal center, with the row's user passed as the
                // userBean extra.
                holder.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOWED_AVATAR, EventTracker.PAGE_FOLLOW, "已关注人头像点击");
                        Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                        intent.putExtra("userBean", user);
                        startActivity(intent);
                    }
                });

            }
        };
        recycleCommend.setAdapter(recommendAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecycler.setLayoutManager(layoutManager2);

        // Rows come from showFollowVideos, which either replaces or appends them. Each row binds
        // counts, author, badge, cover, praise state and five click targets for one video.
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_video_follower_list, null) {

            @Override
            protected void convert(BaseViewHolder holder, VideoEntity item, int position) {
                bindVideo(holder, item, position);
            }


            protected void bindVideo(final BaseViewHolder holder, final VideoEntity video, int position) {
                final RatioImageView coverView = (RatioImageView) holder.getView(R.id.view_tracker);
                ImageView avatarView = (ImageView) holder.getView(R.id.iv_avatar);
                ImageView icon = (ImageView) holder.getView(R.id.iv_vip_icon);
                TextView titleView = (TextView) holder.getView(R.id.tv_title);
                RelativeLayout rlShare = (RelativeLayout) holder.getView(R.id.rl_share);
                LinearLayout llDetail = (LinearLayout) holder.getView(R.id.ll_detailVideo);
                TextView tvComment = (TextView) holder.getView(R.id.tv_comment_count);
                // Counts are concatenated with an empty string because setText with a bare int
                // would be read as a resource id.
                tvComment.setText(video.getCommentNum() + "");
                final TextView textView = (TextView) holder.getView(R.id.tv_star_count);

                textView.setText(video.getPraiseNum() + "");

                final TextView shareNumText = (TextView) holder.getView(R.id.tv_share);
                final ImageView more = (ImageView) holder.getView(R.id.iv_more);
                final ShineButton shineButton = (ShineButton) holder.getView(R.id.iv_star);
                RelativeLayout starLayout = (RelativeLayout) holder.getView(R.id.rl_star);

                // The star's checked state comes from the local praise table, not from the server
                // count shown beside it.
                if (praiseDao.isPraised(video.getId(), (UserUtils.getProfile(mContext)).getId())) {
                    shineButton.setChecked(true);
                } else {
                    shineButton.setChecked(false);
                }
                shineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(View view, boolean checked) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW_PRAISE, EventTracker.PAGE_FOLLOW, "关注动态点赞");
                        // Checking adds a local praise, raises the shown count and sends +1.
                        // Unchecking removes the local praise, lowers the count but never below
                        // zero, and sends -1. Example: with a count of 0, unchecking leaves 0 on
                        // screen while -1 is still sent.
                        if (checked) {
                            praiseDao.addPraise(video);
                            video.setPraiseNum(video.getPraiseNum() + 1);
                            textView.setText(video.getPraiseNum() + "");
                            mPresenter.operateVideo(UserUtils.getProfile(mContext).getId(), video.getId(), 1, video.getUserId(), 1);
                        } else {
                            praiseDao.deletePraise(video.getId(), UserUtils.getProfile(mContext).getId());
                            if (video.getPraiseNum() > 0)
                                video.setPraiseNum(video.getPraiseNum() - 1);
                            textView.setText(video.getPraiseNum() + "");
                            mPresenter.operateVideo(UserUtils.getProfile(mContext).getId(), video.getId(), 1, video.getUserId(), -1);
                        }

                    }
                });

                ((TextView) holder.getView(R.id.tv_author)).setText(video.getUsername());
                ((TextView) holder.getView(R.id.tv_duration)).setText(video.getDuration());
                Glide.with(getActivity())
                        .load(video.getAvatar())
                        .error(R.mipmap.default_avate)
                        .centerCrop()
                        .transform(new GlideCircleTransform(getContext()))
                        .into(avatarView);
                // A vip value of 0 hides the badge, and any other value shows it.
                if (video.getVip() == 0) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
                Glide.with(getActivity()).load(video.getPreurl()).into(coverView);
                titleView.setText(video.getTitle());
                coverView.setOriginalSize(16,9);
                // The cover is the anchor that playVideo attaches the player to. This tag holds
                // the playback url, the title and the entity.
                coverView.setTag(R.id.tag_tracker_view, new com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData(video.getUrl(), video.getTitle(), true, video));

                holder.setOnClickListener(R.id.view_tracker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoClick(v, video);
                    }
                });
                // Tapping the comment count takes the same path as tapping the cover, with the
                // cover passed as the anchor, so playback always lands on the cover.
                holder.setOnClickListener(R.id.tv_comment_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW_COMMENT, EventTracker.PAGE_FOLLOW, "关注动态评论跳详情");
                        onVideoClick(coverView, video);
                    }
                });
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the recommended list, this passes the video rather than a user,
                        // under the videoBean extra.
                        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                        intent.putExtra("videoBean", video);
                        startActivity(intent);
                    }
                });
                // Type 2 opens the more-actions window and type 1 opens the share window. Both use
                // rootView as their anchor and keep the row position.
                holder.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW_MORE, EventTracker.PAGE_FOLLOW, "关注动态更多操作");
                        showMoreWindow(2, rootView, video, position);
                    }
                });
                holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW_SHARE, EventTracker.PAGE_FOLLOW, "关注动态分享");
                        showMoreWindow(1, rootView, video, position);
                    }
                });
            }
        };
        mainRecycler.setAdapter(videoAdapter);
        // Scrolling the feed slides the header block up by a full screen height to hide it, and
        // back to zero to show it. Each slide takes 800 ms.
        mainRecycler.addOnScrollListener(new OnPlayerScrollListener() {
            @Override
            public void onHide() {
                DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
                float density = dm.density;
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                llFollowerContent.animate().translationY(-screenHeight)
                        .setDuration(800)
                        .setInterpolator(new AccelerateInterpolator(2))
                        .start();
            }

            @Override
            public void onShow() {
                llFollowerContent.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(800).start();
            }
        });
        // Both registrations are removed in onDestroyView.
        Tracker.addPlayerItemChangeListener(this);
        Tracker.addVideoPlayerListener(this);
    }

    private void showLoginDialog() {

        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(), "dialog");

    }

    /**
     * Passes the video to LittleVideoAvtivity through CacheManager under the key videoListInfo
     * rather than as an extra. It is sent as a one-item list, with loadmore set to false.
     */
    private void openLittleVideo(VideoEntity bean) {
        List<VideoEntity> videos = new ArrayList<>();
        videos.add(bean);
        // The cache entry is a weak reference, so the list is also held in a field to keep it
        // alive until LittleVideoAvtivity reads it.
        CacheManager.getInstance().putWeak("videoListInfo", videos);
        littleVideoList = videos;
        Intent intent = new Intent(getContext(), LittleVideoAvtivity.class);
        intent.putExtra("loadmore",false);
        getActivity().startActivity(intent);
    }

    /**
     * Records play history for the current profile. An existing entry is deleted and then added
     * again, so replaying rewrites the entry instead of adding a second one beside it.
     */
    private void collectVideo(VideoEntity beans) {
        if (collectDao.hasHistory(beans.getId(), (UserUtils.getProfile(mContext)).getId())) {
            collectDao.deleteHistory(beans.getId(), (UserUtils.getProfile(mContext)).getId());
            collectDao.addHistory(beans);
        } else {
            collectDao.addHistory(beans);
        }

    }

    /**
     * Each window is built once and then reused; later calls only swap in the video, plus the row
     * position for more-actions. Only the more-actions window reports back here, through
     * MoreActionWindow.Action.
     */
    private void showMoreWindow(int type, View view, VideoEntity videoBean, int position) {
        if (type == 1) {
            if (shareWindow == null) {
                shareWindow = new ShareWindow(getActivity(), shareDialog, videoBean);
                shareWindow.init();
            } else
                shareWindow.setVideoBean(videoBean);
            shareWindow.showMoreWindow(view, 0, false);
            shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            if (moreActionWindow == null) {
                moreActionWindow = new MoreActionWindow(getActivity(), shareDialog, videoBean, position);
                moreActionWindow.init();
                moreActionWindow.setOnActionListener(this);
            } else
                moreActionWindow.setVideoBean(videoBean, position);
            moreActionWindow.showMoreWindow(view, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
    }

    /**
     * No network shows a toast and nothing plays. Direction 0 plays inline on the anchor and opens
     * the detail fragment in MainActivity; any other direction opens LittleVideoAvtivity. The
     * inline path casts the host, so it must be a MainActivity.
     */
    private void onVideoClick(final View view, final VideoEntity beans) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showLong(R.string.no_net);
        } else if (NetworkUtils.isWifi(getContext())) {
            if (beans.getDirection() == 0) {
                playVideo(view, beans);
                ((MainActivity) getActivity()).showDetailFragment(beans);
            } else {
                openLittleVideo(beans);
            }
        } else {
            // 非 WiFi 网络下，按设置先弹出提示
            if (PreferenceUtils.isShowNotWifiTips(getContext())) {
                TipsDialog dialog = new TipsDialog(getContext(), false, true, new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                    }

                    @Override
                    public void onRightButtonClick() {
                        // Confirming plays the video and writes false under KEY_NOT_WIFI_TIPS.
                        // Choosing no does nothing here.
                        if (beans.getDirection() == 0) {
                            playVideo(view, beans);
                            ((MainActivity) getActivity()).showDetailFragment(beans);
                        } else {
                            openLittleVideo(beans);
                        }
                        PreferenceUtils.putBoolean(getContext(), UserUtils.KEY_NOT_WIFI_TIPS, false);
                    }
                });
                dialog.setLeftButtonName(R.string.btn_no);
                dialog.setRightButtonName(R.string.btn_yes);
                dialog.setMessage(getContext().getString(R.string.not_wifi_tips));
                dialog.setCancelableOnTouchMenuOutside(false);
                dialog.show();
            } else {
                if (beans.getDirection() == 0) {
                    playVideo(view, beans);
                    ((MainActivity) getActivity()).showDetailFragment(beans);
                } else {
                    openLittleVideo(beans);
                }
            }
        }


    }

    private void playVideo(View anchorView, VideoEntity beans) {

        // Returns early only when the player is already attached to this anchor view and its
        // video has not played to its end. In every other case it counts a play, records history
        // and restarts playback.
        if (Tracker.isSameTrackerView(getActivity(), anchorView) && !Tracker.getViewTracker(getActivity()).getFloatLayerView().getVideoPlayerView().isComplete()) {
            return;
        }

        // Every play that passes the check counts a play on the server and writes history before
        // the player is attached.
        mPresenter.addPlayCount(beans.getUserId(), beans.getId());
        collectVideo(beans);
        // Attaches the player to the cover and lets a scroll detector on the feed drive
        // visibility. Visibility changes are routed to onVisibleChange.
        Tracker.attach(getActivity())
                .trackView(anchorView)
                .into(new com.brucetoo.videoplayer.scrolldetector.RecyclerScrollDetector(mainRecycler))
                .controller(new com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView())
                .visibleListener(this);
        // The blurred cover is taken after the player is attached to the anchor, and it becomes
        // the background of the player's video top view.
        Tracker.getViewTracker(getActivity()).getVideoTopView().setBackgroundDrawable(
                new BitmapDrawable(getActivity().getResources(), blurView(anchorView)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the anchor for the share, more-actions and report windows.
        rootView = view;
    }

    @Override
    public void onDestroyView() {
        // Removes the listeners that initView added to Tracker, so the player no longer calls back
        // into a destroyed view.
        Tracker.removePlayerItemChangeListener(this);
        Tracker.removeVideoPlayerListener(this);
        super.onDestroyView();
    }

    @OnClick({R.id.tv_search_comment, R.id.ll_follower_content, R.id.tv_search})
    public void onViewClicked(View view) {
        // The follower header opens FollowerActivity, and the two search texts open SearchActivity
        // and SearchCommandActivity.
        switch (view.getId()) {
            case R.id.ll_follower_content:
                startActivity(new Intent(getActivity(), FollowerActivity.class));
                break;

            case R.id.tv_search_comment:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchCommandActivity.class));
                break;
        }
    }

    /**
     * These player events need no handling here; only visibility changes are acted on, in
     * onVisibleChange.
     */
    @Override
    public void onPlayerItemChanged(IViewTracker player) {
    }

    @Override
    public void onError(IViewTracker player, int from, int to) {
    }

    @Override
    public void onBufferingUpdate(IViewTracker player, int error) {

    }

    @Override
    public void onVideoPrepared(IViewTracker player) {
    }

    @Override
    public void onVideoCompletion(IViewTracker player) {

    }

    @Override
    public void onVideoSizeChanged(IViewTracker player, int from, int to) {
    }

    @Override
    public void onInfo(IViewTracker player, int error) {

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

    /**
     * For progress at or below 0.5, hide() is called only when getEdge() is neither 3 nor 4. When the
     * video has played to its end, hide() is called at any progress.
     */
    @Override
    public void onVisibleChange(float progress, IViewTracker player) {
        if (!player.getFloatLayerView().getVideoPlayerView().isComplete()) {
            if ((player.getEdge() != 3 && player.getEdge() != 4) && progress <= 0.5) {
                player.hide();
            }
        } else {
            player.hide();
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more is undone. Example: pages 0 and 1 are loaded and load-more
        // raises pageIndex to 2; the error returns it to 1, so the next load-more asks for page 2
        // again.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the feed, from page 0. Clearing loadingMore matters: if a load-more
        // is in flight with pageIndex 2 and its error arrives after this reset, showErrorTip
        // leaves pageIndex at 0 instead of dropping it to -1.
        pageIndex = 0;
        loadingMore = false;
        mPresenter.getFollowVideos(currentUser.getId(), pageIndex, 10);
    }

    @Override
    public void onLoadMore() {
        // The index moves forward before the request; a failed load steps it back in showErrorTip.
        pageIndex++;
        loadingMore = true;
        mPresenter.getFollowVideos(currentUser.getId(), pageIndex, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("onActivityResult==", "fragment");
        // Forwarding to callbackManager is what makes the share dialog's FacebookCallback fire.
        // Any RESULT_OK, whatever the request code, reports a share using the user id and video id
        // read from ConfigPrefs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.shareVideo(ConfigPrefs.getInt2("userId"), ConfigPrefs.getString2("videoId"));
        }
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showFollowVideos(List<VideoEntity> list) {
        loadingMore = false;
        // An empty or null page 0 switches to the empty-state panel and hides the whole follow
        // view. An empty later page only stops the load-more indicator.
        if (list == null || list.size() == 0) {
            refreshLayout.setLoading(false);
            if (pageIndex > 0) return;
            llCommentFollower.setVisibility(View.VISIBLE);
            llFollowerView.setVisibility(View.GONE);
        } else {
            // Page 0 replaces the data and stops the pull-to-refresh spinner. Later pages append
            // and stop the load-more indicator. Example: onLoadMore sets pageIndex to 1, and the
            // ten rows returned are added after page 0's rows.
            if (pageIndex == 0) {
                refreshLayout.setRefreshing(false);
                videoAdapter.setNewData(list);
            } else {
                refreshLayout.setLoading(false);
                videoAdapter.addData(list);
            }
            llCommentFollower.setVisibility(View.GONE);
            llFollowerView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showFollowers(List<UserEasyBean> followerList) {
        // An empty list keeps the strip's old items and only makes the follow view visible. A
        // non-empty list replaces the strip's items and ends any refresh spinner.
        if (followerList.size() == 0) {
            llFollowerView.setVisibility(View.VISIBLE);

        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            followerAdapter.setItems(followerList);
        }

    }

    @Override
    public void addShareNum(VideoEntity entity) {

    }

    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onPositionRemoved(int position) {
        ToastUtils.showWithDuration(getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT);
        // The item leaves the adapter's data and its removal is animated.
        videoAdapter.remove(position);
    }

    @Override
    public void showCommandPeople(List<UserEasyBean> userEasyBeanList) {
        // Replaces the whole recommended list; follow labels are then read per row from followDao.
        recommendAdapter.setNewData(userEasyBeanList);

    }

    @Override
    public void onClick(int position, UserEasyBean user) {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("userBean", user);
        getActivity().startActivity(intent);
    }


    @Override
    public void collect(VideoEntity video, int pos) {
        // Sends the collect request for the current profile, passing the row position along with
        // it.
        mPresenter.collectVideo(currentUser.getId(), video.getId(), video.getUserId(), pos);
    }

    @Override
    public void jubao(VideoEntity video, int pos) {
        // The report window is built anew for each report, so it carries the video reported now.
        if (jubaoWindow == null || !jubaoWindow.isShowing()) {
            jubaoWindow = new JubaoPopwindow(video, null, getActivity(), pos);
            jubaoWindow.init();
            jubaoWindow.setOnCompleteListener(this);
        }
        // If the window is still showing, the existing one is reused and shown again with the
        // video it was built for.
        jubaoWindow.showMoreWindow(rootView, 0);
        jubaoWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void deletevideo(VideoEntity video, int pos) {

        // Sends the delete for the current profile. The row is not removed here; onPositionRemoved
        // removes it by position.
        mPresenter.deleteVideo(UserUtils.getProfile(mContext).getId(), video.getId(), pos);
    }

    @Override
    public void star(VideoEntity video, int position) {
        // Here position is the praise delta: it is sent to operateVideo and added to the count,
        // which is clamped at zero. Example: a count of 3 with -1 gives 2, and a count of 0 with
        // -1 stays 0.
        mPresenter.operateVideo(currentUser.getId(), video.getId(), 0, 2, position);
        // The window already wrote the local praise record; the row shows the new count and star.
        video.setPraiseNum(Math.max(0, video.getPraiseNum() + position));
        // indexOf compares entries with equals. notifyItemChanged rebinds that row so its star and
        // count redraw.
        videoAdapter.notifyItemChanged(videoAdapter.getData().indexOf(video));
    }

    @Override
    public void complete(String remark, VideoEntity videoBean, int position) {
        // The report is sent with remark as its reason. The row is removed locally at once,
        // without waiting for the presenter's result.
        mPresenter.reportVideo(currentUser.getId(), UserUtils.getProfile(mContext).getUsername(), videoBean.getId(),
                videoBean.getUserId(), remark, 0);
        ToastUtils.showWithDuration(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(videoAdapter.getData().indexOf(videoBean));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so the profile is re-read each time before the id check
        // below.
        UserUtils.getProfile(getContext());
        currentUser = UserUtils.getProfile(getContext());
        // Same rule as onResume: an id of -1 shows the empty panel, and otherwise data reloads
        // from page 0 on both hide and show.
        if (UserUtils.getProfile(getContext()).getId() == -1) {
            llCommentFollower.setVisibility(View.VISIBLE);
            llFollowerView.setVisibility(View.GONE);
        } else {
            pageIndex = 0;
            mPresenter.getFollowVideos(currentUser.getId(), pageIndex, 10);
            mPresenter.getFollowers(currentUser.getId(), pageIndex, 10);
            // Rebinds the recommended rows so their Follow labels match the local follow records.
            recommendAdapter.notifyDataSetChanged();
        }

    }


    /**
     * @param view
     * @return 获取模糊效果图
     */
    private Bitmap blurView(View view) {
        // The snapshot is drawn at 1/8 scale before blurring, which shrinks the blur's work.
        // Example: a 1080×608 cover gives a 135×76 bitmap. Each side must be at least 8 px, since
        // createBitmap rejects a zero size.
        view.setDrawingCacheEnabled(true);//缓存支持
        view.buildDrawingCache(true);
        snapshotBitmap = view.getDrawingCache();
        blurredBitmap = Bitmap.createBitmap(snapshotBitmap.getWidth() / 8
        , snapshotBitmap.getHeight() / 8, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(blurredBitmap);
        canvas.scale(1 / 8f, 1 / 8f);//缩放进行模糊优化
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);//设置位图的滤波标志
        canvas.drawBitmap(snapshotBitmap, 0, 0, paint);

        // The FastBlur result replaces the scaled copy. The drawing cache is turned off only after
        // that copy is drawn, because the snapshot comes from that cache.
        blurredBitmap = FastBlur.doBlur(blurredBitmap, 8, true);

        view.setDrawingCacheEnabled(false);
        return blurredBitmap;

    }

}
