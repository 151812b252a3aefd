/*
 * Offers Facebook, Google and Account Kit phone sign-in in a dialog, plus a link to the full login
 * screen. Each button starts its provider's flow. The result comes back through onActivityResult,
 * and for Facebook through the callback registered in initView. Each flow then calls
 * mPresenter.login with that provider's identity values, plus the device and country ids read once
 * in initView. When the presenter reports success, showLoginData caches the user, marks the login,
 * refreshes the Me tab and closes the dialog.
 */
package yk.videochat.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import java.util.Arrays;

import yk.videochat.LoginActivity;
import yk.videochat.MainActivity;
import yk.videochat.base.BaseDialogFragment;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.LoginContract;
import yk.videochat.presenter.LoginPresenter;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.pk.R;
import app.videochat.utils.LogUtils;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;

public class LoginDialog extends BaseDialogFragment<LoginPresenter, LoginActivityModel> implements View.OnClickListener, LoginContract.LoginView {
    private LinearLayout tv_more_login;
    private ProfileTracker profileTracker;
    private Button bt_fb_login;
    private Button bt_google_login;
    private Button bt_phone_login;
    private CallbackManager callbackManager;
    /**
     * Filled by the Account Kit account callback; of these three, only accountKitPhone is passed
     * to mPresenter.login.
     */
    private String accountKitToken;
    private String accountKitId;
    private String accountKitPhone;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult tests it independently of
     * LoginActivity.accountKitRequestCode, so if the two were equal one result would run both
     * branches.
     */
    private static final int RC_SIGN_IN = 1111;
    private String countryId;
    private String deviceID;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the inflated layout as its whole content; the window animation style
        // goes on its attributes before it is shown.
        Dialog builder = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_login, null);
        builder.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        bt_fb_login = view.findViewById(R.id.bt_facebook_login);
        bt_google_login = view.findViewById(R.id.bt_google_login);
        bt_phone_login = view.findViewById(R.id.bt_phone_login);
        tv_more_login = view.findViewById(R.id.moreLayout);

        bt_fb_login.setOnClickListener(this);
        bt_google_login.setOnClickListener(this);
        bt_phone_login.setOnClickListener(this);
        tv_more_login.setOnClickListener(this);
        builder.setContentView(view);
        return builder;
    }

    /**
     * Hands this dialog, as the login view, and the model to the presenter that every
     * mPresenter.login call below goes through.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // A transparent window background leaves only the layout's own shapes visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must exist before facebookCallback registers it, and onActivityResult forwards every
        // result to it.
        callbackManager = CallbackManager.Factory.create();
        // Read once here and passed unchanged to every mPresenter.login call below.
        deviceID = ScreenUtil.getDeviceId(getActivity());
        countryId = ScreenUtil.getCountryId(getActivity());
        //facebook
        facebookCallback();
        //google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Asks for the account email on top of the default sign-in; signIn takes its intent from
        // this client.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    }

    /**
     * Registers on the shared callbackManager, so these callbacks run only after onActivityResult
     * passes the Facebook result on.
     */
    private void facebookCallback() {
        LoginManager.getInstance()
                .registerCallback(callbackManager
                        , new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // Starts loading the profile for the new token; the null check
                                // below lets login go ahead with an empty name when no profile is
                                // available.
                                Profile.fetchProfileForCurrentAccessToken();
                                Toast.makeText(getActivity(), getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                                if (Profile.getCurrentProfile() == null) {
                                    LogUtils.log("onCurrentProfile===", "Profile.getCurrentProfile() is null");
                                    // Without a profile only the Facebook user id is sent, with an
                                    // empty name and no picture.
                                    mPresenter.login(loginResult.getAccessToken().getUserId(), "", null,
                                            null, null, 2, null, null, null, null, countryId,
                                            deviceID, -1);
                                } else {
                                    // With a profile the name and the path of a 96 by 96 picture
                                    // URI are sent along with the user id.
                                    mPresenter.login(loginResult.getAccessToken().getUserId(), Profile.getCurrentProfile().getName(), null, null,
                                            Profile.getCurrentProfile().getProfilePictureUri(96, 96).getPath(), 2, null, null, null, null,
                                            countryId, deviceID
                                            , -1);
                                    LogUtils.log("onCurrentProfile===", Profile.getCurrentProfile().getId());
                                }
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                // Errors are only logged and the dialog stays open.
                                Log.e("facebookerror=====", exception.toString());
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_facebook_login:
                // Asks only for public_profile; the result reaches onSuccess above through
                // onActivityResult and callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(LoginDialog.this, Arrays.asList("public_profile"));
                break;
            case R.id.bt_google_login:
                signIn();
                break;
            case R.id.bt_phone_login:
                phoneLogin();
                break;
            case R.id.moreLayout:
                // Hands off to the full login screen and closes this dialog.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dismiss();
                break;
        }
    }

    /**
     * Starts Account Kit's phone flow with the TOKEN response type; its result returns under
     * LoginActivity.accountKitRequestCode.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());
        startActivityForResult(intent, LoginActivity.accountKitRequestCode);
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The Google result returns under RC_SIGN_IN and is read in handleSignInResult.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook SDK first; without this call the Facebook callback
        // never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // A missing result intent is ignored.
        if (requestCode == LoginActivity.accountKitRequestCode) {
            if (data != null) {
                AccountKitLoginResult loginResult =
                        data.getParcelableExtra(
                                "account_kit_log_in_result");
                // An error shows its type's message as a toast; a cancelled flow matches neither
                // branch and does nothing.
                if (loginResult.getError() != null) {
                    final String toastMessage = loginResult.getError().getErrorType().getMessage();
                    Toast.makeText(
                            getActivity(),
                            toastMessage,
                            Toast.LENGTH_SHORT).show();
                } else if (!loginResult.wasCancelled()) {
                    // With the TOKEN response type an access token is expected; the
                    // authorization-code branch only logs the code's first 10 characters.
                    if (loginResult.getAccessToken() != null) {
                        Log.e("account kit Success ===", "Success:" + loginResult
                                .getAccessToken()
                                .getAccountId());
                    } else {
                        Log.e("account kit ===", String.format(
                                "Success:%s...",
                                loginResult.getAuthorizationCode().substring(0, 10)));
                    }
                    // Fetches the account asynchronously; login is sent only from onSuccess, with
                    // the phone number as the sole identity value.
                    AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                        @Override
                        public void onSuccess(Account account) {
                            accountKitToken = AccountKit.getCurrentAccessToken().getToken();
                            accountKitId = account.getId();
                            // String concatenation turns the phone number object into text, giving
                            // "null" when there is none.
                            accountKitPhone = account.getPhoneNumber() + "";
                            Log.e("AccountKit===", accountKitPhone);
                            mPresenter.login(null, null, null,
                                    null, null, 2, null, null, null, accountKitPhone,
                                    countryId, deviceID
                                    , -1);
                        }

                        @Override
                        public void onError(AccountKitError error) {
                            Log.e("onError", "accountKitError" + error.getUserFacingMessage() + "---" + error.toString() + "---" + error.describeContents() + "---" + error.getDetailErrorCode() + "---" + error.getErrorType());

                        }
                    });
                    // Shown as soon as the fetch starts, before the account callback has answered.
                    Toast.makeText(
                            getActivity(),
                            "send success",
                            Toast.LENGTH_SHORT).show();


                }
            }
        }
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed, which lands in the catch below.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.e("LoginGoogle", "account=" + account.getEmail());
            if (account != null) {
                String personName = account.getDisplayName();
                String personGivenName = account.getGivenName();
                String personFamilyName = account.getFamilyName();
                String token = account.getIdToken();
                String personEmail = account.getEmail();
                String personId = account.getId();
                Log.e("personName===", String.valueOf(personName));
                // Sends the display name, email and ID token along with the shared country and
                // device ids.
                mPresenter.login(null, personName, null, null,
                        null, 2, personEmail, null, token, null, countryId, deviceID
                        , -1);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.e("LoginGoogle", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void showLoginData(UserEasyBean bean) {
        // The bean is written to the cache file as JSON before the in-memory user is set and the
        // dialog closes.
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        String jsonBean = gson.toJson(bean);
        UserCacheFile.writeUserBean(getActivity(), jsonBean);
        UserUtils.onLogin(getActivity());
        UserUtils.setUser(bean);
        // The Me tab behind the dialog switches its header as when it is shown.
        Fragment me = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("personalTabFragment") : null;
        if (me != null) me.onHiddenChanged(me.isHidden());
        dismiss();
    }

    /**
     * Error tips and loading states are not shown; after a failed login the dialog stays open.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
