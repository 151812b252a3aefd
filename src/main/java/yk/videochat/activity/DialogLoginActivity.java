/*
 * Offers three sign-in buttons, for Facebook, Google and phone number through Account Kit, and
 * each one starts an external login screen whose result comes back through onActivityResult. Every
 * result is first handed to callbackManager, which passes Facebook results to the callback
 * registered in initFacebookLogin; Account Kit and Google results are then picked out by request
 * code and fetched or parsed. Successful logins are only logged, with the Account Kit data also
 * kept in fields, and the LoginContract view callbacks are empty. initView must run before any
 * click or result, since it creates callbackManager, googleSignInClient and the button listeners.
 */
package yk.videochat.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.ProfileTracker;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import yk.videochat.LoginActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.pk.R;
import yk.videochat.presenter.LoginPresenter;

public class DialogLoginActivity extends yk.videochat.base.BaseActivity<LoginPresenter, LoginActivityModel> implements View.OnClickListener, LoginContract.LoginView {

    private Button facebookLoginButton;
    private Button             googleLoginButton;
    private Button             phoneLoginButton;
    /**
     * Created twice in initView; the second instance, made in initFacebookLogin, is the one
     * registered with LoginManager and the one onActivityResult forwards to.
     */
    private CallbackManager    callbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Logs the id of each new current Facebook profile; stopped in onDestroy.
     */
    private ProfileTracker     profileTracker;
    /**
     * Set by the Account Kit success callback in onActivityResult: accountKitId gets the current
     * access token's token string, accountKitToken the account id, and accountKitPhone the phone
     * number as text.
     */
    private String             accountKitId;
    private String             accountKitToken;
    private String             accountKitPhone;

    @Override
    public void initPresenter() {
        // mPresenter and mModel are inherited fields; the presenter gets this activity as its
        // view.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        callbackManager = CallbackManager.Factory.create();
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(final Profile oldProfile, final Profile currentProfile) {
                // The new profile can be null, so only a non-null one is read; the results of the
                // getter calls are discarded.
                if (currentProfile != null) {
                    Log.e("onCurrentProfile===", currentProfile.getId());
                    currentProfile.getName();
                    currentProfile.getMiddleName();
                    currentProfile.getLastName();
                    currentProfile.getId();
                    currentProfile.getProfilePictureUri(72, 72);
                }
            }
        };

        // Replaces the callbackManager created above with the one it registers.
        initFacebookLogin();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso);

        facebookLoginButton = findViewById(R.id.bt_facebook_login);
        googleLoginButton = findViewById(R.id.bt_google_login);
        phoneLoginButton = findViewById(R.id.bt_phone_login);
        facebookLoginButton.setOnClickListener(this);
        googleLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_facebook_login:
            // Asks only for public_profile; the outcome arrives in onActivityResult and reaches
            // the registered FacebookCallback through callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(DialogLoginActivity.this, Arrays.asList("public_profile"));
            break;
        case R.id.bt_google_login:
            startGoogleLogin();
            break;
        case R.id.bt_phone_login:
            startPhoneLogin();
            break;
        }
    }

    public void startPhoneLogin() {

        final Intent                  intent       = new Intent(DialogLoginActivity.this, AccountKitActivity.class);
        // Phone-number login with the TOKEN response type, so a successful result carries an
        // access token rather than an authorization code.
        AccountKitConfiguration.AccountKitConfigurationBuilder loginType = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, loginType.build());
        // onActivityResult recognises the result by this same LoginActivity request code.
        startActivityForResult(intent, LoginActivity.accountKitRequestCode);
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // The callback is raw-typed, so onSuccess receives Object and casts it to LoginResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                handleFacebookLogin((LoginResult) result);
            }

            public void handleFacebookLogin(final LoginResult loginResult) {
                Log.e("facebookLogin====", "facebook 登录");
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


    private void startGoogleLogin() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 1111 is the request code onActivityResult checks for the Google result.
        startActivityForResult(signInIntent, 1111);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for every result, before the request-code checks; the Facebook SDK acts only on
        // requests it started.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == LoginActivity.accountKitRequestCode) {
            // The Account Kit result is read from the returned intent's extra under this key.
            final com.facebook.accountkit.AccountKitLoginResult loginResult = intent.getParcelableExtra("account_kit_log_in_result");
            // Only a result with no error that was not cancelled goes on to fetch the account;
            // failures and cancels end here with nothing logged.
            if (loginResult.getError() == null && !loginResult.wasCancelled()) {
                if (loginResult.getAccessToken() != null) {
                    Log.e("account kit Success ===", "Success:" + loginResult.getAccessToken().getAccountId());
                } else {
                    // Without an access token, the authorization code is logged, cut to its first
                    // 10 characters.
                    Log.e("account kit ===", String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10)));
                }
                // The account is fetched asynchronously, so the fields are filled only once
                // onSuccess runs.
                AccountKit.getCurrentAccount(new com.facebook.accountkit.AccountKitCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleAccountKitSuccess((com.facebook.accountkit.Account) result);
                    }

                    public void handleAccountKitSuccess(final com.facebook.accountkit.Account account) {
                        accountKitId = AccountKit.getCurrentAccessToken().getToken();
                        accountKitToken = account.getId();
                        // Concatenating an empty string turns the phone number object into its
                        // text, and a null number into "null".
                        accountKitPhone = account.getPhoneNumber() + "";
                        Log.e("AccountKit===", accountKitPhone);
                        Log.e("phoneLogin====", "手机号登录");
                    }

                    @Override
                    public void onError(final AccountKitError error) {
                        Log.e("onError",
                              "accountKitError" + error.getUserFacingMessage() + "---" + error.toString() + "---" + error.describeContents() + "---" + error.getDetailErrorCode() + "---" + error
                                      .getErrorType());
                    }
                });
            }
        }
        if (requestCode == 1111) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, and the catch logs its status
            // code.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.e("LoginGoogle", "account=" + account.getEmail());
            if (account != null) {
                String personName = account.getDisplayName();
                account.getGivenName();
                account.getFamilyName();
                account.getIdToken();
                account.getEmail();
                account.getId();
                Log.e("personName===", String.valueOf(personName));
                Log.e("googleLogin===", "google play 登录");
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e("LoginGoogle", "signInResult:failed code=" + e.getStatusCode());
        }
    }


    @Override
    public void onDestroy() {
        // Guards against destruction before initView has created the tracker.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        super.onDestroy();
    }

    /**
     * These LoginView callbacks are empty, so loading states, errors and login data from the
     * presenter show nothing.
     */
    @Override
    public void showLoading(final String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(final String msg) {

    }

    @Override
    public void showLoginData(final UserEasyBean currentUser) {

    }

}
