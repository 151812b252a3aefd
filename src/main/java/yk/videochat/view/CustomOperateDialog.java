/*
 * Builds a bubble dialog whose only content is one padded black text button. Its label is chosen
 * once in the constructor from isVideo and the video's owner. A tap does no work itself: it
 * forwards the captured video to the listener set with setClickListener, and the bubble is not
 * dismissed here.
 */
package yk.videochat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleDialog;

import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.UserUtils;

/**
 * Bubble with one action beside the clicked view. For a video it offers delete (own video) or
 * report (anyone else's); for a user it offers block. The tap goes to OnClickCustomButtonListener
 * with the video.
 */
public class CustomOperateDialog extends BubbleDialog {

    public interface OnClickCustomButtonListener {
        void onClick(VideoEntity videoEntity);
    }

    private OnClickCustomButtonListener clickListener;

    public CustomOperateDialog(Context context, final VideoEntity videoEntity, boolean isVideo) {
        super(context);
        TextView button = new TextView(context);
        // Converts 12 dp to pixels for the current screen, for example 36 px at density 3, with
        // half of that, 18 px, above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setTextColor(Color.BLACK);
        if (!isVideo) {
            button.setText(R.string.add_black);
        } else if (videoEntity.getUserId() == UserUtils.getCurrentUser(context).getId()) {
            button.setText(R.string.delete);
        } else {
            button.setText(R.string.jubao);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (clickListener != null) {
                    clickListener.onClick(videoEntity);
                }
            }
        });
        addContentView(button);
    }

    public void setClickListener(OnClickCustomButtonListener clickListener) {
        this.clickListener = clickListener;
    }
}
