/*
 * Runs one video's detail screen: the player at the top, the uploader's follow state, a
 * related-video list whose header shows the title and an expandable description, and whose footer
 * holds the comment count and the comment list. A popup sheet shows one comment with its replies.
 * The presenter's loads return through the view callbacks (showVideoDetail, showVideoList,
 * showCommentList, showShareResult, showBlackResult, showCollectResult), which fill adapters
 * created in initCommentList and showReplyPopup. The shared field videoEntity names the video on
 * screen, and most actions and reloads read it. Tapping a related video swaps it in place.
 * replyTarget and replyAdapter tie the reply sheet to callbacks whose type is not 0. Follow,
 * collect, praise and history state is kept in local DAO tables, and each toggle also sends a
 * presenter request.
 */
package yk.videochat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.wx.goodview.GoodView;

import java.util.List;

import yk.videochat.MainActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.base.baseadapter.BaseViewHolder;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.VideoDetailContract;
import yk.videochat.localdb.CommentPraiseDao;
import yk.videochat.localdb.HistoryVideoDao;
import yk.videochat.localdb.UserDao;
import yk.videochat.localdb.VideoCollectDao;
import yk.videochat.presenter.VideoPresenter;
import yk.videochat.model.DetailFragmentModel;
import yk.videochat.pk.R;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.AppContext;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.CacheManager;
import app.videochat.utils.UserUtils;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.ScreenUtil;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.ExpandTextView;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.ShareWindow;
import yk.videochat.view.StandardVideoController;

/**
 * Detail screen for one video: the player, uploader info, related videos, and comments with
 * replies. The video comes from the weak cache under "videoBean" (when re-created, from the saved
 * state, which keeps a related video tapped since), and most steps read videoEntity without a null
 * check, so the screen expects that entry to be present.
 */
