/** Stand-in for GoodView (com.wx.goodview): a popup over a view showing a text or image that rises and fades out. */
package com.wx.goodview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    /**
     * The rise and duration are fixed here; the real GoodView lets setDistance and setDuration
     * change them.
     */
    private static final int DISTANCE_DP = 60;
    private static final long DURATION_MS = 800;

    private final Context context;
    private final FrameLayout container;
    private View content;
    private ValueAnimator animator;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        container = new FrameLayout(context);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);
        setTextInfo("+1", Color.RED, 18);
    }

    /** Shows the given text in the given color and size (sp). */
    public void setTextInfo(String text, int textColor, int textSize) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        setContent(textView);
    }

    /** Shows the given image instead of text. */
    public void setImage(Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        setContent(imageView);
    }

    private void setContent(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = view;
    }

    /** Shows the popup centred above the view, then moves it up while fading it out. */
    public void show(View anchor) {
        if (animator != null) {
            animator.cancel();
        }
        if (isShowing()) {
            dismiss();
        }
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final int x = location[0] + (anchor.getWidth() - container.getMeasuredWidth()) / 2;
        final int y = location[1] - container.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        final float distance = DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        content.setAlpha(1f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (float) animation.getAnimatedValue();
                content.setAlpha(1f - rate);
                if (isShowing()) {
                    update(x, (int) (y - distance * rate), -1, -1);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        animator.start();
    }
}
