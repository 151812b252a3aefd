/*
 * Draws hearts on top of its children. A fixed heart near the right edge is added on the first
 * draw. Each touch adds another heart at the touch point that pops in, tilts, rises, grows and
 * fades before it is removed. The static helpers build linear ObjectAnimators for scale,
 * translation, alpha and rotation, and onTouchEvent combines them into one AnimatorSet per touch.
 */
package yk.videochat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Random;

import yk.videochat.pk.R;

public class Love extends RelativeLayout {
    private Context mContext;
    // The still heart is added on the first draw only; adding it on every draw would stack views
    // and redraw without end. A subclass without the still heart sets it up front.
    protected boolean heartAdded;

    public Love(Context context) {
        super(context);
        initView(context);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public Love(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (heartAdded) {
            return;
        }
        heartAdded = true;
        final ImageView imageView = new ImageView(mContext);
        // Placed during draw because width and height are known only after layout; in a 1080 by
        // 1920 view the 100 px heart sits at left 880, top 660.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(100, 100);
        layoutParams.leftMargin = this.getWidth() - 200;
        layoutParams.topMargin = this.getHeight() / 2 - 300;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.heart_red));
        imageView.setLayoutParams(layoutParams);

        this.addView(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "这里是点击爱心的动画，待展示", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //红心飘浮的角度
    float[] num = {-30f, -20f, 0f, 20f, 30f};

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event that reaches this method adds a heart; the action type is not checked.
        final ImageView imageView = new ImageView(mContext);
        android.widget.RelativeLayout.LayoutParams linearParams = new LayoutParams(300, 300);
        // The 300 px heart is centred on the touch x and ends at the touch y: a touch at (500,
        // 800) puts it at left 350, top 500.
        linearParams.leftMargin = (int) event.getX() - 150;
        linearParams.topMargin = (int) event.getY() - 300;

        imageView.setImageDrawable(this.getResources().getDrawable(R.mipmap.heart_red));
        imageView.setLayoutParams(linearParams);
        this.addView(imageView);

        AnimatorSet animatorSet = new AnimatorSet();
        // All animators start together and differ only by delay. From 0 to 100 ms the heart scales
        // 2 to 0.9 and fades in, and from 150 to 200 ms it scales 0.9 to 1. From 400 ms it rises
        // 600 px over 800 ms, fades out by 700 ms and grows to 3x by 1100 ms.
        animatorSet.play(scale(imageView, "scaleX", 2, 0.9f, 100, 0))
                .with(scale(imageView, "scaleY", 2, 0.9f, 100, 0))
                .with(rotation(imageView, 0, 0, num[new Random().nextInt(4)]))//旋转的角度
                .with(alpha(imageView, 0f, 1f, 100, 0))
                .with(scale(imageView, "scaleX", 0.9f, 1.0f, 50, 150))
                .with(scale(imageView, "scaleY", 0.9f, 1.0f, 50, 150))

                .with(translationY(imageView, 0f, -600f, 800, 400))
                .with(alpha(imageView, 1f, 0f, 300, 400))
                .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));

        animatorSet.start();
        // Added after start but still called, since the set ends about 1200 ms later; removing the
        // heart then keeps finished hearts from piling up as children.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout drops the child without requesting a new layout pass.
                removeViewInLayout(imageView);
            }
        });
        return super.onTouchEvent(event);
    }

    /**
     * Each helper animates the named float property between two values, linear in time, with
     * duration and start delay in milliseconds.
     */
    public static ObjectAnimator scale(View view, String propertyName, float start, float end, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, new float[]{start, end});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationX(View view, float start, float end, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator translationY(View view, float start, float end, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{start, end});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator alpha(View view, float start, float end, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{start, end});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * With a single value the rotation runs from the view's current angle to that value; the
     * identity interpolator is linear, like the other helpers.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", values);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }

}
