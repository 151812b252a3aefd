/*
 * Builds a horizontal row in code: a 40 dp icon, the gift name and a yellow count. Callers pair
 * setGift and addNum with show. setGift decides whether the count continues, addNum raises and
 * prints it, and show makes the row visible and restarts a three-second timer. When the timer
 * expires, hideRunnable hides the row and zeroes the count; detaching from the window cancels the
 * timer.
 */
package yk.videochat.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import yk.videochat.bean.GiftBean;

/**
 * Banner that slides in with the gift just sent and its combo count ("x3"), and hides itself a
 * few seconds after the last show().
 */
public class GiftItemView extends LinearLayout {
    /**
     * Milliseconds the banner stays up after the last show().
     */
    private static final long SHOW_TIME = 3000;

    private ImageView ivGift;
    private TextView tvName;
    private TextView tvNum;
    private GiftBean gift;
    /**
     * The running combo total, reset by a different gift or by the hide timer.
     */
    private int num;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
            // For example, three sends of one gift with addNum(1) inside the window show x1, x2,
            // x3. Once the timer has fired, the next send shows x1 again.
            num = 0;
        }
    };

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        ivGift = new ImageView(context);
        addView(ivGift, new LayoutParams(size, size));
        tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        // size / 4 gives a 10 dp gap on each side of the name.
        tvName.setPadding(size / 4, 0, size / 4, 0);
        addView(tvName);
        tvNum = new TextView(context);
        tvNum.setTextColor(Color.YELLOW);
        tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(tvNum);
        setVisibility(INVISIBLE);
    }

    /**
     * Shows this gift; another gift than the last one starts the count again.
     */
    public void setGift(GiftBean giftBean) {
        // A null on either side also resets the count, so setGift(null) zeroes it while the last
        // name and icon stay on screen.
        if (gift == null || giftBean == null || gift.getId() != giftBean.getId()) {
            num = 0;
        }
        gift = giftBean;
        if (giftBean != null) {
            tvName.setText(giftBean.getName());
            Glide.with(getContext()).load(giftBean.getIcon()).fitCenter().into(ivGift);
        }
    }

    public void addNum(int count) {
        num += count;
        // The text changes only here, so after a reset the old total stays visible until the next
        // addNum.
        tvNum.setText("x" + num);
    }

    public void show() {
        // Removing the pending hide first means repeated shows extend the stay instead of stacking
        // timers.
        removeCallbacks(hideRunnable);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            // Slides in from one screen width to the left over 300 ms, but only when the row was
            // hidden; a show while it is visible only extends the time.
            ObjectAnimator.ofFloat(this, "translationX", -getResources().getDisplayMetrics().widthPixels, 0).setDuration(300).start();
        }
        postDelayed(hideRunnable, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the pending hide from running on a detached view.
        removeCallbacks(hideRunnable);
    }
}
