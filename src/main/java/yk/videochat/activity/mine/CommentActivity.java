/*
 * Runs a star-rating prompt. After the first layout, the panel grows in from the bottom, then a
 * hand animation taps down and up. The five stars then light one after another, reset, and the
 * sequence repeats with a one-second pause until the user chooses a rating. Tapping any star, or
 * the hand, sets the rating, which ends the loop through the stopped flag checked at every
 * animation callback and enables the OK button. OK plays an exit animation and then opens the
 * app's store page for four or five stars, or the feedback screen for fewer. The back key plays
 * the same exit without acting on the rating.
 */
package yk.videochat.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import yk.videochat.base.BaseActivity;
import yk.videochat.pk.R;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.EventTracker;
import app.videochat.utils.RatingDialogs;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_grey_star1)
    ImageView ivGreyStar1;
    @BindView(R.id.iv_grey_star2)
    ImageView ivGreyStar2;
    @BindView(R.id.iv_grey_star3)
    ImageView ivGreyStar3;
    @BindView(R.id.iv_grey_star4)
    ImageView ivGreyStar4;
    @BindView(R.id.iv_grey_star5)
    ImageView ivGreyStar5;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.iv_hand)
    ImageView ivHand;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Only the first hand round starts without the one-second pause.
     */
    private boolean firstAnimation = true;
    /**
     * Set once a rating is chosen; every pending animation callback checks it and returns, which
     * breaks the demo loop.
     */
    private boolean stopped = false;
    /**
     * Minus one means no star chosen yet; the OK button stays disabled until setRating replaces it
     * with 1 to 5.
     */
    private int starRating = -1;
    /**
     * Guards exitWithAnimation so repeated OK taps or back presses start only one exit.
     */
    private boolean finishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(-1, -1);
        EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION_VIEW, "五角星弹窗");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(this);
        ivHand.setOnClickListener(this);
        ivStar1.setOnClickListener(this);
        ivStar2.setOnClickListener(this);
        ivStar3.setOnClickListener(this);
        ivStar4.setOnClickListener(this);
        ivStar5.setOnClickListener(this);
        ivGreyStar1.setOnClickListener(this);
        ivGreyStar2.setOnClickListener(this);
        ivGreyStar3.setOnClickListener(this);
        ivGreyStar4.setOnClickListener(this);
        ivGreyStar5.setOnClickListener(this);
        // Waits for the first layout pass so the panel animation starts once the views have sizes;
        // the listener removes itself so the panel is shown only once.
        ivHand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16; older devices need the deprecated
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivHand.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ivHand.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                showCommentPanel();

            }
        });
    }

    private void showCommentPanel() {
        flComment.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.grow_from_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hand loop begins only after the panel has fully grown in.
                playHandAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flComment.startAnimation(anim);
    }

    private void playHandAnimation() {
        // Returns at once if the user has already rated.
        if (stopped)
            return;
        final Animation handDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.hand_down_anim);
        final Animation handUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.hand_up_anim);

        // Every round after the first one starts with a pause
        if (!firstAnimation) {
            handDownAnim.setStartOffset(1000);
        }
        firstAnimation = false;

        handDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (stopped)
                    return;
                // Down then up: the up animation starts only from the end of the down animation.
                ivHand.startAnimation(handUpAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        handUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (stopped)
                    return;
                // After the hand lifts, the star sweep plays, and that sweep calls back into
                // playHandAnimation, which closes the loop.
                animateStars();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivHand.startAnimation(handDownAnim);
    }

    private void animateStars() {
        if (stopped)
            return;
        // Star i starts i * 120 ms after the first, giving 0, 120, 240, 360 and 480 ms.
        for (int i = 0; i < 5; i++) {
            View starView = null;
            int offset = 0;
            switch (i) {
                case 0:
                    offset = 0;
                    ivStar1.setVisibility(View.VISIBLE);
                    starView = ivStar1;
                    break;
                case 1:
                    offset = 120;
                    ivStar2.setVisibility(View.VISIBLE);
                    starView = ivStar2;
                    break;
                case 2:
                    offset = 240;
                    ivStar3.setVisibility(View.VISIBLE);
                    starView = ivStar3;
                    break;
                case 3:
                    offset = 360;
                    ivStar4.setVisibility(View.VISIBLE);
                    starView = ivStar4;
                    break;
                case 4:
                    offset = 480;
                    ivStar5.setVisibility(View.VISIBLE);
                    starView = ivStar5;
                    break;
            }
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rate_anim);
            // Fill-after keeps each star in its animated end state until the last one finishes.
            anim.setFillAfter(true);
            anim.setStartOffset(offset);
            // All stars use the same animation and the fifth has the largest offset, so its end
            // marks the end of the whole sweep; only it gets a listener.
            if (i == 4) {
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (stopped)
                            return;
                        // Clears the held end states and hides the stars before the next round,
                        // which starts after the one-second offset.
                        ivStar1.clearAnimation();
                        ivStar1.setVisibility(View.INVISIBLE);

                        ivStar2.clearAnimation();
                        ivStar2.setVisibility(View.INVISIBLE);
                        ivStar3.clearAnimation();
                        ivStar3.setVisibility(View.INVISIBLE);
                        ivStar4.clearAnimation();
                        ivStar4.setVisibility(View.INVISIBLE);
                        ivStar5.clearAnimation();
                        ivStar5.setVisibility(View.INVISIBLE);

                        playHandAnimation();
                    }
                });
            }
            starView.startAnimation(anim);
        }
    }

    /**
     * starNum is 1 to 5, as passed from onClick.
     */
    private void setRating(int starNum) {
        starRating = starNum;
        btnOk.setEnabled(true);
        // Setting stopped first makes any in-flight hand or star callback return instead of
        // restarting the loop.
        stopped = true;
        // The demo stars and the hand are cleared first so the chosen rating starts from a blank
        // row.
        ivStar1.clearAnimation();
        ivStar1.setVisibility(View.INVISIBLE);

        ivStar2.clearAnimation();
        ivStar2.setVisibility(View.INVISIBLE);

        ivStar3.clearAnimation();
        ivStar3.setVisibility(View.INVISIBLE);

        ivStar4.clearAnimation();
        ivStar4.setVisibility(View.INVISIBLE);

        ivStar5.clearAnimation();
        ivStar5.setVisibility(View.INVISIBLE);
        ivHand.clearAnimation();
        ivHand.setVisibility(View.GONE);

        // Lights only the first starNum stars with the same stagger; for example, 3 animates stars
        // 1 to 3 at 0, 120 and 240 ms and leaves 4 and 5 hidden.
        for (int i = 0; i < starNum; i++) {
            View starView = null;
            int offset = 0;
            switch (i) {
                case 0:
                    offset = 0;
                    ivStar1.setVisibility(View.VISIBLE);
                    starView = ivStar1;
                    break;
                case 1:
                    offset = 120;
                    ivStar2.setVisibility(View.VISIBLE);
                    starView = ivStar2;
                    break;
                case 2:
                    offset = 240;
                    ivStar3.setVisibility(View.VISIBLE);
                    starView = ivStar3;
                    break;
                case 3:
                    offset = 360;
                    ivStar4.setVisibility(View.VISIBLE);
                    starView = ivStar4;
                    break;
                case 4:
                    offset = 480;
                    ivStar5.setVisibility(View.VISIBLE);
                    starView = ivStar5;
                    break;
            }
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rate_anim);
            anim.setFillAfter(true);
            anim.setStartOffset(offset);
            starView.startAnimation(anim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The lit star and the grey star at the same position give the same rating.
            case R.id.iv_star1:
            case R.id.iv_grey_star1:

                setRating(1);
                EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "1 star");
                break;
            case R.id.iv_star2:
            case R.id.iv_grey_star2:
                setRating(2);
                EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "2 star");
                break;
            case R.id.iv_star3:
            case R.id.iv_grey_star3:
                setRating(3);
                EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "3 star");
                break;
            case R.id.iv_star4:
            case R.id.iv_grey_star4:
                setRating(4);
                EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "4 star");
                break;
            case R.id.iv_star5:
            // Tapping the hand counts as a five-star rating.
            case R.id.iv_hand:
            case R.id.iv_grey_star5:
                setRating(5);
                EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "5 star");
                break;
            case R.id.btn_ok:
                // Reached only after a rating, since the button is enabled in setRating.
                exitWithAnimation(true);
                break;
            default:
                break;
        }
    }

    /**
     * sendRating is true from the OK button and false from the back key; in both cases the screen
     * finishes only after the exit animation ends.
     */
    private void exitWithAnimation(final boolean sendRating) {
        if (finishing)
            return;
        finishing = true;
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.activity_finish_anim);

        // Fill-after keeps the root layout in its end state so it does not snap back before finish
        // runs.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (sendRating) {
                    // Four or five stars go to the store page and mark the prompt as commented;
                    // for example, a rating of 4 opens the store, while 3 opens feedback.
                    if (starRating > 3) {
                        RatingDialogs.setCommented(mContext, true);
                        AppInstallUtils.openUrl(mContext, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "RATE to googleplay");
                    } else {
                        startActivity(new Intent(mContext, FeedBackActivity.class));
                        EventTracker.trackEvent(mContext, EventTracker.CATEGORY, EventTracker.ACTION, "RATE to feedback");
                    }
                }
                finish();
                overridePendingTransition(-1, -1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootLayout.startAnimation(anim);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the screen closes through the exit animation
        // rather than at once.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitWithAnimation(false);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
}
