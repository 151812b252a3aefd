/*
 * Displays a centered prompt with an icon, a title, a message and two buttons, inflated from
 * dialog_tips inside the BaseDialog panel and animated from the middle. Because the base
 * constructor calls customPanel, the views are bound before this class's constructor body, and the
 * setters can be used right away. A button press saves the pressed view and begins the animated
 * dismissal. After the exit animation, onDismissed forwards left or right to the
 * OnButtonClickListener, if one was given.
 */
package yk.videochat.view.dialog;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yk.videochat.pk.R;

public class TipsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May be null, as with the one-argument constructor. Button presses then only close the
     * dialog.
     */
    private OnButtonClickListener onButtonClickListener;


    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_message;
    private Button btn_left;
    private Button btn_right;

    /**
     * The button that began the current dismissal. onDismissed reads and clears it, so a
     * background-tap dismissal produces no callback.
     */
    private View view;


    /**
     * Passes a non-fullscreen theme, animation 1 (the middle pair, since it is not BaseDialog's
     * bottom value 0) and R.color.translucent as the background override. There is no listener.
     */
    public TipsDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar, Gravity.CENTER,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                1, false, R.color.translucent);
    }


    /**
     * isTransparent sets both the status-bar color chosen in BaseDialog and the ownBgColor
     * background. isFullscreen on API 21+ makes the status bar transparent and turns off
     * root_layout's system-window fitting, so the root spans the area under the bar.
     */
    public TipsDialog(Context context, boolean isTransparent, boolean isFullscreen,
                      OnButtonClickListener onButtonClickListener) {
        super(context, android.R.style.Theme_Light_NoTitleBar, Gravity.CENTER,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                1, isTransparent, isTransparent ? R.color.transparent : R.color.translucent);
        this.onButtonClickListener = onButtonClickListener;
        if (isFullscreen && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置系统状态栏
            window.setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
            // Found because BaseDialog set the content view before this constructor body runs.
            View view = this.findViewById(R.id.root_layout);
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }

    }

    /**
     * Fullscreen theme with a translucent background. On API 21+ it always applies the transparent
     * status bar without root fitting.
     */
    public TipsDialog(Context context, OnButtonClickListener onButtonClickListener) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen, Gravity.CENTER,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                1, false, R.color.translucent);
        this.onButtonClickListener = onButtonClickListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置系统状态栏
            window.setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
            View view = this.findViewById(R.id.root_layout);
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }

    /**
     * Calls with a String land on this overload and set the panel title. A CharSequence that is
     * not statically a String resolves to Dialog.setTitle(CharSequence), which changes the window
     * title.
     */
    public void setTitle(String text) {
        tv_name.setText(text);
    }

    /**
     * Overrides Dialog.setTitle(int), routing a string resource to the panel's title view.
     */
    @Override
    public void setTitle(int id) {
        tv_name.setText(id);
    }

    public void setIcon(int id) {
        iv_icon.setImageResource(id);
    }

    public void setMessage(String text) {
        tv_message.setText(text);
    }

    /**
     * Keeps any spans in the message.
     */
    public void setMessage(SpannableString text) {
        tv_message.setText(text);
    }

    public void setMessage(int id) {
        tv_message.setText(id);
    }

    public void setLeftButtonName(String text) {
        btn_left.setText(text);
    }

    public void setLeftButtonName(int id) {
        btn_left.setText(id);
    }

    public void setRightButtonName(String text) {
        btn_right.setText(text);
    }

    public void setRightButtonName(int id) {
        btn_right.setText(id);
    }


    @Override
    protected View customPanel() {
        LinearLayout ll_root_view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_tips,
                null);
        iv_icon = (ImageView) ll_root_view.findViewById(R.id.iv_icon);
        tv_name = (TextView) ll_root_view.findViewById(R.id.tv_name);
        tv_message = (TextView) ll_root_view.findViewById(R.id.tv_message);
        btn_left = (Button) ll_root_view.findViewById(R.id.btn_left);
        btn_right = (Button) ll_root_view.findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        return ll_root_view;
    }


    @Override
    public void onClick(View v) {
        // Saves the view instead of notifying now, so the listener runs only after the exit
        // animation has ended and the window is gone.
        this.view = v;
        dismiss();
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        // Picks the callback by matching the view id. A view that matches neither button id is
        // ignored.
        if (view != null && onButtonClickListener != null) {
            if (R.id.btn_left == view.getId()) {
                onButtonClickListener.onLeftButtonClick();
            } else if (R.id.btn_right == view.getId()) {
                onButtonClickListener.onRightButtonClick();
            }
        }
        // Cleared so that a later dismissal, for example from a background tap, does not replay
        // this callback.
        this.view = null;
    }


    public interface OnButtonClickListener {
        public void onLeftButtonClick();

        public void onRightButtonClick();
    }
}
