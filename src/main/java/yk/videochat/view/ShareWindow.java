/*
 * Shows a bottom popup of share targets for one video and handles taps on them. Call init first so
 * the width, the fixed height and the status-bar offset are set; showMoreWindow then inflates the
 * layout, builds the share URL from the entity id and shows the popup. onClick sends each tap to a
 * route: the Facebook link dialog, a Google+ share intent, a system chooser, a direct send to the
 * com.whatsapp package, or the download listener. Most routes log an event, store the video and
 * user ids in ConfigPrefs and dismiss. setVideoBean swaps the entity and title that later taps
 * use.
 */
package yk.videochat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brucetoo.videoplayer.utils.Logger;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.EventTracker;

public class ShareWindow extends PopupWindow implements View.OnClickListener {

    private String TAG = ShareWindow.class.getSimpleName();

    Activity mContext;
    private VideoEntity mVideoEntity;
    private Bitmap mBitmap = null;
    private Bitmap overlay = null;
    /**
     * When this is null, showMoreWindow hides the tv_twitter_share entry; when it is set, tapping
     * that entry passes the current entity to it.
     */
    private DownloadVideoListener mDownloadVideoListener;
    private CompleteVideoListener mCompleteVideoListener;
    /**
     * A Handler built with no Looper argument binds to the thread that creates the window, so the
     * delayed animation and dismiss runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Top edge of the visible display frame, filled by init and used as the y offset in
     * showMoreWindow; it stays 0 if init was never called.
     */
    private int statusBarHeight;
    private int mWidth;
    private int mHeight;
    private String mTitle;
    private String videoPath;
    private String UrlShare;
    private String imageUrl;
    private ShareDialog mShareDialog;
    private CallbackManager callbackManager;

    public interface DownloadVideoListener {
        void downloadVideo(VideoEntity videoEntity);
    }

    public interface CompleteVideoListener {
        void takeComplete(VideoEntity videoEntity);
    }


    /**
     * The title is copied here and again by setVideoBean.
     */
    public ShareWindow(Activity context, ShareDialog shareDialog, VideoEntity videoEntity) {
        super();
        mContext = context;
        mShareDialog = shareDialog;
        mTitle = videoEntity.getTitle();
        mVideoEntity = videoEntity;
    }

    /**
     * Sizes the popup to the full screen width and a fixed height of 300 px, and records the
     * status bar height from the decor view's visible frame. Run it before showMoreWindow, which
     * uses statusBarHeight.
     */
    public void init() {
        Rect frame = new Rect();
        mContext.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = 300;
        setWidth(mWidth);
        setHeight(mHeight);
    }


