/*
 * Plays a guide video behind three sign-in buttons and turns a Facebook, Google or phone (Account
 * Kit) sign-in into one call to the presenter's login. Once the presenter answers, showLoginData
 * stores the user and opens MainActivity. initView wires the buttons and builds the Facebook
 * callback manager, the profile tracker and the Google client. onClick starts one flow, and
 * onActivityResult routes its result by request code: 99 for Account Kit, 1111 for Google, and
 * every result also goes to the Facebook callback manager. Every flow sends deviceId and
 * appVersion, which are filled in initView, together with the value 2 and a last argument of -1.
 */
package yk.videochat;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.aliyun.common.utils.StorageUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.File;
import java.util.Arrays;

import yk.videochat.activity.mine.FancyShopActivity;
import yk.videochat.base.BaseActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.LoginPresenter;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;
import yk.videochat.view.CustomVideoView;

/**
 * Implements LoginContract.LoginView so the presenter, bound to this view and the model in
 * initPresenter, can report back through showLoginData. The loading and error callbacks are left
 * empty.
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginActivityModel> implements View.OnClickListener, LoginContract.LoginView {


    @BindView(R.id.fl_body)
    FrameLayout flBody;

    @BindView(R.id.bt_facebook_login)
    Button btFacebookLogin;

    @BindView(R.id.bt_google_login)
    Button btGoogleLogin;

    @BindView(R.id.bt_phone_login)
    Button btPhoneLogin;

    @BindView(R.id.infoBtn)
    ImageView infoBtn;
    /**
     * Created in initView and added to flBody, so it is null only before initView runs; onResume
     * and onPause guard for that case.
     */
    private CustomVideoView videoView;
    /**
     * Holds the playback position in milliseconds, saved in onPause and sought to in onResume, so
     * the video continues where it stopped instead of restarting.
     */
    private int videoPosition;

    /**
     * Every onActivityResult call must go through this manager, or the Facebook LoginManager
     * callback registered in registerFacebookCallback never fires.
     */
    private CallbackManager callbackManager;
    /**
     * Reacts to Facebook profile changes for as long as this screen lives, and is stopped in
     * onDestroy.
     */
    private ProfileTracker profileTracker;

    private GoogleSignInClient googleSignInClient;

    /**
     * Both values are read in initView, before any button listener can run, and are passed
     * unchanged to every login call.
     */
    private String deviceId;
    private String appVersion;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //设置侧滑退出
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.LEFT).edge(true).edgeSize(0.4f).scrimEndAlpha(0.0f).scrimStartAlpha(0.0f).build());
        videoView = new CustomVideoView(this);
        //获取视频路径
        Uri videoUri = null;
        String agfileName = "guide_1.mp4";
        // A copy of guide_1.mp4 in the app cache directory is preferred; for example, if that file
        // exists, playback comes from disk and needs no network, and otherwise the video streams
        // from GUIDE_VIDEO_URL.
        File catchFile = new File(StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + agfileName);
        if (catchFile.exists()) {
            //播放本地
            videoUri = Uri.fromFile(catchFile);
        } else {
            //播放网络
            videoUri = Uri.parse(UserUtils.GUIDE_VIDEO_URL);
        }
        videoView.playVideo(videoUri);
        flBody.addView(videoView);
        infoBtn.setOnClickListener(this);

        btFacebookLogin.setOnClickListener(this);
        btGoogleLogin.setOnClickListener(this);
        btPhoneLogin.setOnClickListener(this);

        appVersion = ScreenUtil.getDeviceId(this);
        deviceId = ScreenUtil.getLocation(this);

        // registerFacebookCallback replaces this instance with the one it registers with
        // LoginManager, and that later instance is the one onActivityResult feeds.
        callbackManager = CallbackManager.Factory.create();//创建回调管理器
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // Fires whenever the current Facebook profile changes, including after
                // handleLoginSuccess asks for it, so one Facebook sign-in may reach
                // mPresenter.login from both places. This path sends the Facebook id, the name and
                // a 72x72 picture URI.
                if (currentProfile != null) {
                    Log.e("onCurrentProfile===", currentProfile.getId());
                    String nickName = currentProfile.getName();
                    String middleName = currentProfile.getMiddleName();
                    String lastName = currentProfile.getLastName();
                    String facebookId = currentProfile.getId();
                    Uri picUri = currentProfile.getProfilePictureUri(72, 72);
                    mPresenter.login(facebookId, nickName, null, null, picUri.toString(), 2, null, null, null, null,
                            deviceId, appVersion, -1);
                }

            }
        };
        registerFacebookCallback();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            String name = account.getDisplayName();
            String lastName = account.getGivenName();
            Uri pic = account.getPhotoUrl();
            String id = account.getIdToken();
            String email = account.getEmail();
            String token = account.getId();
        }
    }

    private void registerFacebookCallback() {
        callbackManager = CallbackManager.Factory.create();//创建回调管理器
        // The callback is untyped, so onSuccess casts its argument to LoginResult before handing
        // it on.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginSuccess((LoginResult) o);
            }

            public void handleLoginSuccess(LoginResult loginResult) {
                // The profile fetch is asynchronous, so getCurrentProfile can still be null right
                // after it. In that case only the access token's user id is sent, and the profile
                // tracker sends the name and picture once the profile arrives.
                Profile.fetchProfileForCurrentAccessToken();
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                if (Profile.getCurrentProfile() == null) {
                    mPresenter.login(loginResult.getAccessToken().getUserId(), null, null, null, null, 2, null, null, null, null,
                            deviceId, appVersion, -1);
                } else {
                    mPresenter.login(loginResult.getAccessToken().getUserId(), Profile.getCurrentProfile().getName(), null, null, Profile.getCurrentProfile().getProfilePictureUri(96, 96).getPath(), 2, null, null, null, null,
                            deviceId, appVersion, -1);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Log.e("facebookerror=====", error.toString());
            }
        });
    }


    public void startPhoneLogin() {
        Intent intent = new Intent(this, AccountKitActivity.class);
        // Asks Account Kit for a phone sign-in that returns an access token; the result comes back
        // to onActivityResult under accountKitRequestCode.
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, accountKitRequestCode);
    }

    /**
     * Both startPhoneLogin and onActivityResult use this request code, so the two must keep the
     * same value.
     */
    public static int accountKitRequestCode = 99;

    @Override
    protected void onResume() {
        super.onResume();

        if (videoView != null) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoView != null) {
            videoView.pause();
            videoPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Stopping the tracker here keeps later profile changes from calling login for a screen
        // that is gone.
        profileTracker.stopTracking();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_facebook_login:
                // Only the public_profile permission is requested; the outcome arrives through the
                // callback registered in registerFacebookCallback.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.bt_google_login:
                startGoogleLogin();
                break;
            case R.id.bt_phone_login:
                startPhoneLogin();
                break;
            case R.id.infoBtn:
                // Opens FancyShopActivity with the text of R.string.agreenment under the "url"
                // extra.
                Intent intent = new Intent(mContext, FancyShopActivity.class);
                intent.putExtra("url", mContext.getString(R.string.agreenment));
                startActivity(intent);
                break;
        }
    }

    public void startGoogleLogin() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 1111 is the value onActivityResult checks to route the result to
        // handleGoogleSignInResult.
        startActivityForResult(signInIntent, 1111);
    }

    /**
     * Set in the Account Kit success callback; of the three, only phoneNumber is passed on to
     * login.
     */
    private String accessToken;
    private String accountId;
    private String phoneNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through the Facebook manager before the request-code checks below,
        // so Facebook's own sign-in result needs no branch here.
        callbackManager.onActivityResult(requestCode, resultCode, data);//回调管理器进行回调执行

        if (requestCode == accountKitRequestCode) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            // The branches are checked in order: error first, then cancellation, then success.
            // Only the success branch goes on to fetch the account.
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
            } else if (loginResult.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                    Log.e("account kit Success ===", toastMessage);
                } else {
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                    Log.e("account kit ===", toastMessage);
                }
                // Fetches the signed-in account asynchronously, so login runs later, inside this
                // callback, after both toasts below have been shown.
                AccountKit.getCurrentAccount(new AccountKitCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAccountKitSuccess((Account) o);
                    }

                    public void handleAccountKitSuccess(Account account) {
                        accessToken = AccountKit.getCurrentAccessToken().getToken();
                        accountId = account.getId();
                        // Appending an empty string turns the phone number object into its string
                        // form, and only that text is sent to login.
                        phoneNumber = account.getPhoneNumber() + "";
                        Log.e("AccountKit===", phoneNumber);
                        mPresenter.login(null, null, null, null, null, 2, null, null,
                                null, phoneNumber, deviceId, appVersion, -1);

                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        Log.e("onError", "accountKitError" + accountKitError.getUserFacingMessage() + "---" + accountKitError.toString() + "---" +
                                accountKitError.describeContents() + "---" + accountKitError.getDetailErrorCode() + "---" + accountKitError.getErrorType());
                    }
                });
                Toast.makeText(this, "send success", Toast.LENGTH_SHORT).show();
            }
            // Runs for every Account Kit outcome, so an error message is toasted twice, and a
            // success shows "send success" followed by this message.
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        }

        //google
        if (requestCode == 1111) {
            // Builds a task from the returned intent; handleGoogleSignInResult reads it at once.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in failed or was cancelled; the catch
            // below logs its status code, and login is not called.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.e("LoginGoogle", "account=" + account.getEmail());
            if (account != null) {
                String name = account.getDisplayName();
                String lastName = account.getGivenName();
                Uri pic = account.getPhotoUrl();
                String id = account.getIdToken();
                String email = account.getEmail();
                String token = account.getId();

                Log.e("personName===", String.valueOf(name));
                // Sends the display name, the email and the value read into id; the other values
                // read above are not passed on.
                mPresenter.login(null, name, null, null, null, 2, email, null, id, null,
                        deviceId, appVersion, -1);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e("LoginGoogle", "signInResult:failed code=" + e.getStatusCode());
        }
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

    @Override
    public void showLoginData(UserEasyBean userEasyBean) {
        // Saves the user as Gson JSON, signals the login, and sets the in-memory user before
        // MainActivity starts, so MainActivity can read it. finish removes this screen so Back
        // does not return to it.
        String name = new com.google.gson.GsonBuilder().create().toJson(userEasyBean);
        UserCacheFile.saveUserJson(this, name);
        UserCacheFile.notifyLogin(this);
        UserUtils.setUser(userEasyBean);
        startActivity(new Intent(this,MainActivity.class));
        this.finish();
    }

}
