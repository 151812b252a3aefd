/** Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble): a Dialog shown in a BubbleLayout beside the clicked view, its arrow pointing at it. */
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    /** Where the bubble shows relative to the clicked view. */
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        clickedView = view;
        return (T) this;
    }

    /** The first position given is used. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        // HappyBubble instead tries the given positions in order and picks one the bubble fits in.
        if (positions != null && positions.length > 0 && positions[0] != null) {
            position = positions[0];
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T addContentView(View view) {
        contentView = view;
        return (T) this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            // A default BubbleLayout is always used here, while HappyBubble also lets
            // setBubbleLayout supply one.
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        placeBesideClickedView();
        super.show();
    }

    private void placeBesideClickedView() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (clickedView == null) {
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            return;
        }
        switch (position) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
            default:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int bw = bubbleLayout.getMeasuredWidth();
        int bh = bubbleLayout.getMeasuredHeight();
        int[] loc = new int[2];
        clickedView.getLocationOnScreen(loc);
        int cx = loc[0] + clickedView.getWidth() / 2;
        int cy = loc[1] + clickedView.getHeight() / 2;
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = loc[0] - bw;
                y = cy - bh / 2;
                break;
            case RIGHT:
                x = loc[0] + clickedView.getWidth();
                y = cy - bh / 2;
                break;
            case BOTTOM:
                x = cx - bw / 2;
                y = loc[1] + clickedView.getHeight();
                break;
            default:
                x = cx - bw / 2;
                y = loc[1] - bh;
                break;
        }
        x = Math.max(0, Math.min(x, dm.widthPixels - bw));
        y = Math.max(0, Math.min(y, dm.heightPixels - bh));
        // The arrow points at the clicked view's centre even when the bubble was pushed back on screen.
        if (position == Position.TOP || position == Position.BOTTOM) {
            bubbleLayout.setLookPosition(cx - x);
        } else {
            bubbleLayout.setLookPosition(cy - y);
        }
        params.gravity = Gravity.TOP | Gravity.START;
        // No extra offset is added, unlike HappyBubble, whose setOffsetX and setOffsetY shift the
        // bubble.
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
