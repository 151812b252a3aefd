/*
 * Builds an animated dialog whose window holds a full-size background view and a panel that
 * subclasses supply through customPanel. Each constructor stores its options and then calls
 * initViews. initViews hides the soft keyboard, sets the content that createView builds and styles
 * the status bar, all before any subclass constructor body runs. show fades the background in and
 * grows the panel. dismiss plays the reverse animations and leaves the real Dialog dismissal and
 * the onDismissed hook to the end of the exit animation. The mDismissed flag ties the two
 * together.
 */
package yk.videochat.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import yk.videochat.pk.R;

public class BaseDialog extends Dialog {

    protected Context mContext;// Context

    private View mBg;// 背景
    private LinearLayout mPanel;

    /**
     * True until show runs, and true again only once the exit animation ends. show returns early
     * while it is false and dismiss returns early while it is true, so the first call that has any
     * effect is show.
     */
    private boolean mDismissed = true;// 初始取消状态
    /**
     * Read by the background's click handler. After setCancelableOnTouchMenuOutside(false), taps
     * outside the panel do nothing.
     */
    private boolean mCancelableOnTouchOutside = true;// 触摸菜单之外退出

    private int gravity = Gravity.BOTTOM;// 菜单显示的Gravity,默认显示在底部
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;// 默认为全屏
    /**
     * width and height become the panel's FrameLayout size and are read once in createView.
     * Constructors that take these values assign them before initViews, so the panel gets the
     * passed values rather than these defaults.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int MIDDLE = 1;
    private final int BOTTOM = 0;
    /**
     * Selects the animation pair in show and dismiss. BOTTOM (0) picks the _from_bottom
     * animations, and any other value, such as the 1 the tips dialogs pass, picks the _from_middle
     * ones.
     */
    private int animat = BOTTOM;
    private boolean isTransparent;//是否透明背景
    /**
     * A color resource id. When it is not 0, it replaces the background that isTransparent chose.
     * For example, R.color.translucent with isTransparent false ends in the same translucent
     * background, set twice.
     */
    private int ownBgColor = 0;


    /**
     * Every constructor assigns its fields before initViews, because createView reads gravity,
     * width, height, isTransparent and ownBgColor while building the views. The window gravity is
     * always BOTTOM. The gravity field only positions the panel inside the full-size root.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public BaseDialog(Context context, int theme, int gravity, int width, int height, int animat) {
        super(context, theme);
        this.mContext = context;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        this.animat = animat;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public BaseDialog(Context context, int theme, int gravity, int width, int height, int animat,
                      boolean isTransparent, int ownBgColor) {
        super(context, theme);
        this.mContext = context;
        this.gravity = gravity;
        this.width = width;
        this.height = height;
        this.animat = animat;
        this.isTransparent = isTransparent;
        this.ownBgColor = ownBgColor;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public BaseDialog(Context context, int theme, boolean isTransparent) {
        super(context, theme);
        this.mContext = context;
        this.isTransparent = isTransparent;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public BaseDialog(Context context, int theme, boolean isTransparent, int ownBgColor) {
        super(context, theme);
        this.mContext = context;
        this.isTransparent = isTransparent;
        this.ownBgColor = ownBgColor;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public BaseDialog(Context context, int theme, boolean isTransparent, int ownBgColor,
                      int gravity) {
        super(context, theme);
        this.mContext = context;
        this.isTransparent = isTransparent;
        this.ownBgColor = ownBgColor;
        this.gravity = gravity;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    public void setTransBg(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        // Hides the keyboard of the Activity's focused view before the dialog appears. A context
        // that is not an Activity skips this, since it has no current focus to query.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm.isActive() && (mContext instanceof Activity)) {
            View focusView = ((Activity) mContext).getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
        // The content view must be set before the status-bar block, so that findViewById can reach
        // the root_layout id assigned in createView.
        getWindow().setContentView(createView());
        // On API 21+ the window draws its own status-bar background and lets content extend under
        // it. isTransparent picks a transparent or translucent bar color. Turning on root_layout's
        // system-window fitting pads the root so the panel keeps clear of the bar. The fullscreen
        // subclass constructors later turn that fitting off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//设置系统状态栏
            if (isTransparent) {
                //透明状态栏
                window.setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                window.setStatusBarColor(mContext.getResources().getColor(R.color.translucent));
            }
            View view = this.findViewById(R.id.root_layout);
            if (view != null) {
                view.setFitsSystemWindows(true);
            }

        }
    }

    /**
     * 创建视图
     */
    private View createView() {
        // The root fills the window and carries the root_layout id that initViews and the subclass
        // constructors use to toggle setFitsSystemWindows.
        FrameLayout root = new FrameLayout(mContext);
        FrameLayout.LayoutParams rootparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootparams.gravity = Gravity.BOTTOM;
        root.setLayoutParams(rootparams);
        root.setId(R.id.root_layout);

        mBg = new View(mContext);
        mBg.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        // The background starts as transparent or translucent according to isTransparent, then a
        // non-zero ownBgColor replaces that choice.
        if (isTransparent) {
            mBg.setBackgroundResource(R.color.transparent);
        } else {
            mBg.setBackgroundResource(R.color.translucent);
        }
        if (ownBgColor != 0) {
            mBg.setBackgroundResource(ownBgColor);
        }
        // Starts invisible. show reveals it together with its fade-in.
        mBg.setVisibility(View.INVISIBLE);
        // A tap on the background area outside the panel goes through the animated dismiss, but
        // only while mCancelableOnTouchOutside is true.
        mBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        root.addView(mBg);

        mPanel = new LinearLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = gravity;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        // setOnClickListener marks the panel clickable even with a null listener. Taps on its
        // empty area are therefore consumed by the panel and never reach mBg beneath it to dismiss
        // the dialog.
        mPanel.setOnClickListener(null);
        mPanel.setVisibility(View.INVISIBLE);

        // customPanel runs inside the base constructor, before subclass field initializers. A
        // subclass field assigned there must have no initializer, or it would be reset afterwards.
        // A null result leaves the panel empty.
        View view = customPanel();
        if (view != null) {
            mPanel.addView(view);
        }

        root.addView(mPanel);

        return root;
    }

