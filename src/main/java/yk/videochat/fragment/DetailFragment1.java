/*
 * Shows one video's detail page and keeps it in step with a presenter. initPresenter asks
 * mPresenter for the video, its first 10 comments and 20 related videos. The VideoDetailView
 * callbacks then fill the header views, the related-video adapter and the comment or reply
 * adapters. Follow, collect, history and comment-praise state live in local DAOs, and each click
 * updates them before it sends the matching presenter request. A new comment is encoded into
 * commentText, checked with checkBlack, and posted from showCollectResult. An enter animation
 * moves the tracked video player onto trackerImage, and isValid runs the exit animation before
 * popping the back stack.
 */
package yk.videochat.fragment;

import android.animation.Animator;
import android.widget.Toast;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.wx.goodview.GoodView;

import java.util.List;

import yk.videochat.ValidityChecker;
import yk.videochat.base.BaseFragment;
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
import yk.videochat.model.DetailFragmentModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.VideoPresenter;
import app.videochat.utils.DensityUtil2;
import app.videochat.utils.LanguageUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.CustomOperateDialog;
import yk.videochat.view.ExpandTextView;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.JubaoPopwindow;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.MoreActionWindow;
import yk.videochat.view.ShareWindow;

/**
 * Besides the presenter view contract, this fragment registers itself as the report window's
 * completion listener for video reports and as the more-actions window's listener. The complete,
 * collect, star, jubao and other Action overrides below are therefore reached through those
 * windows.
 */
