/*
 * Runs the settings screen: it shows the installed version name, the cache size with a clear
 * action, and three on/off choices kept in preferences and mirrored in checkboxes. Each toggle
 * click reads the stored value, writes its inverse and sets the checkbox to match, so the stored
 * preference decides the state rather than the checkbox. Tapping the version row asks the server
 * whether a newer build exists, and the answer brings either an update dialog or a toast. The
 * account and block-list rows open their screens only for a logged-in user; anyone else gets a
 * login dialog.
 */
package yk.videochat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

import yk.videochat.base.BaseActivity;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.ResutBean;
import yk.videochat.net.ApiClient;
import yk.videochat.pk.R;
import app.videochat.utils.CacheUtils;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.RatingDialogs;
import app.videochat.utils.ToastUtils;
import app.videochat.utils.UserUtils;
import yk.videochat.view.LoginDialog;

public class SystemSetActivity<FirstPresenter, FirstModel> extends BaseActivity {

    @BindView(R.id.banner_left)
    TextView bannerLeft;
    @BindView(R.id.banner_title)
    TextView bannerTitle;
    @BindView(R.id.banner_setting)
    ImageView bannerSetting;
    @BindView(R.id.banner_wall)
    ImageView bannerWall;
    @BindView(R.id.banner_more)
    TextView bannerMore;
    @BindView(R.id.banner_layout)
    RelativeLayout bannerLayout;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_not_wifi)
    TextView tvNotWifi;
    @BindView(R.id.tv_check_version)
    TextView tvCheckVersion;
    @BindView(R.id.tv_agreenment)
    TextView tvAgreenment;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.select_all)
    CheckBox selectAll;
    @BindView(R.id.select_al)
    CheckBox selectAl;
    @BindView(R.id.autoPlay)
    CheckBox autoPlay;
    @BindView(R.id.rl_black)
    RelativeLayout rlBlack;
    @BindView(R.id.appVersionLayout)
    RelativeLayout appVersionLayout;
    @BindView(R.id.agreenmentLayout)
    RelativeLayout agreenmentLayout;
    @BindView(R.id.clearCacheLayout)
    RelativeLayout clearCacheLayout;

    @BindView(R.id.tv_black)
    TextView tvBlack;
    @BindView(R.id.notificationLayout)
    RelativeLayout notificationLayout;
    @BindView(R.id.tv_play_wifi)
    TextView tvPlayWifi;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Text shown in tvClear when the cache size can't be read. The clear action writes the same
     * "0.00KB" text and also tests for it, so all three places must match exactly.
     */
    private String cacheSize = "0.00KB";
    /**
     * Set to this activity in initView; the click handler and the update dialog use it, so they
     * depend on initView having run.
     */
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
        showVersionName();
    }

    @Override
    public void initView() {
        context = this;
        bannerTitle.setText(R.string.system_setting);
        // Both of these toggles default to true when nothing is stored, and the click handler
        // reads them with the same default. A fresh install therefore shows them checked, and the
        // first click stores false.
        boolean message = PreferenceUtils.getBoolean(context, UserUtils.KEY_NOTIFICATION, true);
        selectAll.setChecked(message);
        boolean result = PreferenceUtils.getBoolean(context, UserUtils.KEY_SELECT_AL, true);
        selectAl.setChecked(result);

        // Auto-play defaults to false, unlike the two choices above.
        boolean isAuto = PreferenceUtils.getBoolean(context, UserUtils.KEY_AUTO_PLAY, false);
        autoPlay.setChecked(isAuto);

        // A swipe starting near the left edge slides the screen away; both scrim alphas are 0, so
        // nothing behind it is dimmed.
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4f).scrimStartAlpha(0f).scrimEndAlpha(0.0f).build());
        // If the size can't be computed, the exception is only logged and the "0.00KB" start value
        // is shown.
        try {
            cacheSize = CacheUtils.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvClear.setText(cacheSize);
    }

    /**
     * Reads versionName for this package from the package manager and puts it in tvVersion. On
     * failure the text view is left as it was and "" is returned.
     */
    private String showVersionName() {
        PackageManager pm = getPackageManager();
        String vName = "";

        try {
            // 得到包管理器的包信息
            PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
            // 得到版本名称
            vName = packInfo.versionName;

            tvVersion.setText(vName);

        } catch (Exception e) {
            e.printStackTrace();
            vName = "";
        }
        return vName;
    }


    /**
     * Sends the installed versionCode to the server's version check under the key "code" and
     * reacts to the Boolean in the answer's data. A failed request reaches the empty onError and
     * shows nothing.
     */
    private void checkAppVersion() {
        Map<String, Object> params;
        // ArrayMap exists from API 19, so older devices fall back to HashMap; either one holds the
        // same single entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = new ArrayMap<>();
        } else {
            params = new HashMap<>();
        }
        // Stays 100 if the package lookup throws, so the server is still asked with that code.
        Integer code = 100;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("code", code);
        // The answer envelope is unwrapped to its data Boolean before IoMainTransformer is
        // composed in, so the subscriber gets that Boolean alone.
        ApiClient.getInstance().apiService.checkVersion(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ResutBean<Boolean> booleanResutBean) {
                        return booleanResutBean.getData();
                    }
                })
                .compose(IoMainTransformer.<Boolean>create())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Back closed the settings, or a turn of the phone replaced them, before the answer came: no tip is shown on them.
                        if (isFinishing() || isDestroyed()) return;
                        // true leads to the update dialog, false to the "latest version" toast.
                        if (b) {
                            RatingDialogs.showUpdateDialog(context);
                        } else {
                            ToastUtils.showLong(R.string.thelastversion);
                        }
                    }
                });
    }

    /**
     * One handler serves every clickable row, and the switch picks the case by view id. select_all
     * is not in this list, so the notification choice changes through tv_notification.
     */
    @OnClick({R.id.appVersionLayout, R.id.agreenmentLayout, R.id.clearCacheLayout, R.id.banner_left, R.id.rl_account, R.id.rl_black, R.id.autoPlay, R.id.tv_notification, R.id.select_al})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clearCacheLayout:
                // Decides by the shown text instead of measuring the cache again. After one clear
                // the text is "0.00KB", so a second tap only shows the no-cache toast.
                if (tvClear.getText().toString().equals("0.00KB")) {
                    ToastUtils.showLong(context.getString(R.string.no_cache));

                } else {
                    CacheUtils.clearAllCache(context);
                    // Sets the shown size to the empty value instead of recomputing it.
                    tvClear.setText("0.00KB");
                    ToastUtils.showLong(context.getString(R.string.cache_clear));
                }

                break;
            case R.id.banner_left:
                finish();
                break;
            case R.id.rl_account:
                // Only a logged-in user goes to EditProfileActivity; anyone else gets the login
                // dialog under the tag "dialog".
                if (UserUtils.isLogin(context)) {
                    startActivity(new Intent(this, EditProfileActivity.class));
                } else {
                    new LoginDialog().show(getFragmentManager(), "dialog");
                }
                break;
            case R.id.tv_notification:
                // Example: with true stored (or nothing stored), false is written and selectAll is
                // unchecked; a second click writes true again.
                boolean message = PreferenceUtils.getBoolean(context, UserUtils.KEY_NOTIFICATION, true);
                PreferenceUtils.putBoolean(context, UserUtils.KEY_NOTIFICATION, !message);
                selectAll.setChecked(!message);
                break;
            case R.id.select_al:
                boolean result = PreferenceUtils.getBoolean(context, UserUtils.KEY_SELECT_AL, true);
                PreferenceUtils.putBoolean(context, UserUtils.KEY_SELECT_AL, !result);
                selectAl.setChecked(!result);
                break;
            case R.id.autoPlay:
                boolean isAuto = PreferenceUtils.getBoolean(context, UserUtils.KEY_AUTO_PLAY, false);
                PreferenceUtils.putBoolean(context, UserUtils.KEY_AUTO_PLAY, !isAuto);
                autoPlay.setChecked(!isAuto);
                break;
            case R.id.rl_black:
                if (UserUtils.isLogin(context)) {
                    startActivity(new Intent(this, BlackListActivity.class));
                } else {
                    new LoginDialog().show(getFragmentManager(), "dialog");
                }

                break;
            case R.id.appVersionLayout:
                checkAppVersion();
                break;
            case R.id.agreenmentLayout:
                // Opens FancyShopActivity with the agreement string resource passed as the "url"
                // extra.
                Intent intent = new Intent(context, FancyShopActivity.class);
                intent.putExtra("url", context.getString(R.string.agreenment));
                startActivity(intent);
                break;
        }
    }
}
