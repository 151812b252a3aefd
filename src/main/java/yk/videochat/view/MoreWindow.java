/*
 * Shows a popup at the bottom of the screen. Each showMoreWindow call inflates its content fresh,
 * with three tappable items that open a VIP dialog, ChooseMusicActivity or ChooseFileActivity, and
 * a close button that plays a staggered slide-out before dismissing. init must run first: it reads
 * the status bar height and screen width from the activity and gives the window its size, which
 * showMoreWindow then uses. The slide animations run through one Handler that posts a delayed step
 * for each child view. destroy releases any held bitmaps.
 */
package yk.videochat.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yk.videochat.activity.ChooseFileActivity;
import yk.videochat.activity.ChooseMusicActivity;
import yk.videochat.pk.R;
import app.videochat.utils.EventTracker;

/**
 * The window itself is the click listener for the item views, so onClick dispatches on the clicked
 * view's id.
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {
    private String TAG = MoreWindow.class.getSimpleName();
    Activity mContext;
    private Bitmap mBitmap = null;

    private Bitmap overlay = null;

    private int mWidth;
    private int mHeight;
    private int statusBarHeight;
    /**
     * Bound to the looper of the thread that constructs the window; every delayed animation step
     * posted here runs on that thread and changes views.
     */
    private Handler mHandler = new Handler();

    public MoreWindow(Activity context) {
        mContext = context;
    }


    public void init() {
        Rect frame = new Rect();
        // The top of the visible display frame is taken as the status bar height and later passed
        // as the y offset to showAtLocation.
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        // Height is a fixed 680 pixels, not derived from the display, while the width spans the
        // full screen width.
        mHeight =680;
        this.setWidth(mWidth);
        this.setHeight(mHeight);
    }

    /**
     * Builds a set sharing one interpolator: a 300 ms vertical slide from start to end, plus a -10
     * to 2 pixel nudge that starts at 250 ms and lasts 100 ms, overlapping the slide's last 50 ms.
     */
    private Animation showAnimation1(View view, int start, int end) {
        AnimationSet set = new AnimationSet(true);

        TranslateAnimation animationTranslate = new TranslateAnimation(0, 0,
                start, end);
        animationTranslate.setDuration(300);

        TranslateAnimation animationTranslate1 = new TranslateAnimation(0, 0,
                -10, 2);
        animationTranslate1.setDuration(100);
        animationTranslate1.setStartOffset(250);
        set.addAnimation(animationTranslate1);

        set.addAnimation(animationTranslate);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        return set;
    }

    /**
     * 显示PopupWindow
     */
    public void showMoreWindow(View anchor, int screenShoot) {
        // Inflating with a null root means the root element's layout attributes are not applied,
        // and each call builds a new view tree that replaces the previous content.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.center_music_more_window, null);
        setContentView(layout);

        ImageView backBtn = (ImageView) layout.findViewById(R.id.center_music_window_close);

        TextView tvOnline = (TextView) layout.findViewById(R.id.more_window_online);
        TextView tvDelete = (TextView) layout.findViewById(R.id.more_window_delete);
        ImageView ivVip = (ImageView) layout.findViewById(R.id.iv_vip_go);
        ivVip.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvOnline.setOnClickListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the close sequence only while the window is still showing.
                if (isShowing()) {
                    closeAnimation(layout);
                }
            }
        });

        setOutsideTouchable(true);
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21以上
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, statusBarHeight);

    }

    /**
     * Entrance sequence: every child except the close button is hidden, then revealed and slid up
     * from 600 pixels below its place over 300 ms. Child i starts i * 50 ms after the call, so the
     * child at index 2 starts at 100 ms; the skipped close button's index still counts toward the
     * delay.
     */
    private void showAnimation(final ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(MoreWindow.this);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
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
     * Exit sequence in reverse order: child i starts its 200 ms slide down by 600 pixels after
     * (count - i - 1) * 30 ms. With 4 children, indices 3, 2, 1 and 0 start at 0, 30, 60 and 90
     * ms, and each child turns invisible when its slide ends.
     */
    private void closeAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);

            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            child.setOnClickListener(MoreWindow.this);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                    fadeAnim.setDuration(200);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();

                    fadeAnim.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });

                }
            }, (layout.getChildCount() - i - 1) * 30);


            // One dismiss is posted per child at (count - i) * 30 + 80 ms; with 4 children these
            // fall at 200, 170, 140 and 110 ms.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }
            }, (layout.getChildCount() - i) * 30 + 80);

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vip_go:
                VipDialog vipDialog = new VipDialog();
                // The dialog is attached through the activity's framework fragment manager under
                // the tag "dialog"; the popup stays open in this branch.
                vipDialog.show(mContext.getFragmentManager(), "dialog");
                break;
            // Each launching branch logs an analytics event, starts its activity and then
            // dismisses the popup.
            case R.id.more_window_delete:
                EventTracker.track(mContext, EventTracker.SHOOT_VIDEO_EVENT, EventTracker.EVENT_NAME_KEY, "拍摄视频");

                Intent intent = new Intent(mContext, ChooseMusicActivity.class);
                mContext.startActivity(intent);
                // Applies the activity_in enter animation to the new screen and no exit animation
                // to the current one.
                mContext.overridePendingTransition(R.anim.activity_in, 0);

                dismiss();
                break;

            case R.id.more_window_online: //本地文件
                EventTracker.track(mContext, EventTracker.LOCAL_VIDEO_EVENT, EventTracker.EVENT_NAME_KEY, "本地视频");

                Intent i = new Intent(mContext, ChooseFileActivity.class);
                mContext.startActivity(i);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Recycles any held bitmap and nulls the field, so a second call does nothing; System.gc only
     * requests a collection.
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


}
