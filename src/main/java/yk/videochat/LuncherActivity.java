/*
 * Shows a splash screen for five seconds and then opens MainActivity. Meanwhile it sends login
 * again for a cached user and activates the device. initPresenter loads the cached user, starts
 * ResidentNtfService and calls the presenter. initView reads an ad config saved under
 * "launcher_config_json"; when the ad file is cached and a random draw passes, it shows that file
 * as a full-screen video or picture instead of the loading view. showLoginData only rewrites the
 * cached user JSON, and navigation is left to the timer.
 */
package yk.videochat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import yk.videochat.base.BaseActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;
import yk.videochat.launcher.LauncherView;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.LoginPresenter;
import yk.videochat.service.ResidentNtfService;
import app.videochat.utils.AppInstallUtils;
import app.videochat.utils.BitmapUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;
import yk.videochat.view.CustomVideoView;

public class LuncherActivity extends BaseActivity<LoginPresenter, LoginActivityModel> implements LoginContract.LoginView {


    /**
     * Message codes for handler; only msgJump leads anywhere.
     */
    private final int msgStartVideo = 10;
    private final int msgShowAd = 11;
    private final int msgJump = 12;
    private final int msgFinish = 13;
    @BindView(R.id.adLayout)
    LinearLayout adLayout;
    @BindView(R.id.ll_ad_layout)
    RelativeLayout llAdLayout;

    @BindView(R.id.fl_body)
    FrameLayout flBody;

    @BindView(R.id.load_view)
    LauncherView load_view;
    @BindView(R.id.tvLayout)
    LinearLayout tvLayout;
    @BindView(R.id.tvTips)
    TextView tvTips;

    private boolean isRunning = true;
    private CustomVideoView adVideoView;
    /**
     * Filled from the "offerurl" key of the ad config and opened when the ad area is tapped.
     */
    String offerUrl = "";


    @Override
    public int getLayoutId() {
        // The window feature and fullscreen flags are set here because requestWindowFeature must
        // run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_luncher;
    }

    @Override
    public void initPresenter() {
        deviceId = ScreenUtil.getDeviceId(this);//得到设备Id
        try {
            UserUtils.init(getApplicationContext());
            userBean = UserUtils.getUser(getApplicationContext());
            startService(new Intent(this, ResidentNtfService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fcmToken = PreferenceUtils.getString(this, UserUtils.KEY_FCM_TOKEN, "");
        mPresenter.setVM(this, mModel);

        // A stored id other than -1 marks a signed-in user. In that case the whole cached profile
        // is sent to login again and the device is activated under the user's stored did;
        // otherwise the device id from ScreenUtil is activated.
        if (userBean.getId() != -1) {//判断是否登陆
            mPresenter.login(userBean.getFid(), userBean.getUsername(), userBean.getNickname(), userBean.getSynopsis(), userBean.getAvatar(), userBean.getSex(),
                    userBean.getGid(), userBean.getPassword(), userBean.getEmail(), userBean.getMobile(), userBean.getLocation(),
                    userBean.getDid(), userBean.getId());

            mPresenter.activateAccount(userBean.getDid(), fcmToken);
        } else {
            mPresenter.activateAccount(deviceId, fcmToken);
        }
    }

    @Override
    public void initView() {

        // The defaults mean no ad: with no saved config, or a type of "0", hasBeanShow stays false
        // and the loading view is shown.
        boolean hasBeanShow = false;
        Integer showType = 0;
        Integer showLevel = 100;
        String configStr = PreferenceUtils.readString(mContext, "launcher_config_json");
        File adFile = null;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                //0.不展示广告 1.图片广告 2.视频广告
                String type = jsonObject.getString("type");
                String agfileName = "";
                // A type other than "0", "1" or "2" still reads the offer, prop and name keys but
                // leaves showType at 0. Such an ad then draws no picture or video, although the
                // tap handler and tips are still set.
                if (!type.equals("0")) {
                    if (type.equals("1")) {
                        showType = 1;
                    } else if (type.equals("2")) {
                        showType = 2;
                    }
                    offerUrl = jsonObject.getString("offerurl");
                    showLevel = jsonObject.getInt("prop");
                    String name = jsonObject.getString("name");
                    agfileName = name;
                    adFile = new File(StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + agfileName);
                    if (adFile.exists()) {
                        Random random = new Random();
                        // rd runs from 0 to 99, and the ad shows only when rd is greater than
                        // prop. For example, prop 70 shows it for draws 71 to 99, which is 29
                        // launches in 100, and a prop of 99 or more never shows it.
                        int rd = random.nextInt(100);
                        if (rd > showLevel) {
                            hasBeanShow = true;
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON lands here with the defaults partly kept; if the
                // exception comes before adFile is set, the loading view is shown.
                e.printStackTrace();
            }
        }

        // The file is checked again here, so an ad shows only when it exists, the config was
        // parsed that far, and the draw passed.
        if (adFile != null && adFile.exists() && hasBeanShow) {
            if (showType == 2) {
                adVideoView = new CustomVideoView(this);
                Uri videoUri = Uri.fromFile(adFile);
                adVideoView.playVideo(videoUri);
                flBody.addView(adVideoView);
            } else if (showType == 1) {
                try {
                    InputStream fileInputStream = new FileInputStream(adFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                    flBody.setBackground(BitmapUtils.toDrawable(this, bitmap));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
            if (!TextUtils.isEmpty(offerUrl)) {
                flBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppInstallUtils.openUrl(LuncherActivity.this, offerUrl);

                    }
                });
            }
            tvLayout.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            load_view.setVisibility(View.VISIBLE);
        }
        // The five-second timer runs whether or not an ad is shown, and it is the only shown path
        // to MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back on the splash closed it, or a turn of the phone replaced it: this splash opens no app.
                if (isFinishing() || isDestroyed()) return;
                goToMain();
            }
        }, 5000);

    }

    private void goToMain() {
        // finish removes the splash screen so Back from MainActivity does not return to it.
        startActivity(new Intent(LuncherActivity.this, MainActivity.class));
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adVideoView != null) {
            // Stops the ad video, which exists only when a video ad was chosen in initView.
            adVideoView.stopPlayback();
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only msgJump acts, by calling goToMain; returning false leaves the message
            // unconsumed.
            switch (msg.what) {
                case msgStartVideo:
                    break;
                case msgShowAd:
                    break;
                case msgJump:
                    goToMain();
                    break;
            }
            return false;
        }
    });

    private UserEasyBean userBean;
    private String deviceId;


    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showLoginData(UserEasyBean userEasyBean) {
        // Only refreshes the cached user JSON; unlike LoginActivity, it neither sets the in-memory
        // user nor navigates, and the timer in initView opens MainActivity.
        String userJson = new com.google.gson.GsonBuilder().create().toJson(userEasyBean);
        UserCacheFile.saveUserJson(this, userJson);
    }
}
