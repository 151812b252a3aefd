/*
 * Runs the app's main screen: a five-entry bottom tab bar switches among four fragments stacked in
 * one container, while the middle entry opens a menu instead of a fragment. onCreate sets up
 * Facebook share callbacks, adds or restores the fragments and counts app opens for a one-time
 * rating prompt. initView then wires the tabs, shortcut, delayed notification prompt, daily
 * lucky-spin dialog, storage permission, banner ad and the floating button's wobble loop. A
 * receiver registered in initPresenter and unregistered in onDestroy drives the publish progress
 * strip and the share popup. Worker threads fetch a remote JSON config and download named files
 * that must resolve inside the app cache.
 */
package yk.videochat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.downloader.FileDownloaderModel;
import com.aliyun.downloader.DownloaderManager;
import com.aliyun.downloader.FileDownloaderCallback;
import com.bumptech.glide.Glide;
import com.facebook.FacebookException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.widget.ShareDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import yk.videochat.marker.Marker;
import yk.videochat.activity.ShortcutActivity;
import yk.videochat.activity.mine.LuckPanActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.Channel;
import yk.videochat.bean.FirstBean;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.TabEntity;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.TaskPublishContract;
import yk.videochat.presenter.TaskPresenter2;
import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.DetailFragment1;
import yk.videochat.fragment.ExploreTabFragment1;
import yk.videochat.fragment.HomeTabFragment;
import yk.videochat.fragment.PersonalTabFragment;
import yk.videochat.model.FirstModel;
import yk.videochat.pk.R;
import yk.videochat.publish.CameraDemo;
import app.videochat.utils.AdHelper;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.EventTracker;
import app.videochat.utils.HashUtil;
import app.videochat.utils.LogUtils;
import yk.videochat.notification.NotificationHelper;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.RatingDialogs;
import app.videochat.utils.ShortcutHelper;
import app.videochat.utils.StatusBarHelper;
import app.videochat.utils.TimeUtil;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.LuckSpinDialog;
import yk.videochat.view.MoreWindow;
import yk.videochat.view.PublishShareView;
import yk.videochat.view.SigninDialog;
import yk.videochat.view.dialog.AdTipsDialog;
import yk.videochat.view.dialog.TipsDialog;

/**
 * 首页Activity
 */
public class MainActivity extends BaseActivity<TaskPresenter2, FirstModel> implements View.OnClickListener, IUnityAdsListener, TaskPublishContract.TaskPublishView {