    public void showMoreWindow(View parent, int snapShort, boolean isRecording) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.share_popwindow, null);
        this.setContentView(layout);

        // Rebuilt on every show from the current entity, so an entity set by setVideoBean takes
        // effect here; with id 42 the URL is the shareurl resource followed by "?p=42".
        UrlShare = mContext.getString(R.string.shareurl) + "?p=" + mVideoEntity.getId();
        imageUrl = mVideoEntity.getPreurl();

        TextView tv_fb = (TextView) layout.findViewById(R.id.tv_facebook_share);
        TextView tv_google = (TextView) layout.findViewById(R.id.tv_google_share1);
        TextView tv_more = (TextView) layout.findViewById(R.id.tv_more_share);
        TextView tv_twitter = (TextView) layout.findViewById(R.id.tv_twitter_share);
        TextView tv_instgram = (TextView) layout.findViewById(R.id.tv_instgram_share);
        TextView tv_whatsapp = (TextView) layout.findViewById(R.id.tv_whatsapp_share);

        tv_fb.setOnClickListener(this);
        tv_twitter.setOnClickListener(this);
        // Ties this entry's visibility to whether a download listener was set before the show.
        tv_twitter.setVisibility(mDownloadVideoListener == null ? View.GONE : View.VISIBLE);
        tv_instgram.setOnClickListener(this);
        tv_whatsapp.setOnClickListener(this);
        tv_google.setOnClickListener(this);
        tv_more.setOnClickListener(this);


        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // A non-null background drawable, with outside touch and focus enabled, lets taps outside
        // the popup and the back key close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
    }


    /**
     * Staggered entrance: each child except the close view is hidden, then shown after i * 50 ms
     * and slid from 600 px below up to its place over 300 ms. It also sets this window as each
     * child's click listener.
     */
    private void showAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            // For four children the starts fall at 0, 50, 100 and 150 ms, so children enter in
            // layout order.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator mAnimator = ObjectAnimator.ofFloat(child, "translationY",
                            600, 0);
                    mAnimator.setDuration(300);
                    KickBackAnimator mKickBackAnimator = new KickBackAnimator();
                    mKickBackAnimator.setDuration(150);
                    mAnimator.setEvaluator(mKickBackAnimator);
                    mAnimator.start();
                }
            }, i * 50);

        }
    }

    /**
     * Reverse of showAnimation: children slide down 600 px over 200 ms, last child first, and each
     * becomes INVISIBLE when its animation ends. A dismiss is also queued once for each child.
     */
    private void closeAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(this);
            // With four children the slide-outs start at 90, 60, 30 and 0 ms for children 0 to 3.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator mAnimator = ObjectAnimator.ofFloat(child, "translationY",
                            0, 600);
                    mAnimator.setDuration(200);

                    KickBackAnimator mKickBackAnimator = new KickBackAnimator();
                    mKickBackAnimator.setDuration(100);
                    mAnimator.setEvaluator(mKickBackAnimator);
                    mAnimator.start();

                    mAnimator.addListener(new Animator.AnimatorListener() {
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

            // The dismiss delays are (count - i) * 30 + 80; with four children they are 200, 170,
            // 140 and 110 ms, so the first dismiss runs only after every slide-out has started.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, (layout.getChildCount() - i) * 30 + 80);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If ShareDialog.canShow reports false, no dialog is shown, but the event, the stored
            // ids and the dismiss still happen.
            case R.id.tv_facebook_share:
                EventTracker.onEvent(mContext, EventTracker.EVENT_SHARE_FACEBOOK, EventTracker.SHARE_EVENT_TYPE, "facebook 分享");
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(UrlShare))
                            .build();
                    mShareDialog.show(shareContent);
                }
                // The same two keys are written by the Google and "more" routes, so ConfigPrefs
                // keeps only the ids from the last share tap.
                ConfigPrefs.put("videoId", mVideoEntity.getId());
                ConfigPrefs.put("userId", mVideoEntity.getUserId());
                dismiss();

                break;
            case R.id.tv_twitter_share:
                // Shown only when a listener was set through setmDownloadVideoListener.
                mDownloadVideoListener.downloadVideo(mVideoEntity);
                dismiss();
                break;
            case R.id.tv_google_share1:
                EventTracker.onEvent(mContext, EventTracker.EVENT_SHARE_GOOGLE, EventTracker.SHARE_EVENT_TYPE, "google分享");
                Log.e("googleshare===", "222222");
                ConfigPrefs.put("videoId", mVideoEntity.getId());
                ConfigPrefs.put("userId", mVideoEntity.getUserId());

                Intent shareIntent = new PlusShare.Builder(mContext).setType("text/plain").setText(mTitle)
                        .setContentUrl(Uri.parse(UrlShare))
                        .getIntent();
                // Request code 0 brings the result back to the host activity's onActivityResult.
                mContext.startActivityForResult(shareIntent, 0);
                dismiss();
                break;
            case R.id.tv_more_share:
                EventTracker.onEvent(mContext, EventTracker.EVENT_SHARE_MORE, EventTracker.SHARE_EVENT_TYPE, "更多分享");
                ConfigPrefs.put("videoId", mVideoEntity.getId());
                ConfigPrefs.put("userId", mVideoEntity.getUserId());

                try {
                    Intent mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This route shares the share_content and share_title string resources, not
                    // UrlShare.
                    mIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_content));
                    mIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share_title));
                    mIntent.setType("text/plain");
                    // Request code 2 marks the chooser result. Any exception from building or
                    // starting the intent is printed, and the popup is dismissed anyway.
                    mContext.startActivityForResult(Intent.createChooser(mIntent, mContext.getString(R.string.app_name)), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            // Unlike the other routes, this one does not dismiss, so the popup stays open after
            // the send intent or the store page starts.
            case R.id.tv_whatsapp_share:
                if (AppInstallUtils.isAppInstalled(mContext, "com.whatsapp")) {
                    whatsAppShare(UrlShare);
                } else {
                    launchAppDetail(mContext, "com.whatsapp");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the store details page for packageName, with the intent limited to the
     * com.android.vending package. A null or empty name returns at once, and any exception, such
     * as no activity to handle the intent, is swallowed.
     */
    public static void launchAppDetail(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }


    /**
     * Sends shareText as plain text straight to the com.whatsapp package; a failure to start it is
     * only logged under TAG.
     */
    public void whatsAppShare(String shareText) {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            mContext.startActivity(sendIntent);

        } catch (Exception e) {
            Logger.e(TAG, "whatsAppShare:" + e);
        }
    }

    /**
     * Later taps use the new entity for ids and title, but UrlShare keeps the old id until
     * showMoreWindow runs again.
     */
    public void setVideoBean(VideoEntity videoEntity) {
        this.mVideoEntity = videoEntity;
        this.mTitle = videoEntity.getTitle();
    }

    /**
     * Recycles and clears each bitmap that is set; when both are null this does nothing.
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

    public void setmDownloadVideoListener(DownloadVideoListener mDownloadVideoListener) {
        this.mDownloadVideoListener = mDownloadVideoListener;
    }

    public void setCompleteVideoListener(CompleteVideoListener mCompleteVideoListener) {
        this.mCompleteVideoListener = mCompleteVideoListener;
    }
}
