/*
 * Bottom popup for one video that offers share targets plus praise, collect, report and delete
 * actions. The constructor or setVideoBean() stores the video, its title and its list position,
 * and init() must run before showMoreWindow() because it creates the two local DAOs and sets the
 * window size. showMoreWindow() inflates a fresh layout, builds the share URL, picks the praise
 * and collect icons from the local database for the current user, and routes every clickable view
 * to onClick(). onClick() dispatches on the view id: share cases launch an external share, while
 * praise, collect, report and delete update local state and report back through the Action
 * listener, which must be set first.
 */
package yk.videochat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.wx.goodview.GoodView;

import yk.videochat.bean.VideoEntity;
import yk.videochat.localdb.VideoCollectDao;
import yk.videochat.localdb.VideoPraiseDao;
import yk.videochat.pk.R;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.UserUtils;
import app.videochat.utils.EventTracker;

public class MoreActionWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Read only by the log call in whatsAppShare().
     */
    private String TAG = MoreActionWindow.class.getSimpleName();
    Activity mContext;
    private LinearLayout layout;
    /**
     * The names do not match the view ids: tv_star holds rl_comment (the praise row),
     * tv_colloction holds rl_collect, tv_jubao holds rl_share (the report row) and tv_delete holds
     * rl_delete.
     */
    private RelativeLayout tv_star, tv_colloction, tv_jubao, tv_delete;
    private GoodView mGoodView;
    private int mWidth;
    private int mHeight;
    /**
     * Filled in init() from the top of the visible frame and used as the bottom offset when
     * showing the window on versions before Lollipop.
     */
    private int statusBarHeight;

    private Bitmap mBitmap = null;
    /**
     * Both bitmaps are only released and cleared in destroy().
     */
    private Bitmap overlay = null;

    /**
     * Created on the constructing thread's Looper, so the delayed runnables in the animation
     * methods run on that thread.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout rl_black;
    private VideoEntity mVideoBean;

    private ShareDialog mShareDialog;
    private String mTitle;
    private VideoPraiseDao praiseVideoImpl;

    private VideoCollectDao collectVideoImpl;
    /**
     * Built in showMoreWindow(), so the Facebook, Google and WhatsApp share cases use the URL of
     * the video that was set when the window was last shown.
     */
    private String UrlShare;
    private CallbackManager callbackManager;
    /**
     * Passed unchanged to the report and delete callbacks so the listener can find the item in its
     * list.
     */
    private int mPosition;

    /**
     * The title is captured here and again by setVideoBean().
     */
    public MoreActionWindow(Activity context, ShareDialog dialog,
                            VideoEntity dates, int viewLocation) {
        this.mContext = context;
        this.mShareDialog = dialog;
        // dates must not be null, because getTitle() is called on it right away.
        this.mTitle = dates.getTitle();
        this.mVideoBean = dates;
        this.mPosition = viewLocation;
    }

    /**
     * Only replaces the stored fields. The share URL and the praise and collect icons change only
     * when showMoreWindow() is called again.
     */
    public void setVideoBean(VideoEntity video, int viewLocation) {
        this.mVideoBean = video;
        this.mTitle = video.getTitle();
        this.mPosition = viewLocation;
    }

    /**
     * Must be called before showMoreWindow(). Without it the DAOs are null and the praise check
     * there throws.
     */
    public void init() {
        praiseVideoImpl = new VideoPraiseDao(mContext);
        collectVideoImpl = new VideoCollectDao(mContext);
        Rect frame = new Rect();
        mContext.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height. For example, a
        // 63 px bar gives frame.top = 63.
        statusBarHeight = frame.top;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;
        // The height is a fixed 650 pixels with no density scaling. The width spans the full
        // display width.
        mHeight = 650;
        setWidth(mWidth);
        setHeight(mHeight);

    }

    public void showMoreWindow(View parent, int gender) {
        // A new layout is inflated on every call, so each showing gets fresh views with listeners
        // attached below.
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.more_popwindow, null);
        setContentView(layout);

        /*
        * share
        * **/
        UrlShare = mContext.getString(R.string.shareurl) + "?p=" + mVideoBean.getId();
        TextView share_facebook = (TextView) layout.findViewById(R.id.tv_facebook_share);
        TextView share_more = (TextView) layout.findViewById(R.id.tv_more_share);
        TextView share_Google1 = (TextView) layout.findViewById(R.id.tv_google_share1);
        TextView share_Twitter = (TextView) layout.findViewById(R.id.tv_twitter_share);
        TextView share_Whatsapp = (TextView) layout.findViewById(R.id.tv_whatsapp_share);
        TextView share_Instagram = (TextView) layout.findViewById(R.id.tv_instgram_share);

        tv_star = (RelativeLayout) layout.findViewById(R.id.rl_comment);
        tv_colloction = (RelativeLayout) layout.findViewById(R.id.rl_collect);
        tv_jubao = (RelativeLayout) layout.findViewById(R.id.rl_share);
        tv_delete = (RelativeLayout) layout.findViewById(R.id.rl_delete);

        // This runs before any login check, so getUser(...) is dereferenced here whether or not a
        // user is logged in. The icon shows the praised state stored locally for the video and
        // user pair.
        if (praiseVideoImpl.isVideoPraised(mVideoBean.getId(),
                UserUtils.getUser(mContext).getId())) {
            ImageView imgStar = (ImageView) tv_star
                    .findViewById(R.id.iv_comment_num);
            imgStar.setImageResource(R.mipmap.select_star_more);

        } else {
            ImageView imgStar = (ImageView) tv_star
                    .findViewById(R.id.iv_comment_num);
            imgStar.setImageResource(R.mipmap.star_more);
        }

        if (collectVideoImpl.isVideoCollected(mVideoBean.getId(), UserUtils.getUser(mContext).getId())) {
            // Inside the collect row the icon's id is tv_star. The praise row's icon is
            // iv_comment_num.
            ImageView collectIcon = (ImageView) tv_colloction.findViewById(R.id.tv_star);
            collectIcon.setImageResource(R.mipmap.collect_more_select);
        } else {
            ImageView collectIcon = (ImageView) tv_colloction.findViewById(R.id.tv_star);
            collectIcon.setImageResource(R.mipmap.collect_more);
        }

        // The ids are compared as ints. This line only ever makes the delete row visible, so for
        // other users the row keeps whatever visibility the layout gives it.
        if (mVideoBean.getUserId() == UserUtils.getUser(mContext).getId()) {
            tv_delete.setVisibility(View.VISIBLE);
        }

        rl_black = (RelativeLayout) layout.findViewById(R.id.rl_black);
        TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);

        /*
                * click
                * **/
        share_facebook.setOnClickListener(this);
        share_Google1.setOnClickListener(this);
        share_more.setOnClickListener(this);
        share_Twitter.setOnClickListener(this);
        share_Whatsapp.setOnClickListener(this);
        share_Instagram.setOnClickListener(this);

        tv_star.setOnClickListener(this);
        tv_colloction.setOnClickListener(this);
        rl_black.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // Together with setFocusable(true), a touch outside the popup dismisses it and the window
        // receives key events such as back.
        setOutsideTouchable(true);

        setFocusable(true);

        // From Lollipop on the window sits flush with the bottom; earlier it is offset by the status bar height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
        }

    }

    /**
     * Hides every child except the close view, then reveals them one by one 50 ms apart. Child 0
     * starts at 0 ms and child 3 at 150 ms. Each child slides up from 600 px below to its place
     * over 300 ms, using KickBackAnimator as the evaluator. Each child is also rebound to
     * onClick().
     */
    private void showAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child,
                            "translationY", 600, 0);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }

    }

    /**
     * Slides the children down 600 px over 200 ms in reverse order, 30 ms apart, and hides each
     * one when its slide ends. With 4 children, child 3 starts at 0 ms and child 0 at 90 ms.
     */
    private void closeAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child,
                            "translationY", 0, 600);
                    fadeAnim.setDuration(200);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            child.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }, (layout.getChildCount() - i - 1) * 30);

            // One dismiss is posted per child at 80 + (count - i) * 30 ms. With 4 children the
            // delays run from 110 ms (i = 3) to 200 ms (i = 0), so the first one to fire closes
            // the window.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 80 + (layout.getChildCount() - i) * 30);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_facebook_share:
                EventTracker.onEvent(mContext, EventTracker.FACEBOOK_SHARE, EventTracker.MORE_WINDOW, "facebook分享");
                ConfigPrefs.putString("videoId", mVideoBean.getId());
                ConfigPrefs.putInt("userId", mVideoBean.getUserId());
                // If the dialog cannot show link content, nothing is shared, but the window is
                // still dismissed below.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(UrlShare)).build();
                    mShareDialog.show(shareContent);
                }
                dismiss();
                break;
            case R.id.tv_google_share1:
                EventTracker.onEvent(mContext, EventTracker.GOOGLE_SHARE, EventTracker.MORE_WINDOW, "google分享");
                ConfigPrefs.putString("videoId", mVideoBean.getId());
                ConfigPrefs.putInt("userId", mVideoBean.getUserId());
                Log.e("googleshare===", "222222");
                // Builds a plain-text share intent from the title and share URL. Request code 0
                // means the result arrives in the hosting activity's onActivityResult.
                Intent intent = new com.google.android.gms.plus.PlusShare.Builder(mContext)
                        .setType("text/plain")
                        .setText(mTitle)
                        .setContentUrl(Uri.parse(UrlShare)).getIntent();
                mContext.startActivityForResult(intent, 0);
                dismiss();
                break;
            case R.id.tv_more_share:
                EventTracker.onEvent(mContext, EventTracker.MORE_SHARE, EventTracker.MORE_WINDOW, "更多分享");
                ConfigPrefs.putString("videoId", mVideoBean.getId());
                ConfigPrefs.putInt("userId", mVideoBean.getUserId());
                try {
                    // This chooser shares fixed string resources rather than UrlShare. The try
                    // block only prints the error if launching fails. Unlike the Facebook and
                    // Google cases, this branch leaves the window open.
                    final Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_content));
                    emailIntent
                            .putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    mContext.getString(R.string.share_title));
                    emailIntent.setType("text/plain");
                    mContext.startActivity(Intent.createChooser(emailIntent,
                            mContext.getString(R.string.app_name)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_whatsapp_share:
                // When the package is not installed the click does nothing, and the window stays
                // open either way.
                if (AppInstallUtils.isAppInstalled(mContext, "com.whatsapp")) {
                    whatsAppShare(UrlShare);
                }
                break;

            case R.id.rl_collect:
                EventTracker.onEvent(mContext, EventTracker.MORE_COLLECT, EventTracker.MORE_WINDOW, "更多收藏");
                // Collect toggles with the local table as the source of truth. A logged-in user's
                // click deletes an existing row or inserts a new one, swaps the row icon to match,
                // and passes -1 after removal or 1 after insertion to the listener. A logged-out
                // user gets the login dialog instead.
                mGoodView = new GoodView(mContext);
                if (UserUtils.isLogin(mContext)) {
                    if (collectVideoImpl.isVideoCollected(mVideoBean.getId(),
                            UserUtils.getUser(mContext).getId())) {
                        collectVideoImpl.deleteVideoCollect(
                                mVideoBean.getId(),
                                UserUtils.getUser(mContext).getId());
                        ImageView imgStar = (ImageView) tv_colloction
                                .findViewById(R.id.tv_star);
                        imgStar.setImageResource(R.mipmap.collect_more);
                        mGoodView.setImage(mContext.getResources().getDrawable(
                                R.mipmap.collect_more));
                        mAction.collect(mVideoBean, -1);
                    } else {
                        collectVideoImpl
                                .insertVideoCollect(mVideoBean);
                        ImageView imgStar = (ImageView) tv_colloction
                                .findViewById(R.id.tv_star);
                        imgStar.setImageResource(R.mipmap.collect_more_select);
                        mGoodView.setImage(mContext.getResources().getDrawable(
                                R.mipmap.collect_more_select));
                        mAction.collect(mVideoBean, 1);
                    }

                } else {
                    goLogin();
                }
                break;
            // Praise follows the same toggle pattern as collect, using the praise table and the
            // iv_comment_num icon, with -1 or 1 sent to star().
            case R.id.rl_comment:
                EventTracker.onEvent(mContext, EventTracker.MORE_PRAISE, EventTracker.MORE_WINDOW, "更多点赞");
                mGoodView = new GoodView(mContext);
                if (UserUtils.isLogin(mContext)) {
                    if (praiseVideoImpl.isVideoPraised(mVideoBean.getId(),
                            UserUtils.getUser(mContext).getId())) {
                        praiseVideoImpl.deleteVideoPraise(mVideoBean.getId(),
                                UserUtils.getUser(mContext).getId());

                        ImageView imgStar = (ImageView) tv_star
                                .findViewById(R.id.iv_comment_num);
                        imgStar.setImageResource(R.mipmap.star_more);
                        mGoodView.setImage(mContext.getResources().getDrawable(
                                R.mipmap.star_more));
                        mAction.star(mVideoBean, -1);
                    } else {
                        praiseVideoImpl.insertVideoPraise(mVideoBean);

                        ImageView imgStar = (ImageView) tv_star
                                .findViewById(R.id.iv_comment_num);
                        imgStar.setImageResource(R.mipmap.select_star_more);
                        mGoodView.setImage(mContext.getResources().getDrawable(
                                R.mipmap.select_star_more));

                        mAction.star(mVideoBean, 1);
                    }

                } else {
                    goLogin();
                }
                break;
            // The window is dismissed in both branches, so a logged-out user sees the login dialog
            // after the popup closes.
            case R.id.rl_share:
                EventTracker.onEvent(mContext, EventTracker.MORE_REPORT, EventTracker.MORE_WINDOW, "更多举报");
                if (UserUtils.isLogin(mContext)) {
                    mAction.jubao(mVideoBean, mPosition);
                } else {
                    goLogin();
                }
                dismiss();
                break;
            case R.id.rl_delete:
                EventTracker.onEvent(mContext, EventTracker.MORE_DELETE, EventTracker.MORE_WINDOW, "更多删除");
                // There is no login check and no dismiss here. What happens next is up to the
                // listener, which receives the stored position.
                mAction.deletevideo(mVideoBean, mPosition);
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /*
    * 分享whatsapp
    * */
    public void whatsAppShare(String msg) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            com.brucetoo.videoplayer.utils.Logger.e(TAG, "whatsAppShare:" + e);
        }
    }

    private void goLogin() {
        // Shown through the activity's fragment manager under the tag "dialog".
        new LoginDialog().show(mContext.getFragmentManager(), "dialog");
    }

    /**
     * Recycles and clears each bitmap that is set, so a second call skips both blocks. System.gc()
     * only asks the VM to collect.
     */
    public void destroy() {
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            System.gc();
        }

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }

    /**
     * Must be set before the praise, collect, report or delete rows are clicked, because onClick()
     * calls the listener without a null check.
     */
    public void setOnActionListener(Action callback) {
        mAction = callback;
    }

    private Action mAction;

    /**
     * Callbacks fired from onClick(). star() and collect() receive -1 or 1 after the local toggle,
     * and jubao() and deletevideo() receive the position given to the constructor or
     * setVideoBean().
     */
    public interface Action {
        void star(VideoEntity dates, int b);

        void collect(VideoEntity dates, int status);

        void jubao(VideoEntity dates, int viewLocation);

        void deletevideo(VideoEntity dates, int viewLocation);

        void addShareNum(VideoEntity dates);
    }

}