    /**
     * 子类需要覆盖这个方法创建自己的面板
     */
    protected View customPanel() {
        return null;
    }

    @Override
    public void show() {
        // Returns while the dialog is showing, so a second show neither adds the window again nor
        // replays the enter animation.
        if (!mDismissed) {
            return;
        }

        super.show();
        Animation animIBa = AnimationUtils.loadAnimation(mContext, R.anim.overflow_menu_fade_in);
        mBg.startAnimation(animIBa);
        Animation anim;
        // animat 0 grows the panel from the bottom. Any other value grows it from the middle.
        if (animat == BOTTOM) {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.grow_from_bottom);
        } else {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.grow_from_middle);
        }
        anim.setAnimationListener(new ShowAnimationListener());
        mPanel.startAnimation(anim);
        mPanel.setVisibility(View.VISIBLE);
        mBg.setVisibility(View.VISIBLE);

        // Set last. Only the end of the shrink animation sets the flag back to true.
        mDismissed = false;

    }

    @Override
    public void dismiss() {
        // Returns before the first show and after the exit animation has finished. The views are
        // hidden at once, but the window stays until dismissAnimationListener calls the real
        // Dialog dismiss.
        if (mDismissed) {
            return;
        }

        Animation anim;
        if (animat == BOTTOM) {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.shrink_from_bottom);
        } else {
            anim = AnimationUtils.loadAnimation(mContext, R.anim.shrink_from_middle);
        }
        anim.setAnimationListener(new dismissAnimationListener());
        mPanel.startAnimation(anim);
        Animation animIBa = AnimationUtils.loadAnimation(mContext, R.anim.overflow_menu_fade_out);
        mBg.startAnimation(animIBa);
        mPanel.setVisibility(View.INVISIBLE);
        mBg.setVisibility(View.INVISIBLE);

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseDialog setCancelableOnTouchMenuOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }
    /**
     * 监听显示动画
     */
    private class ShowAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // onShow runs when the enter animation ends, not when show returns.
            onShow();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * 监听动画退出
     */
    private class dismissAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Calls Dialog.dismiss directly. this.dismiss would start the exit animation again,
            // because mDismissed is still false at this point. The flag becomes true before
            // onDismissed, so a hook that calls show is not blocked.
            BaseDialog.super.dismiss();
            mDismissed = true;
            onDismissed();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    /**
     * Subclass hooks with empty defaults. onShow runs after the enter animation and onDismissed
     * runs after the window is gone.
     */
    protected void onShow() {

    }

    protected void onDismissed() {

    }

}
