/*
 * Shows a bottom-anchored dialog with one text field and a send icon, set up by newInstance and
 * setSendListener before it is shown. On send, empty text raises a toast and keeps the dialog
 * open. Otherwise the text and the three stored values go to the listener, and the dialog closes.
 * The video, comment and type are plain fields rather than arguments, so they live only as long as
 * this instance.
 */
package yk.videochat.view;

import android.app.Dialog;
import android.widget.Toast;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import yk.videochat.bean.CommentBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.pk.R;
import app.videochat.utils.ToastUtils;

/**
 * Bottom input for a comment on a video (type 0) or a reply to a comment (type 1). The text is
 * handed to the SendListener together with the video, the comment and the type.
 */
public class CommentDialog extends DialogFragment {

    public interface SendListener {
        void sendComment(String content, VideoEntity video, CommentBean comment, int type);
    }

    /**
     * Set only by newInstance, not through a Bundle, so a re-created fragment starts with the
     * references null and type 0.
     */
    private VideoEntity video;
    private CommentBean comment;
    private int type;
    private SendListener sendListener;

    /**
     * The three values are handed back untouched in sendComment; this class never reads them
     * itself.
     */
    public static CommentDialog newInstance(VideoEntity video, CommentBean comment, int type) {
        CommentDialog dialog = new CommentDialog();
        dialog.video = video;
        dialog.comment = comment;
        dialog.type = type;
        return dialog;
    }

    /**
     * Must be called after newInstance and before the fragment is created, because onCreate
     * dismisses an instance that has no listener.
     */
    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by a turn of the phone, the input has lost its video and its listener: it
        // closes rather than offer a Send that drops the text.
        if (sendListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root the layout's own root params are dropped, and the window layout set
        // below decides the size.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment, null);
        dialog.setContentView(view);
        final EditText input = (EditText) view.findViewById(R.id.dialog_comment_content);
        view.findViewById(R.id.iv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is not trimmed, so a text of only spaces passes the empty check and
                // is sent.
                String content = input.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showWithDuration(getResources().getString(R.string.no_comment), Toast.LENGTH_SHORT);
                    return;
                }
                // Checked again because a re-created instance has no listener; the text is then
                // dropped, but the dialog still closes.
                if (sendListener != null) {
                    sendListener.sendComment(content, video, comment, type);
                }
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrapped height lay the input out as a bar along the
            // screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // STATE_VISIBLE opens the keyboard together with the dialog, and ADJUST_RESIZE shrinks
            // the window so the bar stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }
}
