/** Stand-in for brucetoo VideoPlayer's RatioImageView: an ImageView whose height follows its width at a set ratio. */
package com.brucetoo.videoplayer.videomanage.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
    private int originalWidth;
    private int originalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps height = width * height / width of the given size, e.g. 16, 9 gives 405 for 720. */
    public void setOriginalSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (originalWidth > 0 && originalHeight > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * originalHeight / originalWidth);
        }
    }
}
