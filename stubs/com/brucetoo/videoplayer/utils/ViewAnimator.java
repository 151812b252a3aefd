/** Stand-in for brucetoo VideoPlayer's ViewAnimator: sets translations on a view at once, or animates its translationY. */
package com.brucetoo.videoplayer.utils;

import android.view.View;

public class ViewAnimator {
    private static final long DURATION_MS = 300;
    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    /** Continues the chain on another view. */
    public ViewAnimator andPutOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translation(float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
        return this;
    }

    public AnimatorExecutor animate() {
        return new AnimatorExecutor(view);
    }

    public static class AnimatorExecutor {
        private final View view;

        AnimatorExecutor(View view) {
            this.view = view;
        }

        public AnimatorExecutor translationY(float from, float to) {
            view.setTranslationY(from);
            view.animate().translationY(to).setDuration(DURATION_MS).start();
            return this;
        }

        public AnimatorExecutor translationY(float to) {
            view.animate().translationY(to).setDuration(DURATION_MS).start();
            return this;
        }
    }
}