    /**
     * Bound by ButterKnife from ids in the layout returned by getLayoutId, so these views are only
     * usable once that layout has been bound.
     */
    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.iv_preimg)
    ImageView ivPreimg;
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.main_tab_find)
    ImageView mainTabFind;
    @BindView(R.id.rl_publish_status)
    RelativeLayout rlPublishStatus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_publish_status)
    TextView tvPublishStatus;
    @BindView(R.id.tl2)
    CommonTabLayout tabLayout;
    /**
     * Shown for tab index 0 by switchTab; it is added under the tag "homeTabFragment", and
     * initFragments must look it up by that same tag after recreation.
     */
    private ClassifyTabFragment classifyTabFragment;   //首页
    /**
     * Shown for tab index 1; it is added and later looked up under the tag "classifyTabFragment".
     */
    private HomeTabFragment homeTabFragment;    //分类
    /**
     * Shown for tab index 3; tag "exploreTabFragment".
     */
    private ExploreTabFragment1 exploreTabFragment;   //发现
    /**
     * Shown for tab index 4; tag "personalTabFragment".
     */
    private PersonalTabFragment personalTabFragment;   //个人中心
    /**
     * Opens LuckPanActivity on click; its visibility is checked before every step of the wobble
     * loop, so hiding it ends the loop.
     */
    private FloatingActionButton fab;   //悬浮按钮，进入幸运盘
    /**
     * initTabs reads these three arrays by the same index, so they must keep the same length and
     * order; index 2 is the middle entry, which has no fragment and is ignored by switchTab.
     */
    private int[] titleIds = {R.string.main_tab_featured, R.string.main_tab_classify, R.string.main_tab_post, R.string.main_tab_explore, R.string.main_tab_personal};
    private int[] iconIds = {R.mipmap.home, R.mipmap.video, R.mipmap.main_tab_find, R.mipmap.main_tab_findexplore, R.mipmap.main_tab_personal};
    private int[] selectedIconIds = {R.mipmap.home2, R.mipmap.video2, R.mipmap.main_start_icon, R.mipmap.main_tab_findpress, R.mipmap.main_tab_personal_press};
    /**
     * Filled only by initTabs; a second call would append a second set of five entries.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    private String tag = "MainActivity";
    /**
     * Set by MsgReceiver from the extras of the start-publish broadcast.
     */
    private String title;
    private String desc;
    private String imagePath;
    private String videoPath;
    private int isPrivate;
    private int allowComment;
    /**
     * Shared between the main thread and the worker started in startPublishProgress, which raises
     * it in steps of 5 from 0 up to 90.
     */
    private int progress;
    /**
     * onDestroy stops a service with this intent only when it is non-null.
     */
    private Intent serviceIntent;
    private MoreWindow moreWindow;
    private MsgReceiver msgReceiver;
    private MusicBean musicBean;
    private Channel channel;
    private VideoEntity videoEntity;
    private ShareDialog shareDialog;
    Marker defaultHelper = new Marker() {
    };
    private PublishShareView publishShareView;
    private CallbackManager callbackManager;
    private AdTipsDialog adTipsDialog;
    private boolean initialized = false;
    private long lastTime = 0L;

    /**
     * Applies the status bar styling as a side effect of supplying the layout id, so the styling
     * runs whenever the layout is requested.
     */
    @Override
    public int getLayoutId() {
        StatusBarHelper.apply(this);
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model before anything calls mPresenter, such
        // as MsgReceiver or onActivityResult.
        mPresenter.setVM(this, mModel);
        UserUtils.init(this);
        // The receiver registered here for both publish actions is unregistered in onDestroy; the
        // two calls must stay paired.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fancyvideo.publish.RECEIVER");
        intentFilter.addAction("com.fancyvideo.startpublish.RECEIVER");
        // From Android 13 an export flag can be passed, and apps targeting Android 14 must pass
        // one for custom actions; not exported means other apps cannot deliver these two actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(msgReceiver, intentFilter);
        }
    }

    /**
     * 显示幸运盘
     */
    private void showLuckSpinDialog() {
        // Stores today's date under LAST_DATE_KEY, which makes isVersionChanged return false for
        // the rest of the day, so initView shows this dialog at most once per day.
        LuckSpinDialog dialog = new LuckSpinDialog();
        dialog.show(getFragmentManager(), "dialog");
        PreferenceUtils.putString(MainActivity.this, UserUtils.LAST_DATE_KEY, TimeUtil.today());
    }

    @Override
    public void initView() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        initTabs();
        // The create_shortcut flag is written right after the first attempt, so every later launch
        // skips creating the shortcut.
        if (!PreferenceUtils.getBoolean(mContext, "create_shortcut")) {
            Intent shortcutIntent = new Intent(mContext, ShortcutActivity.class);
            ShortcutHelper.createShortcut(mContext, shortcutIntent, R.mipmap.ic_launcher, R.string.app_name);
            PreferenceUtils.putBoolean(mContext, "create_shortcut", true);

        }
        videoEntity = new VideoEntity();
        // Checks notification permission 10 s (10 * 1000 ms) after start rather than at once, and
        // only on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new Handler().postDelayed(new Runnable() {   //判断当用户一启动APP应用的时候如果未打开推送，就弹框提示去设置开启
                @Override
                public void run() {
                    // The app was quit within the 10 s: no tip can be shown on the closed main screen.
                    if (isFinishing()) return;
                    if (!NotificationHelper.isNotificationEnabled(MainActivity.this)) {
                        // 距上次提示超过36小时
                        if (System.currentTimeMillis() - PreferenceUtils.getLong(mContext, UserUtils.NOTIFY_TIME_KEY) > 36 * 60 * 60 * 1000L) {
                            showNotificationSettingsDialog();
                        }
                    }
                }
            }, 10 * 1000);
        }

        // Both dialogs need a stored date that differs from today and a logged-in user;
        // showLuckSpinDialog saves today's date, so a second launch on the same day skips both.
        if (isVersionChanged() && UserUtils.isLoggedIn(this)) {
            showLuckSpinDialog();
            new SigninDialog().show(getFragmentManager(), "signin");
        }
        // Runs whether or not storage is granted; the grant callback in askPermissions runs it
        // again, so the config can be fetched twice at launch.
        loadLauncherConfig();
        askPermissions();
        AdHelper.loadBannerAd(this);
        // Drops any pending delayed restart first, so only one wobble loop runs at a time.
        animHandler.removeMessages(0);
        startWallAnimation();
    }

    /**
     * Asks for the storage group. On grant it prepares recorder resources, the guide video and the
     * launcher config. On denial it shows a dialog whose left button finishes the activity and
     * whose right button asks again, so the user can only go on by granting or by leaving.
     */
    private void askPermissions() {
        AndPermission.with(this).permission(com.yanzhenjie.permission.Permission.Group.STORAGE).onGranted(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(List<String> permissions) {
                prepareRecorderResources();
                downloadGuideVideo();
                loadLauncherConfig();
            }
        }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(List<String> permissions) {
                TipsDialog dialog = new TipsDialog(MainActivity.this, false, true, new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        finish();
                    }

                    @Override
                    public void onRightButtonClick() {
                        askPermissions();
                    }
                });
                dialog.setLeftButtonName(R.string.btn_no);
                dialog.setRightButtonName(R.string.btn_yes);
                dialog.setMessage(getString(R.string.request_permiss));
                // The dialog cannot be closed by touching outside it, which forces one of the two
                // choices.
                dialog.setCancelableOnTouchMenuOutside(false);
                dialog.show();
            }
        }).start();
    }

    /**
     * Downloads the guide video into the cache as guide_1.mp4. It stops early when the file
     * already exists or when DownloaderManager reports the task as already downloaded. The
     * callbacks are empty, so a failure is not reported, and the next call simply tries again
     * because the file is still missing.
     */
    public void downloadGuideVideo() {
        String key = UserUtils.GUIDE_VIDEO_URL;
        final File file = new File(StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "guide_1.mp4");
        if (file.exists()) {
            return;
        }
        FileDownloaderModel fileDownloaderModel = new FileDownloaderModel();
        fileDownloaderModel.setUrl(key);
        fileDownloaderModel.setPath(StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "guide_1.mp4");
        fileDownloaderModel.setId(fileDownloaderModel.getId());
        fileDownloaderModel.setIsunzip(0);
        // addTask returns the manager's model for this URL, whose task id and path are used for
        // the downloaded check and for starting.
        FileDownloaderModel downloadTask = DownloaderManager.getInstance().addTask(fileDownloaderModel, fileDownloaderModel.getUrl());

        boolean download = DownloaderManager.getInstance().isFileDownloaded(downloadTask.getTaskId(), downloadTask.getPath());
        if (download) {
            return;
        }


        DownloaderManager.getInstance().startTask(downloadTask.getTaskId(), new FileDownloaderCallback() {
            @Override
            public void onError(BaseDownloadTask task, Throwable throwable) {
            }

            @Override
            public void onFinish(int taskId, String rootPath) {
            }

            @Override
            public void onProgress(int taskId, long progress, long total, long speed, int percent) {
            }
        });

    }
    /**
     * Runs two setup steps from the recorder libraries, each only when its paired check returns
     * false; the null callback means nothing here waits for the first step to finish.
     */
    public void prepareRecorderResources() {
        if (!com.aliyun.demo.recorder.util.a.b(this)) {
            com.aliyun.demo.recorder.util.a.a(this, UserUtils.RECORDER_LICENSE, (CameraDemo.CopyDoneCallback) null);
        }

        if (!com.aliyun.demo.c.b.a(this)) {
            com.aliyun.demo.c.b.a(this,UserUtils.PUBLISH_KEY );
        }
    }
    /**
     * Its right button opens this app's system settings page; its left button only closes the
     * dialog.
     */
    private void showNotificationSettingsDialog() {
        TipsDialog dialog = new TipsDialog(this, false, true, new TipsDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 9 the standard application-details screen is opened for this package;
                // older releases use the InstalledAppDetails activity with the package name passed
                // as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        });
        dialog.setLeftButtonName(R.string.btn_no);
        dialog.setRightButtonName(R.string.btn_yes);
        dialog.setMessage(getString(R.string.request_permiss_notification));
        dialog.setCancelableOnTouchMenuOutside(false);
        dialog.show();
        // The time is saved when the dialog is shown rather than when a button is clicked, so
        // declining also restarts the 36-hour wait in initView.
        PreferenceUtils.putLong(mContext, UserUtils.NOTIFY_TIME_KEY, System.currentTimeMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback manager must exist before the share dialog registers its callback with it.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
            @Override
            public void onSuccess(com.facebook.share.Sharer.Result result) {//facebook分享成功回调
                handleResult(result);

            }

            public void handleResult(com.facebook.share.Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e("onerror===", error.toString());
            }
        });
        // Adds or restores the four tab fragments and shows tab 0.
        initFragments(savedInstanceState);
        // The count is read before it is incremented, so the check sees the number of earlier
        // opens; once six have been stored, the next open can show the prompt.
        int count = PreferenceUtils.getInt(mContext, "open_app_count");
        if (count >= 6 && !PreferenceUtils.getBoolean(mContext, "app_comment_show")) {
            // The flag is written before isCommented is checked, so the prompt is considered at
            // most once, even when the user has already rated.
            PreferenceUtils.putBoolean(mContext, "app_comment_show", true);
            if (!RatingDialogs.isCommented(mContext)) {
                RatingDialogs.showRateDialog(mContext);
                EventTracker.track(mContext, EventTracker.CATEGORY_APP, EventTracker.EVENT_NAME, "好评弹窗");
            }
        }
        PreferenceUtils.putInt(mContext, "open_app_count", count + 1);

    }

    /***
     * 初始化tab切换
     */
    private void initTabs() {
        // Each entry pairs a title with its selected and unselected icons taken from the same
        // index.
        for (int i = 0; i < titleIds.length; i++) {
            tabEntities.add(new TabEntity(getString(titleIds[i]), selectedIconIds[i], iconIds[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting index 2 calls switchTab(2), which matches no case, so the visible
                // fragment stays as it was.
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The middle image has its own click handler: a logged-in user gets the MoreWindow menu,
        // anyone else gets the login dialog.
        mainTabFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtils.isLoggedIn(mContext)) {
                    showMoreMenu(view);
                } else {
                    showLoginDialog();
                }
            }
        });
    }

    /**
     * 显示登陆对话框
     */
    private void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * Message 0, sent with a 2 s delay after each burst, restarts the wobble only while the button
     * is still visible.
     */
    Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fab.getVisibility() == View.VISIBLE)
                startWallAnimation();
        }
    };


    /**
     * Counts completed left-to-right swings in the current burst; startWallAnimation resets it to
     * 0.
     */
    int clickCount = 0;

    /**
     * Swings the button from -15° to 15° and back, each half taking 100 ms and pivoting at its
     * bottom centre (0.5, 1.0). Trace: rotate ends, count becomes 1, rotate2 runs, 1 < 3 so rotate
     * again; after the third rotate the count is 3, so rotate2's end sends the delayed message
     * instead. One burst is 6 × 100 ms = 600 ms, followed by a 2 s pause.
     */
    public void startWallAnimation() {
        clickCount = 0;
        // Once the per-channel click_wall flag is true, the loop is not started, and any restart
        // that is still pending returns here and stops.
        if (PreferenceUtils.getBoolean(mContext,"click_wall_"+ AppInstallUtils.getChannelId(mContext)))return;
        Animation rotate = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotate.setDuration(100);
        // rotate2 is final because the listener of rotate refers to it.
        final Animation rotate2 = new RotateAnimation(15f, -15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        rotate2.setDuration(100);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fab.getVisibility() == View.VISIBLE) {
                    clickCount++;
                    fab.startAnimation(rotate2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fab.getVisibility() == View.VISIBLE) {
                    if (clickCount < 3)
                        fab.startAnimation(rotate);
                    else
                        animHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(rotate);
    }

    /**
     * 设置多个fragment
     *
     * @param savedInstanceState
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On a fresh start all four fragments are added to fl_body in one transaction; after
        // recreation the fragment manager has already restored them, so they are only looked up by
        // the same tags they were added with.
        if (savedInstanceState == null) {
            classifyTabFragment = new ClassifyTabFragment();
            homeTabFragment = new HomeTabFragment();
            exploreTabFragment = new ExploreTabFragment1();
            personalTabFragment = new PersonalTabFragment();
            transaction.add(R.id.fl_body, classifyTabFragment, "homeTabFragment");
            transaction.add(R.id.fl_body, homeTabFragment, "classifyTabFragment");
            transaction.add(R.id.fl_body, exploreTabFragment, "exploreTabFragment");
            transaction.add(R.id.fl_body, personalTabFragment, "personalTabFragment");
        } else {
            classifyTabFragment = (ClassifyTabFragment) getSupportFragmentManager().findFragmentByTag("homeTabFragment");
            homeTabFragment = (HomeTabFragment) getSupportFragmentManager().findFragmentByTag("classifyTabFragment");
            exploreTabFragment = (ExploreTabFragment1) getSupportFragmentManager().findFragmentByTag("exploreTabFragment");
            personalTabFragment = (PersonalTabFragment) getSupportFragmentManager().findFragmentByTag("personalTabFragment");
        }
        // commit queues this transaction, and the transaction from switchTab is queued after it,
        // so the show and hide steps apply after the adds.
        transaction.commit();
        switchTab(0);
        // Moves the tab bar highlight to match the fragment shown by switchTab(0).
        tabLayout.setCurrentTab(0);  //默认显示首页
    }

    /*****
     * 切换Tab
     *
     * @param index
     */
    private void switchTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Tears down the video player tracker for this activity before changing tabs, and clears
        // system UI flags such as fullscreen; any exception from that is ignored.
        com.brucetoo.videoplayer.tracker.Tracker.destroy(this);
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } catch (Exception e) {

        }
        // Each case shows one fragment and hides the other three; commitAllowingStateLoss avoids
        // an exception when a switch happens after state was saved. For index 2 the transaction is
        // built but never committed.
        switch (index) {
            case 0: //首页
                transaction.show(classifyTabFragment);
                transaction.hide(homeTabFragment);
                transaction.hide(exploreTabFragment);
                transaction.hide(personalTabFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1://分类
                transaction.show(homeTabFragment);
                transaction.hide(classifyTabFragment);
                transaction.hide(exploreTabFragment);
                transaction.hide(personalTabFragment);
                transaction.commitAllowingStateLoss();
                EventTracker.track(mContext, EventTracker.CATEGORY_TAB, EventTracker.EVENT_NAME, "小视频fragment");
                break;
            case 3://发现
                transaction.show(exploreTabFragment);
                transaction.hide(classifyTabFragment);
                transaction.hide(homeTabFragment);
                transaction.hide(personalTabFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 4: //个人中心
                transaction.show(personalTabFragment);
                transaction.hide(classifyTabFragment);
                transaction.hide(homeTabFragment);
                transaction.hide(exploreTabFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resumed session to the MobclickAgent analytics library.
        MobclickAgent.onResume(this);
    }

    /**
     * 开始发布进度
     */
    private void startPublishProgress() {
        rlPublishStatus.setVisibility(View.VISIBLE);
        tvPublishStatus.setText(getResources().getString(R.string.loadding));
        progress = 0;
        progressBar.setProgress(progress);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress < 90) {
                    progress = progress + 5;
                    progressBar.setProgress(progress);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        Glide.with(this).load(imagePath).fitCenter().into(this.ivPreimg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, asks the presenter to share the video using
        // the userId and videoId stored in ConfigPrefs.
        if (resultCode == RESULT_OK) {
            mPresenter.shareVideo(ConfigPrefs.getInt2("userId"), ConfigPrefs.getString2("videoId"));
        }
    }

    /**
     * 显示详情Fragment
     */
    public void showDetailFragment(final VideoEntity videoBean) {
        // The back-stack entry is named "DetailFragment", the same as the fragment's tag, which is
        // what lets getTopFragment find it.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new DetailFragment1(videoBean), "DetailFragment").addToBackStack("DetailFragment").commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation changes to the video player tracker.
        com.brucetoo.videoplayer.tracker.Tracker.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // The order of checks matters: landscape is first turned back to portrait and the press is
        // consumed; next, a top fragment that implements ValidityChecker and reports valid
        // consumes it; only then is the quit dialog shown. super is never called, so this method
        // itself never pops the back stack.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) { //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        Fragment fragment = getTopFragment();
        if (fragment != null && fragment instanceof ValidityChecker && ((ValidityChecker) fragment).isValid()) {
            return;
        }
        showQuitDialog();
    }

    private void showQuitDialog() {
        try {
            // An existing dialog that is hidden is shown again, so the banner view is not added a
            // second time.
            if (adTipsDialog != null && !adTipsDialog.isShowing()) {
                adTipsDialog.show();
                return;
            }
            // The left button (ok) finishes the activity; the right button only dismisses the
            // dialog.
            adTipsDialog = new AdTipsDialog(mContext, false, true, new AdTipsDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick() {
                    finish();
                }

                @Override
                public void onRightButtonClick() {
                    adTipsDialog.dismiss();
                }
            });
            adTipsDialog.setIcon(R.mipmap.ic_launcher);
            adTipsDialog.setLeftButtonName(R.string.dialog_btn_ok);
            adTipsDialog.setRightButtonName(R.string.applock_cancel);
            adTipsDialog.setMessage(getString(R.string.quite_app));
            adTipsDialog.setCancelableOnTouchMenuOutside(false);
            adTipsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    overridePendingTransition(-1, -1);
                }
            });
            // The shared banner view is placed in the dialog's adLayout only when AdHelper has
            // loaded one.
            if (AdHelper.bannerAdView != null) {
                LinearLayout adLayout = (LinearLayout) adTipsDialog.findViewById(R.id.adLayout);
                adLayout.addView(AdHelper.bannerAdView);
            }
            adTipsDialog.show();
        } catch (Exception e) {
            LogUtils.log("adexception==", e.getMessage());
        }
    }

    /**
     * 获取顶部Fragment
     *
     * @return
     */
    public Fragment getTopFragment() {
        // Reads the name of the newest back-stack entry and looks up a fragment with that tag. It
        // returns null when the back stack is empty; this works only because entries are named
        // after their fragments' tags, as in showDetailFragment.
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            String fragmentTag = fm.getBackStackEntryAt(backStackEntryCount - 1).getName();
            return fm.findFragmentByTag(fragmentTag);
        }
        return null;
    }

    private void showMoreMenu(View v) {
        // The menu is built once and reused for later clicks.
        if (moreWindow == null) {
            moreWindow = new MoreWindow(this);
            moreWindow.init();
        }
        moreWindow.showMoreWindow(v, 100);
        moreWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the detail fragment is on top the player is left running; otherwise an unfinished
        // video is destroyed on pause.
        if (getTopFragment() instanceof DetailFragment1) return;
        if (com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(this) != null) {
            if (!com.brucetoo.videoplayer.tracker.Tracker.getViewTracker(this).getFloatLayerView().getVideoPlayerView().isComplete()) {
                LogUtils.log("===onPause", "onPauseonPause==");
                com.brucetoo.videoplayer.tracker.Tracker.destroy(this);
            }
        }
    }

    private boolean isVersionChanged() {
        // Compares dates: it returns true when no date is stored or the stored one differs from
        // TimeUtil.today(), for example when yesterday's date is still saved.
        String date = PreferenceUtils.getString(this, UserUtils.LAST_DATE_KEY);
        if (TextUtils.isEmpty(date)) {
            return true;
        }
        return !TimeUtil.today().equals(date);
    }

    @Override
    protected void onDestroy() {
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        // Pairs with the registration in initPresenter.
        unregisterReceiver(msgReceiver);
        super.onDestroy();
        // Dropping pending messages keeps the handler from restarting the wobble after the
        // activity is destroyed.
        if (animHandler != null)
            animHandler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Cancels the pending restart and the running animation before opening
                // LuckPanActivity with a slide transition.
                animHandler.removeMessages(0);
                fab.clearAnimation();
                startActivity(new Intent(this, LuckPanActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                break;
        }
    }

    /**
     * 显示分享
     */
    private void showShareWindow(VideoEntity videoEntity) {
        Log.e("showshareWindow","showsharewindow");
        // The popup is built once and then only given the new video bean.
        if (publishShareView == null) {
            publishShareView = new PublishShareView(this, shareDialog, videoEntity);
            publishShareView.init();
        } else {
            publishShareView.setVideoBean(videoEntity);
        }
        publishShareView.showMoreWindow(mainTabFind, 0, false);
        publishShareView.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dismissing resets the window alpha to 1, undoing the 0.3 dimming that MsgReceiver
        // applies before opening this popup.
        publishShareView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void showListData(List<FirstBean> data) {

    }

    @Override
    public void showTaskResult(TaskBean taskBean) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /*接收发布状态广播*/
    public class MsgReceiver extends BroadcastReceiver {
        /**
         * Set to 8 when the broadcast marks the upload complete and to 7 otherwise, then passed to
         * publishTask.
         */
        private int status;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.fancyvideo.publish.RECEIVER")) {
                Boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                Boolean isComplete = intent.getBooleanExtra("isComplete", false);
                if (isComplete) {
                    status = 8;
                } else {
                    status = 7;
                }
                VideoEntity videoEntity = null;
                // The share popup gets the cached videoBean, or null when the cache has no entry
                // for it.
                Object videoBean = CacheManager.getInstance().getWeak("videoBean");
                if (videoBean != null) videoEntity = (VideoEntity) videoBean;
                // On success the presenter is told with the current user's id and status, the bar
                // jumps to 100, the strip is hidden, and the window is dimmed to 0.3 before the
                // share popup opens. On failure the strip is hidden and a short toast is shown.
                if (isSuccess) {
                    mPresenter.publishTask(UserUtils.getCurrentUser(mContext).getId(), status);
                    progressBar.setProgress(100);
                    tvPublishStatus.setText(getResources().getString(R.string.publish_sucess));
                    rlPublishStatus.setVisibility(View.GONE);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.3f;
                    getWindow().setAttributes(lp);
                    showShareWindow(videoEntity);
                } else {
                    rlPublishStatus.setVisibility(View.GONE);
                    ToastUtils.showWithDuration(getResources().getString(R.string.publish_failed), Toast.LENGTH_SHORT);
                }
            } else if (action.equals("com.fancyvideo.startpublish.RECEIVER")) {
                // Copies the upload details from the extras; the fake progress starts only when a
                // videoPath is present.
                musicBean = (MusicBean) intent.getSerializableExtra("musicBean");
                channel = (Channel) intent.getSerializableExtra("channel");
                title = intent.getStringExtra("title");
                desc = intent.getStringExtra("desc");
                imagePath = intent.getStringExtra("imagePath");
                videoPath = intent.getStringExtra("videoPath");
                isPrivate = intent.getIntExtra("isprivate", 0);
                allowComment = intent.getIntExtra("allowcomment", 0);
                if (videoPath != null) {
                    startPublishProgress();
                }
            }
        }
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    /***
     * 启动器配置信息
     */
    public void loadLauncherConfig() {
        // Runs on a new thread because fetchUrlContent blocks on the network. A non-empty response
        // is cached under launcher_config_json; type "0" stops there, and otherwise url, name and
        // md5 are passed on. A missing key makes getString throw JSONException, which is caught
        // and printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = fetchUrlContent(UserUtils.LAUNCHER_CONFIG_URL);
                if (!TextUtils.isEmpty(response)) {
                    PreferenceUtils.putString(mContext, "launcher_config_json", response);
                } else {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("type").equals("0")) return;
                    Object downloadUrl = jsonObject.get("url");
                    String url = "";
                    if (downloadUrl != null) url = jsonObject.getString("url");
                    String name = jsonObject.getString("name");
                    String md5 = jsonObject.getString("md5");
                    checkAndDownloadLauncher(url, name, md5);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Called on the config thread. A name that resolves outside the cache directory is rejected. A
     * missing file is downloaded; an existing file whose MD5 string differs from the config's,
     * compared exactly with equals, is deleted and downloaded again; a matching file is kept.
     */
    public void checkAndDownloadLauncher(String downloadUrl, String aName,String md5) {
        if (resolveCacheFile(aName) == null) {
            return;
        }
        final String path = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + aName;//下载包存放路径
        File file = new File(path);
        if (!file.exists()) {
            downloadFile(downloadUrl, aName);
        } else {
            String fileMd5 = HashUtil.fileMd5(path);
            if (!fileMd5.equals(md5)) {
                file.delete();
                downloadFile(downloadUrl, aName);
            }
        }
    }


    /**
     * Returns the file only when its canonical path starts with the cache directory's canonical
     * path plus a separator. Canonical paths resolve "..", so "../x" resolves outside and gets
     * null, while "sub/x" passes. The trailing separator keeps a sibling such as "cache2" from
     * matching the prefix. An IOException also gives null.
     */
    private File resolveCacheFile(String name) {
        if (name == null) {
            return null;
        }
        File dir = StorageUtils.getCacheDirectory(this);
        File file = new File(dir, name);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadFile(String key, String name) {
        // Checks the name again so that direct callers get the same cache-directory rule.
        if (resolveCacheFile(name) == null) {
            return;
        }
        FileDownloaderModel fileDownloaderModel = new FileDownloaderModel();
        fileDownloaderModel.setUrl(key);
        fileDownloaderModel.setPath(StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + name);
        fileDownloaderModel.setId(fileDownloaderModel.getId());
        fileDownloaderModel.setIsunzip(0);
        // Same flow as downloadGuideVideo: the task is registered, and if the manager already
        // reports it downloaded nothing is started; the callbacks are empty.
        FileDownloaderModel downloadTask = DownloaderManager.getInstance().addTask(fileDownloaderModel, fileDownloaderModel.getUrl());
        boolean download = DownloaderManager.getInstance().isFileDownloaded(downloadTask.getTaskId(), downloadTask.getPath());
        if (download) {
            return;
        }

        DownloaderManager.getInstance().startTask(downloadTask.getTaskId(), new FileDownloaderCallback() {
            @Override
            public void onError(BaseDownloadTask task, Throwable throwable) {
            }

            @Override
            public void onFinish(int taskId, String rootPath) {
            }

            @Override
            public void onProgress(int taskId, long progress, long total, long speed, int percent) {

            }
        });
    }

    /**
     * Blocking GET with a new OkHttpClient each call; it must run off the main thread. string()
     * reads the whole body and closes it. The body is returned whatever the HTTP status, and null
     * comes back only when an IOException is caught.
     */
    public static String fetchUrlContent(String url) {
        String result = null;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                String json = response.body().string();
                return json;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
