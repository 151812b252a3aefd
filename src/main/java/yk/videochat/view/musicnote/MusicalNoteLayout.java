package yk.videochat.view.musicnote;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import yk.videochat.pk.R;

/**
 * Spinning record (the music cover or the author's avatar) with music notes floating up from it
 * while the layout is on screen.
 */
public class MusicalNoteLayout extends RelativeLayout {
    private static final long NOTE_INTERVAL = 1200;

    private CircleImageView discView;
    private ObjectAnimator discAnimator;

    private final Runnable noteRunnable = new Runnable() {
        @Override
        public void run() {
            addNote();
            postDelayed(this, NOTE_INTERVAL);
        }
    };

    public MusicalNoteLayout(Context context) {
        this(context, null);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        discView = new CircleImageView(context);
        discView.setImageResource(R.mipmap.default_avate);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(discView, params);
        discAnimator = ObjectAnimator.ofFloat(discView, "rotation", 0f, 360f);
        discAnimator.setDuration(6000);
        discAnimator.setRepeatCount(ValueAnimator.INFINITE);
        discAnimator.setInterpolator(new LinearInterpolator());
    }

    public void setImageBitmap(Bitmap bitmap) {
        discView.setImageBitmap(bitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        discAnimator.start();
        removeCallbacks(noteRunnable);
        post(noteRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        discAnimator.cancel();
        removeCallbacks(noteRunnable);
    }

    /** One note rises up and to the left of the record, turning and fading, then is removed. */
    private void addNote() {
        if (getWidth() == 0) {
            return;
        }
        final ImageView note = new ImageView(getContext());
        note.setImageResource(R.mipmap.music);
        int size = getWidth() / 2;
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(note, params);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(note, "translationX", 0f, -getWidth()),
                ObjectAnimator.ofFloat(note, "translationY", 0f, -getHeight() * 1.5f),
                ObjectAnimator.ofFloat(note, "rotation", 0f, -30f),
                ObjectAnimator.ofFloat(note, "alpha", 1f, 0f));
        set.setDuration(3000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(note);
            }
        });
        set.start();
    }
}