public class VideoDetailActivity extends BaseActivity<VideoPresenter, DetailFragmentModel>
        implements VideoDetailContract.VideoDetailView, JubaoPopwindow.CompleteListener, MoreActionWindow.Action {

    /**
     * Views bound by ButterKnife. Several of the same ids are also fetched with findViewById in
     * initView into other fields (videoPlayer, followerAvatarView, followerNameView,
     * followButton), so those fields and these point at the same widgets.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.iv_follower_avatar)
    ImageView ivFollowerAvatar;
    @BindView(R.id.follower_nickname)
    TextView followerNickname;
    @BindView(R.id.follower_describe)
    TextView followerDescribe;
    @BindView(R.id.iv_comment_num)
    ImageView ivCommentNum;
    @BindView(R.id.txt_detail)
    RelativeLayout txtDetail;
    @BindView(R.id.recycleview_commend)
    RecyclerView recycleviewCommend;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.tv_star)
    ImageView tvStar;
    @BindView(R.id.ib_if_follower)
    Button ibIfFollower;
    @BindView(R.id.rl_follower)
    RelativeLayout rlFollower;
    @BindView(R.id.rl_view_tracker)
    RelativeLayout rlViewTracker;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.ll_follower_detail)
    LinearLayout llFollowerDetail;
    @BindView(R.id.ll_commentview)
    LinearLayout llCommentview;

    /**
     * The comment whose reply sheet was opened last. Null until the first sheet opens;
     * showShareResult and onReportSuccess use it to reload that comment's replies.
     */
    private CommentBean replyTarget;
    private RelativeLayout detailLayout;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayoutManager replyLayoutManager;
    private EditText commentInput;
    private ImageView sendButton;
    private BaseQuickAdapter<CommentBean> commentAdapter;
    /**
     * The bottom input window opened by showCommentInput; showShareResult dismisses it after a
     * post succeeds.
     */
    private PopupWindow commentPopup;
    /**
     * The report window last shown. It is rebuilt whenever it is null or not showing, so each
     * report gets a fresh window with its own position and listener.
     */
    private JubaoPopwindow jubaoPopwindow;
    /**
     * Measured height of rl_view_tracker. showReplyPopup subtracts it from the screen height so
     * the reply sheet leaves that area visible.
     */
    private int viewHeight;
    private ShareWindow shareWindow;
    private MoreActionWindow moreActionWindow;
    private GoodView goodView;     //点赞view
    private ShareDialog shareDialog;
    /**
     * The same IjkVideoView as videoView. It is released and reconfigured when a related video is
     * tapped, and released in onDestroy.
     */
    private IjkVideoView videoPlayer;
    private ImageView followerAvatarView;
    private TextView followerNameView;
    private Button followButton;
    private HistoryVideoDao viewTracker;
    private VideoCollectDao collectDao;
    private CommentPraiseDao commentStarDao;
    /**
     * Read from the "from_notify" intent extra. When set, leaving the screen also starts
     * MainActivity.
     */
    private boolean fromNotify;
    /**
     * Player settings with caching and progress saving. They are reapplied to the player each time
     * a related video replaces the current one.
     */
    private PlayerConfig playerConfig;
    /**
     * The nested list inside the footer view, which holds commentAdapter.
     */
    private RecyclerView footerRecyclerView;
    /**
     * The comment count label in the footer. showVideoDetail, showShareResult and showBlackResult
     * rewrite it.
     */
    private TextView commentCountText;
    /**
     * The reply sheet's list, replaced on each sheet. showBlackResult checks whether it is shown
     * to decide which list lost a row.
     */
    private RecyclerView replyRecycler;
    private UserDao followDao;
    /**
     * Adapter of the reply sheet, created anew in each showReplyPopup. It stays null until the
     * first sheet, and showCommentList writes into it for any type other than 0.
     */
    private BaseQuickAdapter<CommentBean> replyAdapter;
    /**
     * Collects activity results for the Facebook share dialog; onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    /**
     * The video on screen. It is taken from saved state or the weak cache, replaced when a related
     * video is tapped, and saved under "video".
     */
    private VideoEntity videoEntity;
    private StandardVideoController videoController;
    /**
     * Encoded text of a pending top-level comment. It is held between the send tap and
     * showCollectResult, which posts it once the checkBlack result allows.
     */
    private String commentText;
    /**
     * Related-video adapter with the title header and the comment footer attached. Its data starts
     * null and is filled by showVideoList.
     */
    private BaseQuickAdapter<VideoEntity> videoAdapter;
    private View headerView, footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the saved video is set before any setup the base class
        // runs. initPresenter then keeps this non-null value instead of the cache entry.
        if (savedInstanceState != null) {
            videoEntity = (VideoEntity) savedInstanceState.getSerializable("video");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever video is current, including a related one switched to, so a re-created
        // screen reopens on it.
        outState.putSerializable("video", videoEntity);
    }

    @Override
    public void initPresenter() {
        // The history and comment-praise tables are opened here; trackView and every comment
        // binder query them.
        viewTracker = new HistoryVideoDao(this);
        commentStarDao = new CommentPraiseDao(this);
        mPresenter.setVM(this, mModel);
        fromNotify = getIntent().getBooleanExtra("from_notify", false);
        // The cached video is used only when nothing was restored. With no cache entry and no
        // saved state, videoEntity stays null and none of the loads below run.
        Object videoObject = CacheManager.getInstance().getWeak("videoBean");
        if (videoObject != null && videoEntity == null) {
            videoEntity = (VideoEntity) videoObject;
        }
        if (videoEntity != null) {
            // Every request below passes the current user's id, so a user is created first when
            // none exists.
            if (UserUtils.getUser(AppContext.getAppContext()) == null) {
                UserUtils.initUser(this);//还没有用户时先创建，后面的请求要用到用户id
            }

            // Three loads start at once. The video detail arrives in showVideoDetail, the
            // top-level comments (type 0, with the 0 and 10 given) in showCommentList, and the
            // related videos of the same classify and type (with 0 and 20 given) in showVideoList.
            mPresenter.loadVideo(videoEntity.getId());
            mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(AppContext.getAppContext()).getId(), 0, 0, 10);
            mPresenter.loadVideoListByClassify(videoEntity.getClassify(), 0, 20, UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getType());
        }
    }

    @Override
    public void initView() {
        // The screen can be closed by swiping from the left edge. The edge zone is 0.4 of the
        // width, and the scrim fades from alpha 1 to 0 during the swipe.
        SlidrConfig config = new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4f).scrimEndAlpha(0).scrimStartAlpha(1f).build();
        Slidr.attach(this, config);

        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // Share results are only logged; share counting happens in onActivityResult.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("shareresult==", result.toString());

            }

            @Override
            public void onError(FacebookException e) {
                Log.e("onerror===", e.toString());
            }

            @Override
            public void onCancel() {
            }
        });


        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes the player to a 16:9 frame plus one pixel. For example, a width of 1080 gives 1080
        // * 9 / 16 = 607 in integer math, plus 1, so 608. The same view gets RelativeLayout params
        // further down, and those replace these.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16 + 1));
        videoController = new StandardVideoController(this);
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .savingProgress()
                .build();
        // Creates the adapters and the header and footer. showVideoList and showCommentList write
        // into the adapters made here.
        initCommentList();
        followDao = new UserDao(AppContext.getAppContext());
        collectDao = new VideoCollectDao(AppContext.getAppContext());
        detailLayout = (RelativeLayout) findViewById(R.id.txt_detail);
        followerAvatarView = findViewById(R.id.iv_follower_avatar);
        followerNameView = findViewById(R.id.follower_nickname);
        followerNameView.setText(videoEntity == null ? "" : videoEntity.getUsername());
        // Loads the uploader avatar as a circle, with the default image on error.
        Glide.with(VideoDetailActivity.this).load(videoEntity.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(VideoDetailActivity.this)}).into(followerAvatarView);

        followButton = findViewById(R.id.ib_if_follower);
        // The star icon reflects the local collect table for this video and the current user, not
        // a server value.
        if (collectDao.isVideoCollected(videoEntity.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            tvStar.setImageResource(R.mipmap.collected);
        } else {
            tvStar.setImageResource(R.mipmap.collect);
        }
        // The follow button has two looks, followed and not followed, chosen by whether the
        // uploader is in the local follow table for the current user.
        if (followDao.hasUser(videoEntity.getUserId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            followButton.setText(getResources().getString(R.string.is_followed));
            followButton.setTextColor(getResources().getColor(R.color.text_color));
            followButton.setBackgroundResource(R.drawable.button_follower);
        } else {
            followButton.setText(getResources().getString(R.string.follower));
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.button_no_follower);
        }
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following needs a login. The local table and the button change first, and then
                // the presenter gets -1 to unfollow or 1 to follow. The listener reads videoEntity
                // on each click, so after a related video is tapped it acts on that video's
                // uploader.
                if (UserUtils.isLogin(AppContext.getAppContext())) {
                    if (followDao.hasUser(videoEntity.getUserId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                        followDao.deleteUser(Integer.valueOf(videoEntity.getUserId()), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
                        followButton.setText(getResources().getString(R.string.follower));
                        followButton.setTextColor(getResources().getColor(R.color.white));
                        followButton.setBackgroundResource(R.drawable.button_no_follower);
                        mPresenter.followPeople(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getUserId(), -1);
                    } else {
                        UserEasyBean user = new UserEasyBean();
                        user.setId(videoEntity.getUserId());
                        user.setUsername(videoEntity.getUsername());
                        followDao.insertUser(user);
                        followButton.setText(getResources().getString(R.string.is_followed));
                        followButton.setTextColor(getResources().getColor(R.color.text_color));
                        followButton.setBackgroundResource(R.drawable.button_follower);
                        mPresenter.followPeople(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getUserId(), 1);
                    }
                } else {
                    // A guest only gets the login dialog; nothing is stored and no request is
                    // sent.
                    showLoginDialog();
                }

            }
        });


        RelativeLayout rlTracker = (RelativeLayout) findViewById(R.id.rl_view_tracker);
        videoPlayer = (IjkVideoView) findViewById(R.id.video_view);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16 + 1));
        videoController = new StandardVideoController(this);
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .savingProgress()
                .build();
        // The player is given its config, URL, title and controller before start. A related-video
        // tap repeats the same order after release.
        videoPlayer.setPlayerConfig(playerConfig);
        videoPlayer.setUrl(videoEntity.getUrl());
        videoPlayer.setTitle(videoEntity.getTitle());
        videoPlayer.setVideoController(videoController);

        // The preview image loads into the controller's thumbnail, with dark gray as a placeholder
        // until it arrives.
        Glide.with(VideoDetailActivity.this).load(videoEntity.getPreurl()).crossFade().placeholder(android.R.color.darker_gray).into(videoController.getThumb());
        videoPlayer.start();

        // Reports the view to the server, and trackView records it in local history.
        mPresenter.startLook(videoEntity.getUserId(), videoEntity.getId());
        //观看记录
        trackView(videoEntity);

        // Measuring with UNSPECIFIED specs gives the view's wanted height without a layout pass;
        // this height later sizes the reply sheet.
        rlTracker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewHeight = rlTracker.getMeasuredHeight();
        Log.e("height==", viewHeight + "");
        rlTracker.getMeasuredWidth();
    }

    /**
     * Shown from every action that needs a login: follow, collect and comment send.
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(), "dialog");
    }


    /**
     * Builds a two-level list. The outer recycler shows related videos, with a header (title and
     * collapsible description) and a footer (comment count and a nested comment recycler).
     */
    private void initCommentList() {
        layoutManager = new LinearLayoutManager(VideoDetailActivity.this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recycleviewCommend.setLayoutManager(layoutManager);
        // Inflated with the recycler as parent but not attached, so the layout params come from
        // the item layout and the adapter attaches the view later.
        headerView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_video_detail_top, recycleviewCommend, false);
        footerView = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_video_detail_footlist, recycleviewCommend, false);
        commentCountText = footerView.findViewById(R.id.tv_comment_count);
        footerRecyclerView = footerView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getAppContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        footerRecyclerView.setLayoutManager(manager);
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(videoEntity == null ? "" : videoEntity.getTitle());
        final ExpandTextView expandText = (ExpandTextView) headerView.findViewById(R.id.tv_expand);
        // The description starts limited to one line.
        expandText.setTextMaxLine(1);
        expandText.setText(videoEntity == null ? "" : videoEntity.getContent());
        final ImageView expandIcon = headerView.findViewById(R.id.iv_expand);
        // Posted so the check runs after the text has been laid out. canExpand can then tell
        // whether more than one line exists, and the arrow is hidden when it does not.
        expandText.post(new Runnable() {
            @Override
            public void run() {
                if (!expandText.canExpand()) {
                    expandIcon.setVisibility(View.GONE);
                }
            }
        });
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow toggles between collapsed and expanded and switches its icon to match.
                if (expandText.isExpand()) {
                    expandText.shrink();
                    expandIcon.setImageResource(R.mipmap.arrow_down);
                } else {
                    expandText.expand();
                    expandIcon.setImageResource(R.mipmap.arrow_on);
                }
            }
        });
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_search_multiple, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                bindVideoItem(helper, item, position);
            }

            private void bindVideoItem(BaseViewHolder helper, final VideoEntity item, final int position) {
                helper.setText(R.id.follower_nickname, item.getTitle());
                helper.setText(R.id.follower_describe, item.getContent());
                Glide.with(AppContext.getAppContext()).load(item.getPreurl()).centerCrop().into((ImageView) helper.getView(R.id.iv_follower_avatar));
                // Tapping a related thumbnail plays that video in the same player: release, then
                // config, URL, title and controller are set again, and playback starts.
                helper.setOnClickListener(R.id.iv_follower_avatar, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videoPlayer.release();
                        videoPlayer.setPlayerConfig(playerConfig);
                        videoPlayer.setUrl(item.getUrl());
                        videoPlayer.setTitle(item.getTitle());
                        videoPlayer.setVideoController(videoController);

                        Glide.with(VideoDetailActivity.this).load(item.getPreurl()).crossFade().placeholder(android.R.color.darker_gray).into(videoController.getThumb());
                        videoPlayer.start();
                        mPresenter.startLook(item.getUserId(), item.getId());
                        trackView(item);
                        // videoEntity is switched before the reloads. showVideoDetail then writes
                        // the comment count into the new video, and later comments and shares
                        // target it.
                        videoEntity = item;
                        mPresenter.loadVideo(item.getId());
                        mPresenter.loadCommentList(item.getId(), null, UserUtils.getUser(AppContext.getAppContext()).getId(), 0, 0, 10);
                        mPresenter.loadVideoListByClassify(item.getClassify(), 0, 20, UserUtils.getUser(AppContext.getAppContext()).getId(), item.getType());
                    }
                });
                // In this row, the ib_if_follower view opens the more-actions menu for the related
                // video, passing its row position.
                helper.setOnClickListener(R.id.ib_if_follower, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMoreMenu(detailLayout, item, position);
                    }
                });

            }
        };
        // Adapter for top-level comments, shown in the footer's nested list.
        commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                bindCommentItem(helper, item, position);
            }

            private void bindCommentItem(final BaseViewHolder helper, final CommentBean item, final int position) {
                // Delete is offered to the video's uploader and to the comment's author; other
                // users don't see it.
                if (videoEntity.getUserId() == UserUtils.getUser(AppContext.getAppContext()).getId() || item.getUid() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                helper.setText(R.id.follower_nickname, item.getUsername());
                // Comment text is stored encoded (the send paths call LanguageUtils.encode), so it
                // is decoded for display.
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(item.getComment()));
                helper.setText(R.id.tv_comment_time, TimeUtil.formatTime(TimeUtil.toDate(item.getCreateAt()), AppContext.getAppContext()));
                helper.setText(R.id.ib_if_follower, "" + item.getPraiseNum());
                helper.getView(R.id.tv_reply).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply link opens the sheet with this comment and its replies.
                        showReplyPopup(item);
                    }
                });
                helper.getView(R.id.tv_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The uploader's delete takes precedence and goes through
                        // deletePostComment with the video id. An author who is not the uploader
                        // uses deleteComment with the row index, so a result can remove that row
                        // by position, as showBlackResult does.
                        if (videoEntity.getUserId() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                            mPresenter.deletePostComment(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), item.getId());
                        } else if (item.getUid() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                            mPresenter.deleteComment(item.getId(), UserUtils.getUser(AppContext.getAppContext()).getId(), commentAdapter.getData().indexOf(item));
                        }
                    }
                });
                helper.getView(R.id.tv_jubao).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The report window is built anew for each report, so it carries the
                        // comment reported now.
                        if (jubaoPopwindow == null || !jubaoPopwindow.isShowing()) {
                            // The window gets the comment's current index in the list, and
                            // complete receives that position back.
                            jubaoPopwindow = new JubaoPopwindow(videoEntity, null, VideoDetailActivity.this, commentAdapter.getData().indexOf(item));
                            jubaoPopwindow.init();
                            //举报界面选中的理由
                            jubaoPopwindow.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String remark, VideoEntity videoEntity, int position) {
                                    // The report names the current video, the comment's author and
                                    // the picked reason; the video passed into complete is not
                                    // used here.
                                    mPresenter.reportComment(UserUtils.getUser(AppContext.getAppContext()).getId(), UserUtils.getUser(AppContext.getAppContext()).getUsername(), VideoDetailActivity.this.videoEntity.getId(), item.getUid(), remark, 1, position);
                                }
                            });
                        }
                        // Shown on every tap, whether the window was just built or is still open.
                        jubaoPopwindow.showMoreWindow(detailLayout, 0);
                        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });
                helper.setText(R.id.ib_if_follower, "" + item.getPraiseNum());
                // The praise star is set from the local praise table, not from the server.
                if (commentStarDao.isCommentPraised(item.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                helper.getView(R.id.ib_if_follower).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("priseComment===", "onclick");
                        // Toggles the praise. The local table decides the direction, the presenter
                        // gets -1 or 1, and the table, icon and count change at once. The count is
                        // stored on the bean, so a rebind shows the new value. Unpraising stops at
                        // 0: 3 becomes 2, and 0 stays 0.
                        if (commentStarDao.isCommentPraised(item.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                            mPresenter.likeComment(item.getId(), -1, UserUtils.getUser(AppContext.getAppContext()).getId());
                            commentStarDao.deleteCommentPraise(item.getId(), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (item.getPraiseNum() > 0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText("" + item.getPraiseNum());
                        } else {
                            //是黑星状态，点击显示黄星就要请求，还要在数据库加入记录
                            mPresenter.likeComment(item.getId(), 1, UserUtils.getUser(AppContext.getAppContext()).getId());
                            commentStarDao.insertCommentPraise(item);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText("" + item.getPraiseNum());
                        }
                    }
                });
                Glide.with(AppContext.getAppContext())
                        .load(item.getAvatar()).centerCrop()
                        .error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(AppContext.getAppContext())}).into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press on the avatar opens the operate dialog; its button
                        // blacklists the comment's author for the current user and closes the
                        // dialog.
                        final CustomOperateDialog dialog = (CustomOperateDialog) new CustomOperateDialog(VideoDetailActivity.this, videoEntity, false).setClickedView(view);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity entity) {
                                mPresenter.addBlack(UserUtils.getUser(AppContext.getAppContext()).getId(), item.getUid());
                                dialog.dismiss();
                            }


                        });
                        dialog.show();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                // Tapping anywhere on the row also opens the reply sheet.
                helper.setOnClickListener(R.id.ll_comment, new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showReplyPopup(item);
                    }
                });
            }
        };
        // The header and footer are added before the outer adapter is attached, so the first
        // layout already includes them.
        footerRecyclerView.setAdapter(commentAdapter);
        videoAdapter.addHeaderView(headerView);
        videoAdapter.addFooterView(footerView);
        recycleviewCommend.setAdapter(videoAdapter);
    }

    /**
     * 观看历史记录
     *
     * @param videoBean
     */
    private void trackView(VideoEntity videoBean) {
        // If the video is already in history for this user, its record is deleted and inserted
        // again, so the table keeps one entry per video and user.
        if (viewTracker.isHistoryVideo(videoBean.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            viewTracker.deleteHistory(videoBean.getId(), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
            viewTracker.insertHistory(videoBean);
        } else {
            viewTracker.insertHistory(videoBean);
        }
    }

    private void showReplyPopup(final CommentBean parentComment) {
        View contentView = getLayoutInflater().inflate(R.layout.comment_popwindow, null);

        // The sheet fills the height below the measured tracker area and the status bar. For
        // example, 1920 − 600 − 72 = 1248 pixels. The last argument makes it focusable, so it
        // takes input and key events.
        PopupWindow menuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(VideoDetailActivity.this) - viewHeight - ScreenUtil.getStatusBarHeight(AppContext.getAppContext()), true);
        ImageView icon = (ImageView) contentView.findViewById(R.id.iv_follower_avatar);
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView followerName = (TextView) contentView.findViewById(R.id.follower_nickname);
        TextView followerDescribe = (TextView) contentView.findViewById(R.id.tv_comment_content);
        TextView commentTime = (TextView) contentView.findViewById(R.id.tv_comment_time);
        TextView commentStar = (TextView) contentView.findViewById(R.id.ib_if_follower);
        commentStar.setText("" + parentComment.getPraiseNum());
        TextView replyEdit = (TextView) contentView.findViewById(R.id.tv_reply_edit);
        // Each sheet gets a new recycler and layout manager, and the fields now point at this
        // sheet's list.
        replyRecycler = contentView.findViewById(R.id.recycle_commend);
        replyLayoutManager = new LinearLayoutManager(AppContext.getAppContext());
        replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        replyRecycler.setLayoutManager(replyLayoutManager);
        // Loads the replies to this comment (type 1). The result arrives in showCommentList, which
        // fills replyAdapter. So replyAdapter must be assigned before that callback runs. The
        // sheet's comment is kept so a delete can reload them.
        replyTarget = parentComment;
        mPresenter.loadCommentList(parentComment.getId(), null, UserUtils.getUser(AppContext.getAppContext()).getId(), 1, 0, 10);
        // Replies use the same row layout as comments, with their own binding.
        replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                bindReplyItem(helper, item, position);
            }

            private void bindReplyItem(final BaseViewHolder helper, final CommentBean reply, final int position) {
                // As for comments, delete is shown to the uploader or to the reply's author.
                if (videoEntity.getUserId() == UserUtils.getUser(AppContext.getAppContext()).getId() || reply.getUid() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                // The reply link is hidden, so replies can't be replied to from here.
                helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                helper.setText(R.id.follower_nickname, reply.getUsername());
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(LanguageUtils.decode(reply.getComment())));
                helper.setText(R.id.tv_comment_time, TimeUtil.formatTime(TimeUtil.toDate(reply.getCreateAt()), AppContext.getAppContext()));
                helper.setText(R.id.ib_if_follower, "" + reply.getPraiseNum());
                if (commentStarDao.isCommentPraised(reply.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                } else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                helper.getView(R.id.ib_if_follower).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("priseComment===", "onclick");
                        // The same praise toggle as for comments, applied to the reply. The count
                        // cannot go below 0.
                        if (commentStarDao.isCommentPraised(reply.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                            mPresenter.likeComment(reply.getId(), -1, UserUtils.getUser(AppContext.getAppContext()).getId());
                            commentStarDao.deleteCommentPraise(reply.getId(), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if (reply.getPraiseNum() > 0) {
                                reply.setPraiseNum(reply.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText("" + reply.getPraiseNum());
                        } else {
                            //是黑星状态，点击显示黄星就要请求，还要在数据库加入记录
                            mPresenter.likeComment(reply.getId(), 1, UserUtils.getUser(AppContext.getAppContext()).getId());
                            commentStarDao.insertCommentPraise(reply);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            reply.setPraiseNum(reply.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText("" + reply.getPraiseNum());
                        }
                    }
                });
                helper.getView(R.id.tv_delete).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The uploader's delete uses deletePostComment. The author's delete passes
                        // the reply's index in replyAdapter, which showBlackResult removes while
                        // the sheet is shown.
                        if (videoEntity.getUserId() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                            mPresenter.deletePostComment(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), reply.getId());
                        } else if (reply.getUid() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
                            mPresenter.deleteComment(reply.getId(), UserUtils.getUser(AppContext.getAppContext()).getId(), replyAdapter.getData().indexOf(reply));
                        }
                    }
                });
                helper.getView(R.id.tv_jubao).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (jubaoPopwindow == null || !jubaoPopwindow.isShowing()) {
                            // The report window carries the reply's index in replyAdapter, and the
                            // complete callback below sends a comment report for the reply's
                            // author.
                            jubaoPopwindow = new JubaoPopwindow(videoEntity, null, VideoDetailActivity.this, replyAdapter.getData().indexOf(reply));
                            jubaoPopwindow.init();
                            //举报界面选中的理由
                            jubaoPopwindow.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String remark, VideoEntity videoEntity, int position) {
                                    mPresenter.reportComment(UserUtils.getUser(AppContext.getAppContext()).getId(), UserUtils.getUser(AppContext.getAppContext()).getUsername(), VideoDetailActivity.this.videoEntity.getId(), reply.getUid(), remark, 1, position);
                                }
                            });
                        }
                        jubaoPopwindow.showMoreWindow(detailLayout, 0);
                        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);
                    }
                });

                Glide.with(AppContext.getAppContext())
                        .load(reply.getAvatar()).centerCrop()
                        .error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(AppContext.getAppContext())}).into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press on a reply avatar offers to blacklist the reply's author.
                        final CustomOperateDialog dialog = (CustomOperateDialog) new CustomOperateDialog(VideoDetailActivity.this, videoEntity, false).setClickedView(view);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick(VideoEntity entity) {
                                mPresenter.addBlack(UserUtils.getUser(AppContext.getAppContext()).getId(), reply.getUid());
                                dialog.dismiss();
                            }


                        });
                        dialog.show();
                        return false;
                    }
                });
            }
        };
        // The adapter is attached with no data; rows appear when showCommentList delivers replies
        // with a type other than 0.
        replyRecycler.setAdapter(replyAdapter);
        //回复弹窗
        replyEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reply input dialog in mode 1 for this comment. The post uses the video
                // passed back by the dialog and this comment's id, with type 1. Its success
                // reaches showShareResult with a type other than 0, which reloads replies for
                // replyTarget.
                CommentDialog dialog = CommentDialog.newInstance(videoEntity, parentComment, 1);
                // Set again on each send so the reload after posting targets this comment, even if
                // another sheet was opened since.
                replyTarget = parentComment;
                dialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText, VideoEntity videoEntity, CommentBean commentBean, int replyPosition) {
                        mPresenter.postComment(videoEntity.getId(), parentComment.getId(), LanguageUtils.encode(inputText), UserUtils.getUser(AppContext.getAppContext()).getId(), UserUtils.getUser(AppContext.getAppContext()).getUsername(), UserUtils.getUser(AppContext.getAppContext()).getAvatar(), 1);

                    }
                });
                dialog.show(getFragmentManager(), "");
            }
        });

        // The sheet's own comment shows its praise state from the local table and toggles it the
        // same way as the rows.
        if (commentStarDao.isCommentPraised(parentComment.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            commentStar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        } else {
            commentStar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }
        commentStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("priseComment===", "onclick");
                if (commentStarDao.isCommentPraised(parentComment.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                    mPresenter.likeComment(parentComment.getId(), -1, UserUtils.getUser(AppContext.getAppContext()).getId());
                    commentStarDao.deleteCommentPraise(parentComment.getId(), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
                    commentStar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    // Unpraising stops at 0 here too, so the displayed count never goes negative.
                    if (parentComment.getPraiseNum() > 0) {
                        parentComment.setPraiseNum(parentComment.getPraiseNum() - 1);
                    }
                    commentStar.setText("" + parentComment.getPraiseNum());
                } else {
                    //是黑星状态，点击显示黄星就要请求，还要在数据库加入记录
                    mPresenter.likeComment(parentComment.getId(), 1, UserUtils.getUser(AppContext.getAppContext()).getId());
                    commentStarDao.insertCommentPraise(parentComment);
                    commentStar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    parentComment.setPraiseNum(parentComment.getPraiseNum() + 1);
                    commentStar.setText("" + parentComment.getPraiseNum());
                }
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_reply)).setText(R.string.reply);
        // The delete label is set only when the current user wrote the comment.
        if (parentComment.getUid() == UserUtils.getUser(AppContext.getAppContext()).getId()) {
            ((TextView) contentView.findViewById(R.id.tv_delete)).setText(R.string.delete);
        }
        ((TextView) contentView.findViewById(R.id.tv_jubao)).setText(R.string.jubao);
        followerName.setText(parentComment.getUsername());
        followerDescribe.setText(LanguageUtils.decode(parentComment.getComment()));
        commentTime.setText(TimeUtil.formatTime(TimeUtil.toDate(parentComment.getCreateAt()), AppContext.getAppContext()));
        // Close just dismisses this sheet; replyTarget keeps its value afterwards.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menuWindow.dismiss();
            }
        });
        Glide.with(AppContext.getAppContext())
                .load(parentComment.getAvatar()).centerCrop()
                .error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(AppContext.getAppContext())}).into(icon);

        menuWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // 0xffffff as ARGB has alpha 0, so the window background is fully transparent.
        menuWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The sheet rises from the bottom, anchored to the detail layout's window.
        menuWindow.showAtLocation(detailLayout,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Click handlers for the bottom bar, the back icon and the comment field, bound by
     * ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.rl_comment, R.id.rl_share, R.id.rl_collect, R.id.editText})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                // Coming from a notification while the app has no running task, MainActivity is
                // started so closing this screen leaves the user in the app.
                if (fromNotify && !LanguageUtils.isAppRunning(AppContext.getAppContext())) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            // Scrolls to the last outer item, the footer holding the comments, and stacks the list
            // from the end.
            case R.id.rl_comment:
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(videoAdapter.getItemCount() - 1, 0);
                ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
                break;
            case R.id.editText:
                // The edit field only opens the popup input; the text is typed in the popup.
                showCommentInput();
                break;
            case R.id.rl_share:
                Log.e("share===", "share");
                // Shares the current video through the shared share window.
                showShareMenu(detailLayout, videoEntity);

                break;
            case R.id.rl_collect:
                // A new floating text is created for each tap and shown over the collect button.
                goodView = new GoodView(AppContext.getAppContext());
                if (UserUtils.isLogin(AppContext.getAppContext())) {
                    // Collect is a toggle against the local table. Removing shows gray "cancel"
                    // text and sends -1. Adding shows yellow "success" text and sends 1.
                    // findViewById on the clicked rl_collect finds its star icon.
                    if (collectDao.isVideoCollected(videoEntity.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
                        collectDao.deleteVideoCollect(videoEntity.getId(), Integer.valueOf(UserUtils.getUser(AppContext.getAppContext()).getId()));
                        ((ImageView) view.findViewById(R.id.tv_star)).setImageResource(R.mipmap.collect);
                        goodView.setTextInfo(getResources().getString(R.string.cancle_collect), Color.parseColor("#999999"), 12);
                        goodView.show(view);

                        mPresenter.collectVideo(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), videoEntity.getUserId(), -1);
                    } else {
                        collectDao.insertVideoCollect(videoEntity);
                        ((ImageView) view.findViewById(R.id.tv_star)).setImageResource(R.mipmap.collected);
                        goodView.setTextInfo(getResources().getString(R.string.collect_success), Color.parseColor("#f4ea2a"), 12);
                        mPresenter.collectVideo(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), videoEntity.getUserId(), 1);
                        goodView.show(view);
                    }
                } else {
                    // A guest only gets the login dialog, and the star keeps its state.
                    showLoginDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only after initView, so it is checked before release.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the back icon, this path starts MainActivity for any notification launch, without
        // checking whether the app is running.
        if (fromNotify) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Shows a 150-pixel-high input bar at the bottom and opens the soft keyboard.
     */
    private void showCommentInput() {
        View commentView = getLayoutInflater().inflate(R.layout.dialog_comment, null);

        commentPopup = new PopupWindow(commentView,
                ViewGroup.LayoutParams.MATCH_PARENT, 150, true);
        commentPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        commentPopup.showAtLocation(detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LanguageUtils.showSoftInput(this);
        sendButton = (ImageView) commentView.findViewById(R.id.iv_comment_send);
        commentInput = (EditText) commentView.findViewById(R.id.dialog_comment_content);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only shows a toast. Otherwise the text is encoded and stored in
                // commentText before the login check. A logged-in user then triggers checkBlack
                // against the uploader, and the comment is posted only when showCollectResult
                // allows it.
                if (!commentInput.getText().toString().isEmpty()) {
                    commentText = commentInput.getText().toString();
                    commentText = LanguageUtils.encode(commentText);
                    if (!UserUtils.isLogin(AppContext.getAppContext())) {
                        showLoginDialog();
                    } else {
                        mPresenter.checkBlack(videoEntity.getUserId(), UserUtils.getUser(AppContext.getAppContext()).getId());
                    }

                } else {
                    ToastUtils.showWithDuration(getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showMoreMenu(View view, VideoEntity videoBean, int position) {
        // A single menu window is reused. When it already exists, only its video and position are
        // replaced before showing.
        if (moreActionWindow == null) {
            // The first use builds the window, registers this activity for collect, report and
            // star, and shows it.
            moreActionWindow = new MoreActionWindow(this, shareDialog, videoBean, position);

            moreActionWindow.init();
            moreActionWindow.setOnActionListener(this);
            moreActionWindow.showMoreWindow(view, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            moreActionWindow.setVideoBean(videoBean, position);
            moreActionWindow.showMoreWindow(view, 0);
            moreActionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
    }

    private void showShareMenu(View view, VideoEntity videoBean) {
        // The share window is built once. Later calls swap in the video given.
        if (shareWindow == null) {
            // The first share builds the window with the shared ShareDialog.
            shareWindow = new ShareWindow(this, shareDialog, videoBean);
            shareWindow.init();
        } else
            shareWindow.setVideoBean(videoBean);
        shareWindow.showMoreWindow(view, 0, false);
        shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook share callbacks run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK counts as a share. The user and video ids are read
        // from preferences, not from videoEntity.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("onActivity===", "dfdsf");
            mPresenter.addShareVideo(ConfigPrefs.getInt2("userId"), ConfigPrefs.getString2("videoId"));
        }
    }

    @Override
    public void showVideoDetail(VideoEntity entity) {
        // A count of 0 shows the "no comments" text; otherwise the label gets the count in
        // brackets, so 5 gives commentcount + "(5)".
        if (entity.getCommentNum() == 0) {
            commentCountText.setText(getResources().getString(R.string.have_no_comment));
        } else {
            commentCountText.setText(getResources().getString(R.string.commentcount) + "(" + entity.getCommentNum() + ")");
        }
        // Only the comment count is copied into the held video. Title and description come from
        // the loaded entity, while name and avatar come from videoEntity.
        videoEntity.setCommentNum(entity.getCommentNum());
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(entity.getTitle());
        ((ExpandTextView) headerView.findViewById(R.id.tv_expand)).setText(entity.getContent());

        followerNameView.setText(videoEntity.getUsername());
        Glide.with(VideoDetailActivity.this).load(videoEntity.getAvatar()).centerCrop().error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(VideoDetailActivity.this)}).into(followerAvatarView);

        // Repeats the initView refresh of the collect star and follow button, so after a related
        // video is tapped they match the new video and uploader.
        followButton = findViewById(R.id.ib_if_follower);
        if (collectDao.isVideoCollected(videoEntity.getId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            tvStar.setImageResource(R.mipmap.collected);
        } else {
            tvStar.setImageResource(R.mipmap.collect);
        }
        if (followDao.hasUser(videoEntity.getUserId(), UserUtils.getUser(AppContext.getAppContext()).getId())) {
            followButton.setText(getResources().getString(R.string.is_followed));
            followButton.setTextColor(getResources().getColor(R.color.text_color));
            followButton.setBackgroundResource(R.drawable.button_follower);
        } else {
            followButton.setText(getResources().getString(R.string.follower));
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.button_no_follower);
        }

    }

    @Override
    public void showVideoList(List<VideoEntity> videoList) {
        // Replaces the related list; the header and footer stay in place.
        videoAdapter.setNewData(videoList);
    }

    @Override
    public void showCommentList(List<CommentBean> commentBeanList, int type) {
        // Type 0 delivers top-level comments. Any other type is treated as replies and goes to the
        // sheet's adapter, so a sheet must have been opened first.
        if (type == 0) {
            commentAdapter.setNewData(commentBeanList);
        } else {
            replyAdapter.setNewData(commentBeanList);
        }
    }

    @Override
    public void showShareResult(String result, int type) {
        // Type 0 means a top-level comment was posted: comments reload and the count goes up
        // locally, from 4 to 5 for example. Otherwise the replies of replyTarget reload, with the
        // current video's id as the first argument.
        if (type == 0) {
            mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(AppContext.getAppContext()).getId(), 0, 0, 10);
            videoEntity.setCommentNum(videoEntity.getCommentNum() + 1);
            commentCountText.setText(getResources().getString(R.string.commentcount) + "(" + videoEntity.getCommentNum() + ")");
        } else {
            mPresenter.loadCommentList(videoEntity.getId(), replyTarget.getId(), UserUtils.getUser(AppContext.getAppContext()).getId(), 1, 0, 10);
        }
        // Closes the input bar if it was opened, and hides the keyboard in both cases.
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
        LanguageUtils.hideSoftInput(this);

    }

    @Override
    public void showBlackResult(int position) {
        // While the reply sheet is visible, the row is taken from the replies and the comment
        // count is unchanged.
        if (replyRecycler != null && replyRecycler.isShown()) {
            replyAdapter.remove(position);
            return;
        }
        // A removed comment (not a reply) lowers the count.
        commentAdapter.remove(position);
        // The count drops by one with the row, from 5 to 4 for example, and the footer label is
        // rewritten.
        videoEntity.setCommentNum(videoEntity.getCommentNum() - 1);
        commentCountText.setText(getResources().getString(R.string.commentcount) + "(" + videoEntity.getCommentNum() + ")");
    }

    @Override
    public void showCollectResult(boolean notAllowed) {

        // Reached after checkBlack. When commenting is allowed, the stored commentText is posted
        // as a top-level comment (type 0); otherwise the user sees a "not allowed" toast and
        // nothing is sent.
        if (!notAllowed) {
            mPresenter.postComment(videoEntity.getId(), null, commentText, UserUtils.getUser(AppContext.getAppContext()).getId(), UserUtils.getUser(AppContext.getAppContext()).getUsername(), UserUtils.getUser(AppContext.getAppContext()).getAvatar(), 0);
        } else {
            ToastUtils.showWithDuration(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);

        }

    }

    @Override
    public void showPraiseResult(boolean notAllowed, int position) {
        // Handled exactly like a blacklist result: the row at the position is removed.
        showBlackResult(position);
    }

    @Override
    public void collect(VideoEntity videoEntity, int position) {
        // Called by the more-actions menu with the menu's video, passing the position straight to
        // collectVideo.
        mPresenter.collectVideo(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), videoEntity.getUserId(), position);
    }

    @Override
    public void jubao(VideoEntity videoEntity, int position) {
        // Reports on related videos use this activity as listener, so complete below sends the
        // report and removes the row.
        if (jubaoPopwindow == null || !jubaoPopwindow.isShowing()) {
            jubaoPopwindow = new JubaoPopwindow(videoEntity, null, this, position);
            jubaoPopwindow.init();
            jubaoPopwindow.setOnCompleteListener(this);
        }
        jubaoPopwindow.showMoreWindow(detailLayout, 0);
        jubaoPopwindow.setAnimationStyle(R.style.anim_menu_bottombar);

    }

    @Override
    public void star(VideoEntity videoEntity, int position) {
        // Praises the related video chosen in the menu, with its type, uploader and row position.
        mPresenter.praiseVideo(UserUtils.getUser(AppContext.getAppContext()).getId(), videoEntity.getId(), videoEntity.getType(), videoEntity.getUserId(), position);

    }

    /**
     * After the video report is sent, the reported item is removed from the related list.
     */
    @Override
    public void complete(String remark, VideoEntity reportedVideo, int position) {
        // Sends the video report with type 0 and confirms with a toast. The window carries the
        // instance taken from the list, so indexOf finds that row to remove.
        mPresenter.reportVideo(UserUtils.getUser(AppContext.getAppContext()).getId(), UserUtils.getUser(AppContext.getAppContext()).getUsername(), reportedVideo.getId(), reportedVideo.getUserId(), remark, 0);
        ToastUtils.showWithDuration(getResources().getString(R.string.report_success), Toast.LENGTH_SHORT);
        videoAdapter.remove(videoAdapter.getData().indexOf(reportedVideo));
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onReportSuccess() {
        // The owner deleted a comment or reply: the video (for its comment count) and the comments
        // reload, and the replies of the reply sheet's comment.
        mPresenter.loadVideo(videoEntity.getId());
        mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(AppContext.getAppContext()).getId(), 0, 0, 10);
        // Replies reload only after a sheet has been opened; before that, replyTarget is null and
        // the call is skipped.
        if (replyTarget != null) {
            mPresenter.loadCommentList(videoEntity.getId(), replyTarget.getId(), UserUtils.getUser(AppContext.getAppContext()).getId(), 1, 0, 10);
        }
    }

    @Override
    public void deletevideo(VideoEntity videoEntity, int position) {

    }

    @Override
    public void addShareNum(VideoEntity videoBean) {
    }

    /**
     * The loading and error hooks of the view contract do nothing on this screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