public class DetailFragment1 extends BaseFragment<VideoPresenter, DetailFragmentModel> implements ValidityChecker,
        VideoDetailContract.VideoDetailView, JubaoPopwindow.CompleteListener, MoreActionWindow.Action {
    /**
     * Same view as the bound ibIfFollower. It is looked up again in onViewCreated and
     * showVideoDetail, and its text, colour and background mirror whether followStore holds the
     * author for the logged-in user.
     */
    private Button followButton;
    private TextView nicknameView;
    private ImageView avatarView;
    /**
     * Holds only the latest input bar from showCommentInput. showShareResult dismisses it after a
     * post succeeds.
     */
    private PopupWindow commentPopup;
    /**
     * Shared by comment, reply and video reports. A new window is built only when none exists or
     * the last one is not showing; otherwise the showing one is reused with its earlier listener.
     */
    private JubaoPopwindow reportPopup;
    private ShareDialog shareDialog;
    private GoodView goodView;
    private LinearLayoutManager topLayoutManager;
    private LinearLayoutManager replyLayoutManager;
    /**
     * Top-level comments of the current video, shown in the nested list inside the footer.
     * showCommentList fills it for type 0.
     */
    private BaseQuickAdapter<CommentBean> commentAdapter;
    /**
     * Replies in the reply sheet. It is null until the first showCommentPopup, is rebuilt on each
     * one, and is filled by showCommentList for any type other than 0.
     */
    private BaseQuickAdapter<CommentBean> replyAdapter;
    /**
     * Local record of followed authors, queried by author id and logged-in user id.
     */
    private UserDao followStore;
    private VideoCollectDao collectStore;
    /**
     * Local watch history, written by updateFavorite when a related video is tapped.
     */
    private HistoryVideoDao videoHistoryStore;
    private CommentPraiseDao commentPraiseStore;
    private TextView commentCountView;
    /**
     * Comment whose reply sheet was opened last. showShareResult and onReportSuccess use its id to
     * reload replies, so it stays set after the sheet is closed.
     */
    private CommentBean currentComment;
    /**
     * Encoded text of the last send in showCommentInput. It is held here until showCollectResult
     * posts it.
     */
    private String commentText;
    private RecyclerView footRecyclerView;
    /**
     * List inside the most recent reply sheet. showBlackResult uses whether it is on screen to
     * choose between replyAdapter and commentAdapter.
     */
    private RecyclerView commentRecyclerView;
    private ShareWindow shareWindow;
    /**
     * Taken in initPresenter and used for most UserUtils.getUser lookups, so it must be set before
     * the click handlers and callbacks run.
     */
    private Activity activity;
    /**
     * Never reassigned in this class, so initPresenter always asks for related videos with 0.
     * Loads started from a tapped related video pass that item's type instead.
     */
    private int commentType = 0;
    private CallbackManager callbackManager;
    /**
     * The txt_detail layout, the same view as txtDetail. It anchors the popups and is the view
     * both animations slide.
     */
    private RelativeLayout detailLayout;
    private String TAG = DetailFragment1.class.getSimpleName();

    @Override
    public void onLoadComplete() {

    }

    /**
     * Header of the related-video list, holding the title and the expandable description.
     */
    private View topHeaderView;
    /**
     * Footer of the related-video list, holding the comment count and the nested comment list.
     */
    private View footListView;
    /**
     * Outer list: related videos between topHeaderView and footListView.
     */
    @BindView(R.id.rv_comment)
    RecyclerView recycleviewCommend;
    private MoreActionWindow actionWindow;
    @BindView(R.id.view_tracker)
    ImageView viewTracker;
    /**
     * Same view as viewTracker. It is the view the player is tracked onto, and the point both
     * animations measure from.
     */
    private ImageView trackerImage;
    @BindView(R.id.rl_view_tracker)
    RelativeLayout rlViewTracker;
    @BindView(R.id.txt_detail)
    RelativeLayout txtDetail;
    @BindView(R.id.iv_back2)
    Button btnBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ib_if_follower)
    Button ibIfFollower;
    @BindView(R.id.iv_follower_avatar)
    ImageView ivFollowerAvatar;
    @BindView(R.id.follower_nickname)
    TextView followerNickname;
    @BindView(R.id.follower_describe)
    TextView followerDescribe;
    @BindView(R.id.ll_followerDetail)
    LinearLayout llFollowerDetail;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.ll_commentview)
    LinearLayout llCommentview;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_star)
    ImageView tvStar;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.iv_commentNum)
    ImageView ivCommentNum;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_follower)
    RelativeLayout rlFollower;

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Natural height of rl_view_tracker, measured in onViewCreated. The reply sheet is sized to
     * the screen height minus this and the status bar.
     */
    private int headerHeight;
    /**
     * The player's own offset inside its container when the enter animation starts. The enter
     * animation scales it to zero and the exit animation brings it back.
     */
    private float playerTranslationY;
    private float playerTranslationX;
    /**
     * playerView, playerContainer and playerControlView are set only when a view tracker exists at
     * enter time.
     */
    private View playerView;
    private View playerContainer;
    private View playerControlView;
    /**
     * True while the enter animation runs and from the first exit onward. isValid starts the exit
     * only when it is false, so a back press during the enter animation, or a repeated one, starts
     * no second exit.
     */
    private boolean animating;
    /**
     * The video on display. A tap on a related video replaces it, and every later load, follow,
     * collect, comment and delete then uses the new one.
     */
    private VideoEntity videoEntity;
    /**
     * The argument constructor keeps the video to show, also in the arguments under "video", so a
     * fragment the system re-creates with the no-argument one reads it back in initPresenter.
     */
    @SuppressLint("ValidFragment")
    public DetailFragment1(VideoEntity video) {
        videoEntity = video;
        Bundle args = new Bundle();
        // putSerializable accepts the entity only because VideoEntity is Serializable. The key
        // "video" must match the read in initPresenter.
        args.putSerializable("video", video);
        setArguments(args);
    }

    /**
     * Used when the system re-creates the fragment. videoEntity stays null until initPresenter
     * reads it from the arguments, so those must hold "video".
     */
    public DetailFragment1() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_detail;
    }

    /**
     * Restores videoEntity from the arguments if needed, creates the history and praise stores,
     * binds the presenter to this view and the model, and starts three loads. The comment load
     * passes parent null, type 0, offset 0 and 10 items, so showCommentList routes it to
     * commentAdapter. The related load passes offset 0 and 20 items. Results come back through
     * showVideoDetail, showCommentList and showVideoList.
     */
    @Override
    public void initPresenter() {
        if (videoEntity == null) {
            videoEntity = (VideoEntity) getArguments().getSerializable("video");
        }
        activity = getActivity();
        videoHistoryStore = new HistoryVideoDao(getContext());
        commentPraiseStore = new CommentPraiseDao(getContext());
        mPresenter.setVM(this, mModel);
        mPresenter.loadVideo(videoEntity.getId());
        // getId is called on getUser's result with no login check, so these loads run, and need a
        // user object, even when no one is logged in; only the click handlers check isLogin.
        mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(activity).getId(), 0, 0, 10);
        mPresenter.loadVideoListByClassify(videoEntity.getClassify(), 0, 20, UserUtils.getUser(activity).getId(), commentType);
    }

    /**
     * The callback manager created here is the one onActivityResult forwards to, so results reach
     * the share callback only after this runs. The share dialog is handed on to the share and
     * more-actions windows.
     */
    @Override
    protected void initView() {
        //- 1、创建回调管理器
        callbackManager = CallbackManager.Factory.create();
        //- 2、分享对象
        shareDialog = new ShareDialog(getActivity());
        //- 3、注册回调（注册回调，必须要有注册回调才能知道分享或者登陆的情况）
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            // Success, cancel and error only log or do nothing; handleResult has no body.
            public void onSuccess(Sharer.Result result) {
                handleResult(result);
            }

            public void onCancel() {
                //用户撤销分享回调
            }

            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }

            public void handleResult(Sharer.Result result) {
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the lists and adapters first, then super.onViewCreated. It then fills the author
     * header, collect star and follow button from the local stores, measures the tracker area and
     * schedules the enter animation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initCommentLists();
        super.onViewCreated(view, savedInstanceState);
        followStore = new UserDao(getContext());
        collectStore = new VideoCollectDao(getContext());
        detailLayout = (RelativeLayout) view.findViewById(R.id.txt_detail);
        avatarView = (ImageView) view.findViewById(R.id.iv_follower_avatar);
        nicknameView = (TextView)view.findViewById(R.id.follower_nickname);
        nicknameView.setText(videoEntity.getUsername());
        // Only an ad video with a non-zero ad id loads its product.
        if(videoEntity.getIsad() == 1&&videoEntity.getAdid()!=0){
            mPresenter.loadProduct(videoEntity);
        }
        Glide.with(getActivity()).load(videoEntity.getAvatar()).centerCrop().error(R.mipmap.default_avate).
                transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(avatarView);
        followButton = (Button) view.findViewById(R.id.ib_if_follower);
        // Collected and followed state come from the local stores for the current user, not from
        // the server response.
        if(collectStore.isVideoCollected(videoEntity.getId(),UserUtils.getUser(activity).getId())){
            tvStar.setImageResource(R.mipmap.collected);
        }else {
            tvStar.setImageResource(R.mipmap.collect);
        }
        if (followStore.hasUser(videoEntity.getUserId(),UserUtils.getUser(activity).getId())) {
            followButton.setText(getResources().getString(R.string.is_followed));
            followButton.setTextColor(getResources().getColor(R.color.text_color));
            followButton.setBackgroundResource(R.drawable.button_follower);
        } else {
            followButton.setText(getResources().getString(R.string.follower));
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.button_no_follower);
        }

        // Toggles follow. The local store and the button change at once, then followPeople sends 1
        // to follow or -1 to unfollow. A logged-out user gets the login dialog and nothing
        // changes.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserUtils.isLogin(getContext())){
                    if (followStore.hasUser(videoEntity.getUserId(),UserUtils.getUser(activity).getId())) {
                        followStore.deleteUser(videoEntity.getUserId(),UserUtils.getUser(activity).getId());
                        followButton.setText(getResources().getString(R.string.follower));
                        followButton.setTextColor(getResources().getColor(R.color.white));
                        followButton.setBackgroundResource(R.drawable.button_no_follower);
                        mPresenter.followPeople(UserUtils.getUser(activity).getId(), videoEntity.getUserId(),-1);
                    } else {
                        // The stored user carries only the id and name taken from the video.
                        UserEasyBean user = new UserEasyBean();
                        user.setId(videoEntity.getUserId());
                        user.setUsername(videoEntity.getUsername());
                        followStore.insertUser(user);
                        followButton.setText(getResources().getString(R.string.is_followed));
                        followButton.setTextColor(getResources().getColor(R.color.text_color));
                        followButton.setBackgroundResource(R.drawable.button_follower);
                        mPresenter.followPeople(UserUtils.getUser(activity).getId(), videoEntity.getUserId(),1);
                    }
                }else {
                    showLoginDialog();
                }

            }
        });


        View trackerContainer = view.findViewById(R.id.rl_view_tracker);
        trackerImage = (ImageView) view.findViewById(R.id.view_tracker);
        // UNSPECIFIED specs give the content's natural size before layout, so headerHeight is
        // known before the reply sheet is first sized.
        trackerContainer.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        headerHeight = trackerContainer.getMeasuredHeight();
        Log.e("height==",""+headerHeight);
        trackerContainer.getMeasuredWidth();

        // Posted so the animation runs after trackerImage has been laid out, when its screen
        // location and measured size are available.
        trackerImage.post(new Runnable() {
            @Override
            public void run() {
                playEnterAnimation();
            }
        });
    }

    /**
     * Shown through the activity's framework FragmentManager under the tag "dialog".
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getActivity().getFragmentManager(),"dialog");
    }

    /**
     * Builds the outer list: related videos with the title and description header, and a footer
     * holding the comment count and the nested comment list. Both adapters start with null data;
     * showVideoList and showCommentList fill them later.
     */
    private void initCommentLists() {
        topLayoutManager = new LinearLayoutManager(getContext());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleviewCommend.setLayoutManager(topLayoutManager);
        topHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_detail_top, recycleviewCommend, false);
        footListView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_detail_footlist, recycleviewCommend, false);
        commentCountView = (TextView) footListView.findViewById(R.id.tv_comment_count);
        footRecyclerView = (RecyclerView) footListView.findViewById(R.id.recyclerView);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(getContext());
        itemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        footRecyclerView.setLayoutManager(itemLayoutManager);
        //set top header data
        ((TextView) topHeaderView.findViewById(R.id.tv_title)).setText(videoEntity.getTitle());

        // The description starts collapsed to one line. The arrow stays only if the text is longer
        // than that.
        ExpandTextView tvExpand = (ExpandTextView) topHeaderView.findViewById(R.id.tv_expand);
        tvExpand.setTextMaxLine(1);
        tvExpand.setText(videoEntity.getContent());
        final ImageView expandView = (ImageView) topHeaderView.findViewById(R.id.iv_expand);
        final ExpandTextView finalTvExpand = tvExpand;
        // Posted because canExpand depends on the laid-out text; before layout it could not tell
        // whether the text fits.
        tvExpand.post(new Runnable() {
            @Override
            public void run() {
                if (!finalTvExpand.canExpand()) {
                    expandView.setVisibility(View.GONE);
                }
            }
        });
        // Toggles expand and shrink and swaps the arrow between down and up.
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalTvExpand.isExpand()) {
                    finalTvExpand.shrink();
                    expandView.setImageResource(R.mipmap.arrow_down);
                } else {
                    finalTvExpand.expand();
                    expandView.setImageResource(R.mipmap.arrow_on);
                }
            }
        });
        // Related-video rows show title, content and preview image; the header and footer added
        // later wrap these rows.
        videoAdapter = new BaseQuickAdapter<VideoEntity>(R.layout.item_search_multiple, null) {
            @Override
            protected void convert(BaseViewHolder helper, VideoEntity item, int position) {
                convertVideo(helper, item, position);
            }

            protected void convertVideo(BaseViewHolder helper, VideoEntity item, int position) {
                helper.setText(R.id.follower_nickname, item.getTitle());
                helper.setText(R.id.follower_describe, item.getContent());
                Glide.with(mContext).load(item.getPreurl()).centerCrop().into((ImageView) helper.getView(R.id.iv_follower_avatar));
                // Tapping a preview makes that video current in place. It calls startLook with the
                // author and video ids, writes history, attaches the tracker with the item's
                // metadata, then reloads detail, comments and related videos. The header, follow
                // state and lists refresh when the presenter calls back.
                helper.setOnClickListener(R.id.iv_follower_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.startLook(item.getUserId(),item.getId());
                        updateFavorite(item);
                        trackerImage.setTag(R.id.tag_tracker_view,new com.brucetoo.videoplayer.videomanage.meta.DefaultMetaData(item.getUrl(),item.getTitle(),true, item));
                        Log.e(TAG, "onMovedToScrapHeap onClick -> "+String.valueOf(trackerImage));
                        com.brucetoo.videoplayer.tracker.Tracker.attach(getActivity()).trackView(trackerImage).controller(new com.brucetoo.videoplayer.videomanage.controller.DefaultControllerView());
                        // Replaced before the loads, so their callbacks and every later action
                        // apply to the tapped video.
                        videoEntity = item;
                        mPresenter.loadVideo(item.getId());
                        mPresenter.loadCommentList(item.getId(), null,UserUtils.getUser(mContext).getId(), 0, 0, 10);
                        // Passes the tapped item's type, not commentType.
                        mPresenter.loadVideoListByClassify(item.getClassify(), 0, 20, UserUtils.getUser(mContext).getId(),item.getType());

                    }
                });
                // In this row the ib_if_follower view opens the more-actions window for this video
                // and its adapter position.
                helper.setOnClickListener(R.id.ib_if_follower, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMoreActions(detailLayout, item, position);
                    }
                });

            }
        };

        // Top-level comment rows. Each bind sets delete visibility, decodes the text, shows a
        // relative time and count, and wires praise, reply, delete, report, block and
        // tap-to-open-replies.
        commentAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                convertComment(helper, item, position);
            }

            protected void convertComment(BaseViewHolder helper, CommentBean item, int position) {
                // The delete control is shown to the video owner and to the comment author.
                if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId() || item.getUid() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                helper.setText(R.id.follower_nickname, item.getUsername());
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(item.getComment()));
                // Fallback time text for a comment with no creation time: the hour_before string
                // formatted with 1.
                String now = getContext().getResources().getString(R.string.hour_before, 1);
                helper.setText(R.id.tv_comment_time, item != null && !TextUtils.isEmpty(item.getCreateAt()) ? TimeUtil.getTimeAgo(TimeUtil.parseTime(item.getCreateAt()), getContext()) : now);
                helper.setText(R.id.ib_if_follower, item.getPraiseNum() + "");

                // The star icon follows the local praise store, not the count from the server.
                if (commentPraiseStore.isCommentPraised(item.getId(),UserUtils.getUser(mContext).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                }else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                // Toggles praise. It sends -1 or 1 to likeComment, updates the store, the icon and
                // the count on the bound item. The count never goes below 0, so an unpraise at 0
                // leaves 0, while a praise from 5 shows 6.
                helper.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("priseComment===","onclick");
                        if (commentPraiseStore.isCommentPraised(item.getId(),UserUtils.getUser(mContext).getId())) {
                            mPresenter.likeComment(item.getId(),-1,UserUtils.getUser(mContext).getId());
                            commentPraiseStore.deleteCommentPraise(item.getId(),UserUtils.getUser(mContext).getId());
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if(item.getPraiseNum()>0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");
                        }else {
                            mPresenter.likeComment(item.getId(),1,UserUtils.getUser(mContext).getId());
                            commentPraiseStore.insertCommentPraise(item);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");
                        }
                    }
                });
                // Opens the reply sheet for this comment.
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCommentPopup(item);
                    }
                });
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video owner deletes through deletePostComment, checked first, even
                        // on their own comments. Only a non-owner author uses deleteComment, which
                        // carries the row's current index used to remove the row afterward.
                        if(videoEntity.getUserId() == UserUtils.getUser(mContext).getId()){
                            mPresenter.deletePostComment(UserUtils.getUser(mContext).getId(),videoEntity.getId(),item.getId());

                        }else if(item.getUid()==UserUtils.getUser(mContext).getId()){
                            mPresenter.deleteComment(item.getId(), UserUtils.getUser(mContext).getId(),commentAdapter.getData().indexOf(item));
                        }
                    }
                });
                helper.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The report window is built anew for each report, so its listener
                        // captures the comment reported now.
                        if(reportPopup==null || !reportPopup.isShowing()) {
                            reportPopup = new JubaoPopwindow(videoEntity, null, getActivity(), commentAdapter.getData().indexOf(item));
                            reportPopup.init();
                            reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String message, VideoEntity video, int reportPosition) {
                                    // The trailing 1 passed to reportComment marks this as a
                                    // comment report. The complete callback in this class reports
                                    // videos with 0.
                                    mPresenter.reportComment(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), videoEntity.getId(), item.getUid(), message, 1,reportPosition);


                                }
                            });
                        }
                        // Shown whether the window was just built or reused, anchored to rootView.
                        reportPopup.showMoreWindow(rootView,0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);

                    }
                });
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.default_avate).centerCrop().
                        transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_follower_avatar));
                // A long press on the avatar opens the operate dialog, whose button adds the
                // comment's author to the current user's black list. Returning false leaves the
                // long press unconsumed.
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        CustomOperateDialog  dialog = (CustomOperateDialog)new CustomOperateDialog(getActivity(),videoEntity,false).setClickedView(view);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick( VideoEntity video) {
                                mPresenter.addBlack(UserUtils.getUser(mContext).getId(),item.getUid());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return false;
                    }
                });
                // Tapping the comment body also opens the reply sheet.
                helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCommentPopup(item);
                    }
                });
            }
        };
        // The comment adapter goes into the footer's nested list. The header and footer are added
        // before the outer list gets its adapter.
        footRecyclerView.setAdapter(commentAdapter);
        videoAdapter.addHeaderView(topHeaderView);
        videoAdapter.addFooterView(footListView);
        recycleviewCommend.setAdapter(videoAdapter);
    }

    /**
     * Opens a bottom sheet for one comment. It shows the comment with its own praise toggle, a
     * button to write a reply, and its replies loaded with type 1. The height leaves the tracker
     * area and status bar uncovered: a 1920 screen, a 600 header and a 72 status bar give 1248.
     * Each call builds a new sheet and a new replyAdapter.
     */
    private void showCommentPopup(CommentBean comment) {

        View contentView = getLayoutInflater().inflate(R.layout.comment_popwindow, null);
        final PopupWindow replyPopup             = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.getScreenHeight(getActivity())- headerHeight - ScreenUtil.getStatusBarHeight(getContext()), true);
        ImageView iv_follower_avatar = (ImageView) contentView.findViewById(R.id.iv_follower_avatar);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView follower_nickname = (TextView) contentView.findViewById(R.id.follower_nickname);
        TextView tv_comment_content = (TextView) contentView.findViewById(R.id.tv_comment_content);
        TextView tv_comment_time = (TextView) contentView.findViewById(R.id.tv_comment_time);
        TextView ib_if_follower = (TextView) contentView.findViewById(R.id.ib_if_follower);
        TextView tv_reply_edit = (TextView) contentView.findViewById(R.id.tv_reply_edit);
        commentRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_commend);
        replyLayoutManager = new LinearLayoutManager(getContext());
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(replyLayoutManager);
        // The trailing arguments 1, 0 and 10 ask for the first 10 replies. Type 1 routes the
        // result to replyAdapter in showCommentList. The sheet's comment is kept so a delete can
        // reload them.
        currentComment = comment;
        mPresenter.loadCommentList(comment.getId(), null,UserUtils.getUser(activity).getId(),1, 0, 10);
        // Reply rows repeat the comment rows with the reply button hidden. Delete and report use
        // positions in replyAdapter.
        replyAdapter = new BaseQuickAdapter<CommentBean>(R.layout.item_comment_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean item, int position) {
                convertComment(helper, item, position);
            }

            protected void convertComment(BaseViewHolder helper, CommentBean item, int position) {
                if (videoEntity.getUserId() == UserUtils.getUser(mContext).getId() || item.getUid() == UserUtils.getUser(mContext).getId()) {
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_delete).setVisibility(View.GONE);
                }
                helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                helper.setText(R.id.follower_nickname, item.getUsername());
                helper.setText(R.id.tv_comment_content, LanguageUtils.decode(LanguageUtils.decode(item.getComment())));
                helper.setText(R.id.tv_comment_time, TimeUtil.getTimeAgo(TimeUtil.parseTime(item.getCreateAt()), getContext()));
                helper.setText(R.id.ib_if_follower, item.getPraiseNum() + "");

                if (commentPraiseStore.isCommentPraised(item.getId(),UserUtils.getUser(mContext).getId())) {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                }else {
                    ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                }
                helper.getView(R.id.ib_if_follower).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("priseComment===","onclick");
                        if (commentPraiseStore.isCommentPraised(item.getId(),UserUtils.getUser(mContext).getId())) {
                            mPresenter.likeComment(item.getId(),-1,UserUtils.getUser(mContext).getId());
                            commentPraiseStore.deleteCommentPraise(item.getId(),UserUtils.getUser(mContext).getId());
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                            if(item.getPraiseNum()>0) {
                                item.setPraiseNum(item.getPraiseNum() - 1);
                            }
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");

                        }else {
                            mPresenter.likeComment(item.getId(),1,UserUtils.getUser(mContext).getId());
                            commentPraiseStore.insertCommentPraise(item);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            ((TextView) helper.getView(R.id.ib_if_follower)).setText(item.getPraiseNum() + "");
                        }
                    }
                });
                // Same owner-first rule as comment rows. The author path passes the reply's index
                // in replyAdapter, which showBlackResult removes while the sheet is shown.
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(videoEntity.getUserId() == UserUtils.getUser(mContext).getId()){
                            mPresenter.deletePostComment(UserUtils.getUser(mContext).getId(),videoEntity.getId(),item.getId());

                        }else if(item.getUid()==UserUtils.getUser(mContext).getId()){
                            mPresenter.deleteComment(item.getId(), UserUtils.getUser(mContext).getId(),replyAdapter.getData().indexOf(item));
                        }
                    }
                });

                helper.getView(R.id.tv_jubao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(reportPopup==null || !reportPopup.isShowing()) {
                            reportPopup = new JubaoPopwindow(videoEntity, null, getActivity(), replyAdapter.getData().indexOf(item));
                            reportPopup.init();
                            reportPopup.setOnCompleteListener(new JubaoPopwindow.CompleteListener() {
                                @Override
                                public void complete(String message, VideoEntity video, int reportPosition) {
                                    mPresenter.reportComment(UserUtils.getUser(mContext).getId(), UserUtils.getUser(mContext).getUsername(), videoEntity.getId(), item.getUid(), message, 1,reportPosition);


                                }
                            });
                        }
                        reportPopup.showMoreWindow(rootView,0);
                        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);

                    }
                });

                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.default_avate).centerCrop().
                        error(R.mipmap.default_avate).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_follower_avatar));
                helper.getView(R.id.iv_follower_avatar).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        CustomOperateDialog  dialog = (CustomOperateDialog)new CustomOperateDialog(getActivity(),videoEntity,false).setClickedView(view);
                        dialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
                            @Override
                            public void onClick( VideoEntity video) {
                                mPresenter.addBlack(UserUtils.getUser(mContext).getId(),item.getUid());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return false;
                    }
                });

            }
        };

        commentRecyclerView.setAdapter(replyAdapter);



        // Each tap opens a new dialog for this comment and sets it as currentComment again.
        tv_reply_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog commentDialog = CommentDialog.newInstance(videoEntity, comment, 1);

                currentComment = comment;
                commentDialog.setSendListener(new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText, VideoEntity video, CommentBean replycomment,int commentType) {
                        // Ignores the comment and type the dialog hands back. It posts the encoded
                        // text with the sheet's comment as parent and type 1, so showShareResult
                        // reloads this comment's replies.
                        mPresenter.postComment(video.getId(), comment.getId(), LanguageUtils.encode(inputText), UserUtils.getUser(activity).getId(), UserUtils.getUser(activity).getUsername(),UserUtils.getUser(activity).getAvatar(),1);
                    }
                });
                commentDialog.show(getActivity().getFragmentManager(), "");
            }
        });
        // The sheet's header toggle works like the row toggles and changes the same CommentBean
        // the comment row holds, so the new count shows when that row is bound again.
        ib_if_follower.setText(comment.getPraiseNum() + "");

        if (commentPraiseStore.isCommentPraised(comment.getId(),UserUtils.getUser(activity).getId())) {
            ib_if_follower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
        }else {
            ib_if_follower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
        }
        ib_if_follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("priseComment===","onclick");
                if (commentPraiseStore.isCommentPraised(comment.getId(),UserUtils.getUser(activity).getId())) {
                    mPresenter.likeComment(comment.getId(),-1,UserUtils.getUser(activity).getId());
                    commentPraiseStore.deleteCommentPraise(comment.getId(),UserUtils.getUser(activity).getId());
                    ib_if_follower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star), null, null, null);
                    if(comment.getPraiseNum()>0) {
                        comment.setPraiseNum(comment.getPraiseNum() - 1);
                    }
                    ib_if_follower.setText(comment.getPraiseNum() + "");

                }else {
                    mPresenter.likeComment(comment.getId(),1,UserUtils.getUser(activity).getId());
                    commentPraiseStore.insertCommentPraise(comment);
                    ib_if_follower.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.image_star_select), null, null, null);
                    comment.setPraiseNum(comment.getPraiseNum() + 1);
                    ib_if_follower.setText(comment.getPraiseNum() + "");
                }
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_reply)).setText(R.string.reply);
        if (comment.getUid() == UserUtils.getUser(activity).getId()) {
            ((TextView) contentView.findViewById(R.id.tv_delete)).setText(R.string.delete);
        }
        ((TextView) contentView.findViewById(R.id.tv_jubao)).setText(R.string.jubao);
        follower_nickname.setText(comment.getUsername());
        tv_comment_content.setText(LanguageUtils.decode(comment.getComment()));
        tv_comment_time.setText(TimeUtil.getTimeAgo(TimeUtil.parseTime(comment.getCreateAt()),getContext()));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopup.dismiss();
            }
        });
        Glide.with(getContext()).load(comment.getAvatar()).error(R.mipmap.default_avate).centerCrop().transform(new BitmapTransformation[]{new GlideCircleTransform(activity)})
                .into(iv_follower_avatar);
        replyPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        replyPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Anchored to the bottom of the window that holds the detail layout.
        replyPopup.showAtLocation(detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Records a video in watch history. An entry already there is deleted and inserted again; a
     * new one is only inserted.
     */
    private void updateFavorite(VideoEntity item) {
        if(videoHistoryStore.isHistoryVideo(item.getId(),UserUtils.getUser(activity).getId())){
            videoHistoryStore.deleteHistory(item.getId(),UserUtils.getUser(activity).getId());
            videoHistoryStore.insertHistory(item);
        }else {
            videoHistoryStore.insertHistory(item);
        }

    }

    /**
     * Play start animation
     */
    private void playEnterAnimation() {
        // With no player attached to the activity, the animation returns early. playerView,
        // playerContainer and the deltas are then never set, and the exit animation moves no player.
        if (com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity())==null){
            return;
        }
        // The follower view is the player; its parent is the container that gets translated across
        // the screen.
        playerView = com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()).getFollowerView();

        playerControlView = com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()).getControllerView();

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        // The on-screen position of trackerImage is where the container must end up.
        final int[] location = new int[2];
        //Get location form start view
        trackerImage.getLocationOnScreen(location);


        //Get playerContainer location info
        playerContainer = (View) playerView.getParent();

        Rect clipRect = new Rect();

        trackerImage.getLocalVisibleRect(clipRect);


        final float startX = playerContainer.getTranslationX();
        final float startY = playerContainer.getTranslationY();
        final int width = playerView.getWidth();
        final int height = playerView.getHeight();

        // The deltas are the distance from the container's start translation to the target, and
        // the size gap between the player and trackerImage. Example: a translationY of 900 and a
        // target y of 300 give deltaY 600, and the container ends at 900 - 600 = 300.
        deltaX = startX - location[0];
        deltaY = startY - location[1];
        deltaWidth = width - trackerImage.getMeasuredWidth();
        deltaHeight = height-trackerImage.getMeasuredHeight();

        // The player's own offset inside the container shrinks to zero during the animation.
        playerTranslationY = playerView.getTranslationY();
        playerTranslationX = playerView.getTranslationX();

        // Each frame interpolates linearly as rate goes from 0 to 1: container translation, player
        // offset, width and height. A player 1080 wide against a 720 target gives deltaWidth 360,
        // so at rate 0.5 the width is 900.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                com.brucetoo.videoplayer.utils.ViewAnimator.putOn(playerContainer)
                        .translation(startX - deltaX * rate, startY - deltaY * rate)
                        .andPutOn(playerView)

                        .translation(playerTranslationX * (1f- rate), playerTranslationY * (1f - rate));
                ViewGroup.LayoutParams params = playerView.getLayoutParams();
                params.width = (int) (width - deltaWidth * rate);
                params.height =(int)(height - deltaHeight * rate);
                playerView.requestLayout();

            }
        });

        // animating stays true for the run, so isValid ignores back presses. At the end the
        // tracker is moved onto trackerImage, carrying the current metadata in its tag.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                trackerImage.setTag(R.id.tag_tracker_view,com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(getActivity()).getMetaData());
                com.brucetoo.videoplayer.tracker.Tracker.changeTrackView(getActivity(),trackerImage);
                animating = false;
            }
        });

        // Both animations run for 500 ms.
        animator.setDuration(500);

        animator.start();

        com.brucetoo.videoplayer.utils.ViewAnimator.putOn(detailLayout).animate().translationY(0f,0f);

    }

    /**
     * @param listener Do some extra work after exit animation end.
     */
    private float deltaX;
    /**
     * The deltas are filled by the enter animation and reused by the exit animation to run the
     * same path backward. They stay 0 when no tracker existed.
     */
    private float deltaY;
    private float deltaWidth;
    private float deltaHeight;
    /**
     * Runs the enter path backward. The container moves from trackerImage's position plus delta
     * times rate, the player offset grows back to its saved value, and the size grows from
     * trackerImage's to the player's. If trackerImage has not moved, at rate 1 the container is
     * back at its saved start translation. When it ends, the listener runs and then the tracker is
     * detached. The detail layout slides down by its own height.
     */
    private void playExitAnimation(final Animator.AnimatorListener listener) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        final int[] location = new int[2];

        trackerImage.getLocationOnScreen(location);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                // Skipped when the enter animation found no tracker and left playerView null.
                if (playerView!=null){
                    com.brucetoo.videoplayer.utils.ViewAnimator.putOn(playerContainer)
                            .translation(location[0] + deltaX * rate, location[1] + deltaY * rate)
                            .andPutOn(playerView)
                            .translation(playerTranslationX * rate, playerTranslationY * rate);
                    ViewGroup.LayoutParams params = playerView.getLayoutParams();
                    params.width = (int) (trackerImage.getWidth()+(deltaWidth * rate));
                    params.height = (int) (trackerImage.getHeight()+(deltaHeight * rate));
                    playerView.requestLayout();
                }

            }
        });

        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
                com.brucetoo.videoplayer.tracker.Tracker.detach(getActivity());
            }
        });

        animator.start();

        com.brucetoo.videoplayer.utils.ViewAnimator.putOn(detailLayout).animate().translationY(detailLayout.getHeight());
    }

    /**
     * Starts the exit animation once and pops the back stack when it ends. It returns true in
     * every case, including while an animation runs.
     */
    @Override
    public boolean isValid() {
        if(!animating) {
            animating = true;
            Log.e("mAnimateRunning", "detial onback");
            playExitAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The activity can be gone by the end of the 500 ms animation.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                }
            });
        }
            return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Playback follows the fragment: it starts on resume and pauses on pause.
     */
    @Override
    public void onResume() {
        com.brucetoo.videoplayer.tracker.Tracker.startVideo();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.brucetoo.videoplayer.tracker.Tracker.pauseVideo();
    }

    /**
     * Click handler for the bottom bar: share, collect, jump to comments and open the input bar.
     */
    @OnClick({R.id.rl_comment, R.id.rl_collect, R.id.rl_share,R.id.editText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                Log.e("share===","share");
                showShareWindow(detailLayout,videoEntity);

                break;
            // Collect works like follow. The local store and star change first, then collectVideo
            // sends 1 or -1, and a GoodView shows the result text. A logged-out user gets the
            // login dialog.
            case R.id.rl_collect:
                goodView =new GoodView(getContext());
                if(UserUtils.isLogin(getContext())) {
                    if (collectStore.isVideoCollected(videoEntity.getId(), UserUtils.getUser(activity).getId())) {
                        collectStore.deleteVideoCollect(videoEntity.getId(), UserUtils.getUser(activity).getId());
                        //update item
                        ((ImageView) view.findViewById(R.id.tv_star)).setImageResource(R.mipmap.collect);
                        goodView.setTextInfo(getResources().getString(R.string.cancle_collect), Color.parseColor("#999999"), 12);
                        goodView.show(view);
                        mPresenter.collectVideo(UserUtils.getUser(activity).getId(), videoEntity.getId(), videoEntity.getUserId(), -1);
                    } else {

                        collectStore.insertVideoCollect(videoEntity);
                        //update item
                        ((ImageView) view.findViewById(R.id.tv_star)).setImageResource(R.mipmap.collected);
                        goodView.setTextInfo(getResources().getString(R.string.collect_success), Color.parseColor("#f4ea2a"), 12);
                        mPresenter.collectVideo(UserUtils.getUser(activity).getId(), videoEntity.getId(), videoEntity.getUserId(), 1);
                        goodView.show(view);
                    }
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_comment:
                // Scrolling to the last index lands on the footer, which holds the comments.
                topLayoutManager.scrollToPositionWithOffset(videoAdapter.getItemCount()-1,0);
                topLayoutManager.setStackFromEnd(true);
                break;
            case R.id.editText:
                // Top-level comment input, with the video's author as the target.
                showCommentInput(0,videoEntity.getUserId());
                break;

        }
    }

    /**
     * Opens a 50 dp input bar at the bottom and shows the keyboard. Empty text shows a toast.
     * Otherwise the text is encoded into commentText and, if logged in, checkBlack is called with
     * the video's author for comment 0 or with targetId otherwise. The post itself happens in
     * showCollectResult.
     */
    private void showCommentInput(int comment,int targetId) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil2.dp2px(getContext(),50f), true);
        commentPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        commentPopup.showAtLocation(detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LanguageUtils.showKeyboard(getActivity());
        ImageView etSend = (ImageView) contentView.findViewById(R.id.iv_comment_send);
        EditText dialog_comment_content = (EditText)contentView.findViewById(R.id.dialog_comment_content);
        etSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dialog_comment_content.getText().toString())) {
                    commentText = dialog_comment_content.getText().toString();
                    commentText = LanguageUtils.encode(commentText);
                    if(UserUtils.isLogin(getContext())) {
                        if (comment == 0) {
                            mPresenter.checkBlack(videoEntity.getUserId(), UserUtils.getUser(activity).getId());
                        } else {
                            mPresenter.checkBlack(targetId, UserUtils.getUser(activity).getId());
                        }
                    }else {
                        showLoginDialog();
                    }
                }else {
                    ToastUtils.showWithDuration(getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showShareWindow(View view, VideoEntity video) {
        // The share window is built once; later calls swap in the video given.
        if (shareWindow == null) {
            shareWindow = new ShareWindow(getActivity(), shareDialog, video);
            shareWindow.init();
        } else
            shareWindow.setVideoBean(video);
        shareWindow.showMoreWindow(view, Gravity.NO_GRAVITY,false);
        shareWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    private void showMoreActions(View view,VideoEntity video,int position) {
        // The action window is built once. Later calls only swap in the new video and its
        // position.
        if (actionWindow == null) {
            actionWindow = new MoreActionWindow(getActivity(), shareDialog, video,position);
            actionWindow.init();
            actionWindow.setOnActionListener(this);
            actionWindow.showMoreWindow(view,0);
            actionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }else {
            actionWindow.setVideoBean(video, position);
            actionWindow.showMoreWindow(view,0);
            actionWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
    }

    /**
     * Forwarding lets the share callback registered in initView receive the share result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private BaseQuickAdapter<VideoEntity> videoAdapter;

    /**
     * Presenter callback with the loaded video. A count of 0 shows the no-comment text; otherwise
     * the commentcount text with the number in parentheses, such as (12). The count is copied into
     * videoEntity so later posts and deletes adjust from it.
     */
    @Override
    public void showVideoDetail(VideoEntity video) {
        if(video.getCommentNum()==0){
            commentCountView.setText(getResources().getString(R.string.have_no_comment));
        }else {
            commentCountView.setText(getResources().getString(R.string.commentcount)+"("+video.getCommentNum()+")");
        }
        videoEntity.setCommentNum(video.getCommentNum());

        // The name and avatar are refreshed from videoEntity; the comment count, title and text
        // come from the loaded video.
        ((TextView) topHeaderView.findViewById(R.id.tv_title)).setText(video.getTitle());
        ((ExpandTextView) topHeaderView.findViewById(R.id.tv_expand)).setText(video.getContent());
        nicknameView.setText(videoEntity.getUsername());
        Glide.with(getActivity()).load(videoEntity.getAvatar()).centerCrop().error(R.mipmap.default_avate).
                transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(avatarView);
        // getView must be non-null here, so this callback has to arrive while the fragment's view
        // exists.
        followButton = (Button) getView().findViewById(R.id.ib_if_follower);
        if(collectStore.isVideoCollected(videoEntity.getId(),UserUtils.getUser(activity).getId())){
            tvStar.setImageResource(R.mipmap.collected);
        }else {
            tvStar.setImageResource(R.mipmap.collect);
        }
        if (followStore.hasUser(videoEntity.getUserId(),UserUtils.getUser(activity).getId())) {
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
    public void showVideoList(List<VideoEntity> list) {
        videoAdapter.setNewData(list);
    }

    /**
     * Type 0 fills the top-level comments. Any other type fills replyAdapter, which exists only
     * after a reply sheet has been opened.
     */
    @Override
    public void showCommentList(List<CommentBean> list,int type) {
        if(type==0) {
            commentAdapter.setNewData(list);
        }else {
            replyAdapter.setNewData(list);
        }
    }

    /**
     * Called after a post succeeds. For a top-level comment (type 0) it reloads the comments and
     * raises the local count by one, so 4 becomes (5). For a reply it reloads currentComment's
     * replies. It then closes the input bar and the keyboard.
     */
    @Override
    public void showShareResult(String content,int type) {
        ToastUtils.showWithDuration(getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT);
        if(type==0) {
            mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(activity).getId(), 0, 0, 10);
            videoEntity.setCommentNum(videoEntity.getCommentNum() + 1);
            commentCountView.setText(getResources().getString(R.string.commentcount)+ "(" + videoEntity.getCommentNum() + ")");
        }else {
            mPresenter.loadCommentList(currentComment.getId(), null,UserUtils.getUser(activity).getId(),1, 0, 10);
        }
        // commentPopup is set only by showCommentInput; a reply is written in the reply sheet.
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
        LanguageUtils.hideKeyboard(getActivity());
    }


    @Override
    public void showBlackResult(int type) {
        // The int argument is the adapter position of the removed reply (in the open reply list) or comment; only a
        // removed comment lowers the count. The count can go below zero if the local count was already 0.
        if (commentRecyclerView != null && commentRecyclerView.isShown()) {
            replyAdapter.remove(type);
            return;
        }
        commentAdapter.remove(type);
        videoEntity.setCommentNum(videoEntity.getCommentNum() -1);
        commentCountView.setText(getResources().getString(R.string.commentcount)+ "(" + videoEntity.getCommentNum()+ ")");
    }

    /**
     * Gate for posting. false posts the stored commentText as a top-level comment with parent null
     * and type 0. true shows the not-allowed toast and posts nothing.
     */
    @Override
    public void showCollectResult(boolean collected) {
        if(!collected) {
            mPresenter.postComment(videoEntity.getId(), null, commentText,  UserUtils.getUser(activity).getId(), UserUtils.getUser(activity).getUsername(),UserUtils.getUser(activity).getAvatar(),0);
        }else {
            ToastUtils.showWithDuration(getResources().getString(R.string.not_allow_comment), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showPraiseResult(boolean warning, int position) {
        // The reported reply or comment goes as a deleted one does.
        showBlackResult(position);
    }

    /**
     * Collect from the action window passes the item's adapter position where the bottom-bar
     * toggle passes 1 or -1.
     */
    @Override
    public void collect(VideoEntity item,final int position) {
        mPresenter.collectVideo(UserUtils.getUser(activity).getId(), item.getId(),item.getUserId(),position);
    }

    @Override
    public void addShareNum(VideoEntity item) {

    }

    @Override
    public void onReportSuccess() {
        // The owner deleted a comment or reply: the video (for its comment count) and the comments
        // reload, and the replies of the reply sheet's comment.
        mPresenter.loadVideo(videoEntity.getId());
        mPresenter.loadCommentList(videoEntity.getId(), null, UserUtils.getUser(activity).getId(), 0, 0, 10);
        if (currentComment != null) {
            mPresenter.loadCommentList(currentComment.getId(), null,UserUtils.getUser(activity).getId(),1, 0, 10);
        }
    }

    @Override
    public void deletevideo(VideoEntity item, int position) {

    }

    /**
     * Video report from the action window. This fragment's complete method handles the result.
     */
    @Override
    public void jubao(VideoEntity item,final int position) {
        if(reportPopup==null || !reportPopup.isShowing()) {
            reportPopup = new JubaoPopwindow(item, null, getActivity(), position);
            reportPopup.init();
            reportPopup.setOnCompleteListener(this);
        }
        reportPopup.showMoreWindow(rootView,0);
        reportPopup.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Praises a related video with the fixed values 0 and 2 and the item's position.
     */
    @Override
    public void star(VideoEntity item,final int position) {
        mPresenter.praiseVideo(UserUtils.getUser(activity).getId(), item.getId(), 0,2,position);
    }

    @Override
    public void complete(String message, VideoEntity item, int position) {
        mPresenter.reportVideo(UserUtils.getUser(activity).getId(), UserUtils.getUser(activity).getUsername(), item.getId(), item.getUserId(), message, 0);
        // After a video report, the reported video is removed from the related list.
        videoAdapter.remove(videoAdapter.getData().indexOf(item));
    }

}
