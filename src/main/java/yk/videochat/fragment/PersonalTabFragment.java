/*
 * Shows the personal tab: a logged-in header with avatar, ID, points, post, fan and follow counts
 * and a VIP badge, or a logged-out header with Google, Facebook and phone sign-in rows. onResume
 * and onHiddenChanged choose the header with UserUtils.isLogin and ask UserPresenter for profile
 * data and the ad list, which come back through showPersonData and showAdsText. Each sign-in flow
 * starts an SDK activity whose result reaches onActivityResult (Facebook through callbackManager).
 * Every successful flow ends in mPresenter.requestLogin, whose answer arrives in login(), which
 * caches the user. Ads decorate the store and game rows, and clicking one records it in AdDao so
 * the same user is not offered it again.
 */
package yk.videochat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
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
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.activity.mine.AboutActivity;
import yk.videochat.activity.mine.CollectionActivity;
import yk.videochat.activity.mine.DailyTaskActivity;
import yk.videochat.activity.mine.EditProfileActivity;
import yk.videochat.activity.mine.FancyShopActivity;
import yk.videochat.activity.mine.FansOrCollectActivity;
import yk.videochat.activity.mine.FeedBackActivity;
import yk.videochat.activity.mine.HistoryActivity;
import yk.videochat.activity.mine.NotificationActivity;
import yk.videochat.activity.mine.SystemSetActivity;
import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.base.BaseFragment;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.PersonalContract;
import yk.videochat.localdb.AdDao;
import yk.videochat.presenter.UserPresenter;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.pk.R;
import app.videochat.utils.EventTracker;
import app.videochat.utils.ScreenUtil;
import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;
import yk.videochat.view.GlideCircleTransform;
import yk.videochat.view.LoginDialog;
import yk.videochat.view.VipDialog;

public class PersonalTabFragment extends BaseFragment<UserPresenter, PersonalCenterModel> implements PersonalContract.PersonalView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_google_login)
    RelativeLayout rlGoogleLogin;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_login_header)
    RelativeLayout rlLoginHeader;
    @BindView(R.id.rl_facebook_login)
    RelativeLayout rlFacebookLogin;
    @BindView(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;
    @BindView(R.id.rl_nologin_header)
    RelativeLayout rlNologinHeader;
    @BindView(R.id.tv_nameNologin)
    TextView tvNameNologin;
    @BindView(R.id.ll_top_nologin)
    LinearLayout llTopNologin;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tv_activeNum)
    TextView tvActiveNum;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_fansNum)
    TextView tvFansNum;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_followNum)
    TextView tvFollowNum;
    @BindView(R.id.llHeaderNologin)
    LinearLayout llHeaderNologin;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.rl_header_info)
    RelativeLayout rlHeaderInfo;
    @BindView(R.id.circleViewNologin)
    CircleImageView circleViewNologin;
    @BindView(R.id.feedbackLayout)
    RelativeLayout feedbackLayout;
    @BindView(R.id.tv_colletion)
    TextView tvColletion;
    Unbinder unbinder;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.iv_mallArrow)
    ImageView ivMallArrow;
    @BindView(R.id.ll_collect_more)
    LinearLayout llCollectMore;
    @BindView(R.id.ll_wallet)
    RelativeLayout llWallet;
    @BindView(R.id.rl_game)
    RelativeLayout rlGame;
    @BindView(R.id.tv_pointnum)
    TextView tvPointnum;
    @BindView(R.id.ll_dailytask)
    RelativeLayout llDailytask;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.ll_notification)
    RelativeLayout llNotification;
    @BindView(R.id.ll_adView)
    LinearLayout llAdView;
    @BindView(R.id.iv_ad_icon)
    ImageView ivAdIcon;
    @BindView(R.id.tv_ad_text)
    TextView tvAdText;
    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.iv_shop_icon)
    ImageView ivShopIcon;
    @BindView(R.id.tv_shop_text)
    TextView tvShopText;
    @BindView(R.id.iv_gameArrow)
    ImageView ivGameArrow;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    /**
     * Last profile delivered by showPersonData.
     */
    private UserEasyBean userInfo;
    private GoogleSignInClient googleSignInClient;
    /**
     * Routes Facebook login results; onActivityResult feeds it every activity result so the
     * callback registered in initFacebookLogin can fire.
     */
    private CallbackManager callbackManager;
    /**
     * Latest list from showAdsText; it stays null until the presenter answers, and the game and
     * store clicks fall back to fixed URLs while it is null or empty.
     */
    private List<AdBean> ads;
    /**
     * Local record of which ad ids each user has already opened; created in initPresenter before
     * the first ad request.
     */
    private AdDao adHelper;
    /**
     * Sent with every requestLogin call; filled in initView.
     */
    private String channelCode;
    /**
     * Sent with every requestLogin call alongside channelCode.
     */
    private String versionName;
    /**
     * Request code for the phone-login activity; onActivityResult compares against it to tell this
     * result apart from the Google sign-in result, which uses 1111.
     */
    public static int ACCOUNT_KIT_REQUEST_CODE = 99;
    /**
     * Filled by the AccountKit current-account callback in onActivityResult.
     */
    private String accountId;
    private String accountPhone;
    /**
     * Holds the phone number as a string; it is the only AccountKit value passed on to
     * requestLogin.
     */
    private String accountEmail;
    /**
     * Holds the channel code, read from the same source as channelCode, and is the argument to
     * every loadAdsText call.
     */
    private String token;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    /**
     * Creates adHelper before the first loadAdsText, so showAdsText can query it when the answer
     * arrives.
     */
    @Override
    public void initPresenter() {
        adHelper = new AdDao(getContext());
        token = ScreenUtil.getChannelCode(getActivity());
        // Must run before any presenter request so that results have a view and model to reach.
        mPresenter.setVM(this, mModel);
        mPresenter.loadAdsText(token);
    }

    @Override
    protected void initView() {
        versionName = ScreenUtil.getVersionName(getActivity());
        // Both values are read once here and reused by all three login paths.
        channelCode = ScreenUtil.getChannelCode(getActivity());

        // This CallbackManager is replaced at once by the one created in initFacebookLogin; only
        // that later one is registered with LoginManager.
        callbackManager = CallbackManager.Factory.create();
        initFacebookLogin();


        // Default sign-in plus the email scope; handleGoogleSignIn reads the email from the
        // returned account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this.getActivity(), gso);
    }

    /**
     * Registers one callback with the LoginManager singleton. logInWithReadPermissions in the
     * click handler starts the flow, and the result arrives here only because onActivityResult
     * forwards to callbackManager.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onFacebookLoginSuccess(loginResult);
            }

            private void onFacebookLoginSuccess(LoginResult loginResult) {
                //成功登陆, 登陆是通过callbackManager对象获取登陆过程的结果的.(需要在onActivityResult注册该回调对象)
                Profile.fetchProfileForCurrentAccessToken();
                Toast.makeText(PersonalTabFragment.this.getActivity(), getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                // The profile may not be available yet right after a fresh login; in that case
                // only the Facebook user id is sent, with 2 as the sixth argument as in the other
                // login paths.
                if (Profile.getCurrentProfile()==null){
                    mPresenter.requestLogin(loginResult.getAccessToken().getUserId(), null,null,null,null,2,null,null,null,null,channelCode, versionName, -1);
                }else {
                    // With a profile, the display name and the path of a 96×96 profile-picture URI
                    // are added to the request.
                    mPresenter.requestLogin(loginResult.getAccessToken().getUserId(), Profile.getCurrentProfile().getName(), null, null, Profile.getCurrentProfile().getProfilePictureUri(96, 96).getPath(), 2, null, null,null,null,channelCode, versionName, -1);
                }
            }

            // Cancel and error are both ignored: no toast, no request, and the header stays logged
            // out.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /**
     * Launches the AccountKit phone screen asking for a TOKEN response; its result arrives in
     * onActivityResult under ACCOUNT_KIT_REQUEST_CODE.
     */
    public void startPhoneLogin() {
        Intent intent = new Intent(getActivity(), AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build()); // 传递配置
        startActivityForResult(intent, ACCOUNT_KIT_REQUEST_CODE);
    }
    /**
     * Runs each time the tab resumes. Logged in, it refreshes profile and ads; logged out, it
     * resets the point count to "0". Ads are reloaded only in the logged-in case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserUtils.isLogin(getContext())){ //登录
            rlLoginHeader.setVisibility(View.VISIBLE);
            rlNologinHeader.setVisibility(View.GONE);
            // The id comes from the locally saved user, so a saved user must exist whenever
            // isLogin is true.
            mPresenter.loadPersonalInfo(UserUtils.getUser(getContext()).getId());
            mPresenter.loadAdsText(token);
        }else {
            rlLoginHeader.setVisibility(View.GONE);
            rlNologinHeader.setVisibility(View.VISIBLE);
            tvPointnum.setText("0");
        }


    }

    /**
     * 1111 is the request code that onActivityResult matches to route the result to
     * handleGoogleSignIn.
     */
    public void startGoogleLogin() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1111);
    }

    /**
     * Every result goes first to the Facebook callbackManager, and then the AccountKit and Google
     * request codes are checked in turn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // A null intent is skipped entirely, so no toast or login follows.
        if (requestCode == ACCOUNT_KIT_REQUEST_CODE && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // Three outcomes: an error shows its message as a toast, a cancel does nothing, and
            // anything else is logged and followed by an account lookup.
            if (loginResult.getError() != null) {
                String toastMessage = loginResult.getError().getErrorType().getMessage();
                Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
            } else if (!loginResult.wasCancelled()) {
                if (loginResult.getAccessToken() != null) {
                    Log.e("account kit Success ===", "Success:" + loginResult.getAccessToken().getAccountId());
                } else {
                    // substring(0, 10) requires the authorization code to be at least ten
                    // characters long.
                    Log.e("account kit ===", String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10)));
                }

                // The account lookup is asynchronous, so the "send success" toast below appears
                // before requestLogin is sent.
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        // The access-token string, the account id and the phone number go into
                        // accountId, accountPhone and accountEmail. The + "" turns the phone
                        // number into text, so a null number becomes "null".
                        accountId = AccountKit.getCurrentAccessToken().getToken();
                        accountPhone = account.getId();
                        accountEmail = account.getPhoneNumber() + "";
                        Log.e("AccountKit===", accountEmail);
                        // Only the phone-number string is sent, as the tenth argument.
                        mPresenter.requestLogin(null, null, null, null, null, 2, null, null,null,accountEmail,channelCode, versionName, -1);
                    }

                    @Override
                    public void onError(AccountKitError error) {
                        // Failure is only logged; the user sees nothing and stays logged out.
                        Log.e("onError", "accountKitError" + error.getUserFacingMessage() + "---" + error.toString() + "---" + error.describeContents() + "---" + error.getDetailErrorCode() + "---" + error.getErrorType());
                    }
                });

                Toast.makeText(getActivity(), "send success", Toast.LENGTH_SHORT).show();
            }
        }


        // Handled whatever resultCode is. getSignedInAccountFromIntent wraps the intent in a Task,
        // and a failed or cancelled sign-in surfaces as an ApiException when handleGoogleSignIn
        // unwraps it.
        if (requestCode == 1111) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    /**
     * getResult throws ApiException on failure, which is caught and ignored, so no request is made
     * and the header does not change.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.e("LoginGoogle", "account=" + account.getEmail());
            if (account != null) {//登陆成功
                // The display name goes in as the second argument (in the variable email), the
                // email as the seventh and the ID token as the ninth. The given-name, family-name
                // and id calls have their results discarded.
                String email = account.getDisplayName();
                account.getGivenName();
                account.getFamilyName();
                String tokenID = account.getIdToken();
                String accountId = account.getEmail();
                account.getId();
                //发送消息 登陆到服务器
                mPresenter.requestLogin(null, email, null, null, null, 2, accountId, null, tokenID,null, channelCode, versionName, -1);
            }
        } catch (ApiException e) {
        }
    }


    /**
     * Releases the ButterKnife bindings; the bound view fields must not be used after this until
     * the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler for every listed id. Most branches log an EventTracker event under
     * CATEGORY_MINE, then open an activity.
     */
    @OnClick({R.id.ll_top, R.id.rl_game,R.id.iv_vip, R.id.rl_google_login, R.id.rl_facebook_login, R.id.rl_phone_login, R.id.ll_active, R.id.ll_fans, R.id.ll_follow, R.id.feedbackLayout, R.id.tv_colletion, R.id.tv_history, R.id.ll_wallet, R.id.ll_dailytask, R.id.ll_notification, R.id.rl_store, R.id.rl_about_us, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_facebook_login:
                // Starts the Facebook flow asking only for public_profile; the outcome comes back
                // through the callback built in initFacebookLogin.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));

                break;
            case R.id.rl_google_login:
                startGoogleLogin();
                break;
            case R.id.rl_phone_login:
                startPhoneLogin();
                break;
            case R.id.ll_wallet:
                // Wallet is the only row here gated on login; logged-out users get the LoginDialog
                // instead.
                if (UserUtils.isLogin(getContext())) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.tv_fans_num: // the count in the row, bound to this handler too
            case R.id.ll_fans:
                EventTracker.onEvent(getContext(), EventTracker.EVENT_FANS, EventTracker.CATEGORY_MINE, "粉丝");
                Intent fansIntent = new Intent(getActivity(), FansOrCollectActivity.class);
                // The "from" extra, "fans" here or "follow" below, tells FansOrCollectActivity
                // which list to show.
                fansIntent.putExtra("from", "fans");
                startActivity(fansIntent);
                break;
            case R.id.tv_follow_num:
            case R.id.ll_follow:
                EventTracker.onEvent(getContext(), EventTracker.EVENT_FOLLOW, EventTracker.CATEGORY_MINE, "关注人列表");
                Intent followIntent = new Intent(getActivity(), FansOrCollectActivity.class);
                followIntent.putExtra("from", "follow");
                startActivity(followIntent);
                break;
            case R.id.tv_colletion:
                EventTracker.onEvent(getContext(), EventTracker.EVENT_COLLECTION, EventTracker.CATEGORY_MINE, "收藏");
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.tv_history:
                EventTracker.onEvent(getContext(), EventTracker.EVENT_HISTORY, EventTracker.CATEGORY_MINE, "观看历史");
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.iv_vip:
                // Shown through the activity's FragmentManager under the tag "dialog", like
                // LoginDialog.
                VipDialog vipDialog = new VipDialog();
                vipDialog.show(getActivity().getFragmentManager(), "dialog");
                break;
            case R.id.iv_arrow:
            case R.id.ll_top://个人资料
                EventTracker.onEvent(getContext(), EventTracker.EVENT_PROFILE, EventTracker.CATEGORY_MINE, "个人资料");
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.feedbackLayout://反馈
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_FEEDBACK, EventTracker.CATEGORY_MINE, "反馈");
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.tv_active_num:
            case R.id.ll_active://活跃
                EventTracker.onEvent(getContext(), EventTracker.EVENT_HOMEPAGE, EventTracker.CATEGORY_MINE, "个人主页");

                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                // Passes the locally saved user as the "userBean" extra.
                intent.putExtra("userBean", UserUtils.getUser(getContext()));
                startActivity(intent);

                break;
            case R.id.ll_notification://通知
                EventTracker.onEvent(getContext(), EventTracker.EVENT_SETTINGS, EventTracker.CATEGORY_MINE, "设置");

                startActivity(new Intent(getActivity(), SystemSetActivity.class));
                break;
            case R.id.rl_about_us://关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.rl_game://游戏中心
                EventTracker.onEvent(getContext(), EventTracker.EVENT_GAME_CENTER, EventTracker.CATEGORY_MINE, "游戏中心");

                // Example: ads holds a type-1 ad with id 8 that this user has not opened. gameUrl
                // becomes ad 8's URL, ad 8 is recorded and the row text becomes game_bonus. On the
                // next click hasAd(8, user) is true, so GAME_URL is used.
                String gameUrl = UserUtils.GAME_URL;
                if (ads == null || ads.size() == 0) {
                    Intent gameIntent = new Intent(getActivity(), FancyShopActivity.class);
                    gameIntent.putExtra("url", UserUtils.GAME_URL);
                    startActivity(gameIntent);
                } else {
                    for (int i = 0; i < ads.size(); i++) {
                        // The lookup keys on the saved user's id, so this branch depends on a
                        // saved user being present.
                        if (ads.get(i).getAdtype() == 1 && !adHelper.hasAd(ads.get(i).getId(), UserUtils.getUser(getContext()).getId())) {
                            gameUrl = ads.get(i).getUrl();
                            adHelper.insertAd(ads.get(i), getContext()); //记录广告位id和用户id
                            tvAdText.setText(getResources().getString(R.string.game_bonus));
                            Glide.with(getContext()).load("").centerCrop().into(ivAdIcon);
                            break;
                        }
                    }
                    Intent gameIntent = new Intent(getActivity(), FancyShopActivity.class);
                    gameIntent.putExtra("url", gameUrl);
                    startActivity(gameIntent);

                }

                break;
            case R.id.rl_store://商店
                EventTracker.onEvent(getContext(), EventTracker.EVENT_STORE, EventTracker.CATEGORY_MINE, "商店");

                String shopUrl = "http://store.example";
                // Created before the branch so that both the fallback and the ad case launch the
                // same intent.
                Intent storeIntent = new Intent(getActivity(), FancyShopActivity.class);
                if (ads == null || ads.size() == 0) {
                    storeIntent.putExtra("url", "http://store.example");
                    startActivity(storeIntent);
                } else {
                    for (int i = 0; i < ads.size(); i++) {
                        // Same selection as the game row, but for type-0 ads: the first unopened
                        // one supplies the URL and is recorded, and the row text switches to
                        // mall_bonus.
                        if (ads.get(i).getAdtype() == 0 && !adHelper.hasAd(ads.get(i).getId(), UserUtils.getUser(getContext()).getId())) {
                            //记录广告位id和用户id
                            shopUrl = ads.get(i).getUrl();
                            adHelper.insertAd(ads.get(i), getContext());
                            tvShopText.setText(getResources().getString(R.string.mall_bonus));
                            Glide.with(getContext()).load("").centerCrop().into(ivShopIcon);
                            break;
                        }
                    }
                    storeIntent.putExtra("url", shopUrl);
                    startActivity(storeIntent);

                }

                break;
            case R.id.tv_setting:
                EventTracker.onEvent(getContext(), EventTracker.EVENT_MESSAGE_CENTER, EventTracker.CATEGORY_MINE, "消息中心");

                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.ll_dailytask:
                //每日任务
                startActivity(new Intent(getActivity(), DailyTaskActivity.class));
                break;
        }
    }

    /**
     * Shown when a logged-out user taps a login-gated row.
     */
    private void showLoginDialog() {
        LoginDialog dialog = new LoginDialog();
        dialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /**
     * Presenter answer to loadPersonalInfo. It fills the logged-in header, loading the avatar
     * through Glide with a circle transform and default_avate on error.
     */
    @Override
    public void showPersonData(UserEasyBean userBean) {//刷新头像点数
        this.userInfo = userBean;

        Glide.with(getContext()).load(userBean.getAvatar())
                .centerCrop()
                .error(R.mipmap.default_avate)
                .transform(new GlideCircleTransform(getActivity()))
                .into(circleImageView);
        tvId.setText("ID:" + userBean.getUid());
        tvPointnum.setText(userBean.getPoints() + "");
        // When both counts are numbers, Java adds them before + "" makes text, so 3 and 4 show
        // "7".
        tvActiveNum.setText(userBean.getPostBigNum() + userBean.getPostSmallNum() + "");
        tvFansNum.setText(userBean.getFans() + "");
        tvFollowNum.setText(userBean.getFollowers() + "");
        tvName.setText(userBean.getUsername());

        // The badge reads the VIP level from the saved user, not from userBean. Only 0, 3 and 7
        // change the images; any other value leaves the previous state.
        if (UserUtils.getUser(getContext()).getVip() == 0) {
            ivVip.setImageResource(R.mipmap.vip0);
            iv_vip_icon.setVisibility(View.GONE);
        } else if (UserUtils.getUser(getContext()).getVip() == 3) {
            iv_vip_icon.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.vip3);
        } else if (UserUtils.getUser(getContext()).getVip() == 7) {
            ivVip.setImageResource(R.mipmap.vip7);
            iv_vip_icon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Presenter answer to loadAdsText. At most one row is decorated per call, because each loop
     * returns on its first match.
     */
    @Override
    public void showAdsText(List<AdBean> adList) {
        // A null list is stored as well, so later clicks fall back to the default URLs.
        this.ads = adList;
        if (adList == null) return;
        // Example: the list holds an unopened type-1 ad with id 8 and an unopened type-0 ad with
        // id 5. This loop hits id 5, sets the shop row and returns, so the game row keeps its
        // current text. Only when no unopened type-0 ad exists does the second loop fill the game
        // row.
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getAdtype() == 0 && !adHelper.hasAd(adList.get(i).getId(), UserUtils.getUser(getContext()).getId())) {
                //运营--商店
                tvShopText.setText(adList.get(i).getTitle());
                Glide.with(getContext()).load(adList.get(i).getIcon()).centerCrop().into(ivShopIcon);
                return;
            }
        }
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getAdtype() == 1 && !adHelper.hasAd(adList.get(i).getId(), UserUtils.getUser(getContext()).getId())) {
                //显示---游戏
                tvAdText.setText(adList.get(i).getTitle());
                Glide.with(getContext()).load(adList.get(i).getIcon()).centerCrop().into(ivAdIcon);
                return;
            }
        }

    }

    /**
     * Presenter answer to requestLogin. It switches to the logged-in header, requests fresh
     * profile and ads, fills the header from bean, and then persists bean.
     */
    @Override
    public void login(UserEasyBean bean) {
        rlLoginHeader.setVisibility(View.VISIBLE);
        rlNologinHeader.setVisibility(View.GONE);
        // The id comes from the user saved before this call, because saveUser(bean) runs only
        // further down.
        mPresenter.loadPersonalInfo(UserUtils.getUser(getContext()).getId());
        mPresenter.loadAdsText(token);
        Glide.with(getContext()).load(bean.getAvatar())
                .centerCrop()
                .error(R.mipmap.default_avate)
                .transform(new GlideCircleTransform(getActivity()))
                .into(circleImageView);
        tvPointnum.setText(bean.getPoints() + "");

        tvActiveNum.setText(bean.getPostBigNum() + bean.getPostSmallNum() + "");
        tvFansNum.setText(bean.getFans() + "");
        tvFollowNum.setText(bean.getFollowers() + "");
        tvId.setText("ID:" + bean.getUid());
        tvName.setText(bean.getUsername());

        // Gson serialises bean to JSON, which UserCacheFile stores for the activity.
        String userInfoCache = new GsonBuilder().create().toJson(bean);
        UserCacheFile.writeUserBean(getActivity(), userInfoCache);

        UserCacheFile.readUserBean(getActivity());

        UserUtils.saveUser(bean);
        // Runs after saveUser, so the badge reflects the VIP level of the bean just received.
        if (UserUtils.getUser(getContext()).getVip() == 0) {
            ivVip.setImageResource(R.mipmap.vip0);
            iv_vip_icon.setVisibility(View.GONE);
        } else if (UserUtils.getUser(getContext()).getVip() == 3) {
            iv_vip_icon.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.vip3);
        } else if (UserUtils.getUser(getContext()).getVip() == 7) {
            ivVip.setImageResource(R.mipmap.vip7);
            iv_vip_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty: exchange results, errors and loading states produce no UI in this fragment.
     */
    @Override
    public void exchangeCallback(Boolean success) {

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

    /**
     * Binds ButterKnife to the view from super.onCreateView and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs on both hide and show because hidden is not checked, so switching away from the tab
     * also triggers loads. Unlike onResume, the logged-out branch does not reset the point count.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (UserUtils.isLogin(getContext())) {
            rlLoginHeader.setVisibility(View.VISIBLE);
            rlNologinHeader.setVisibility(View.GONE);
            mPresenter.loadPersonalInfo(UserUtils.getUser(getContext()).getId());
            mPresenter.loadAdsText(token);

        } else {
            rlLoginHeader.setVisibility(View.GONE);
            rlNologinHeader.setVisibility(View.VISIBLE);
        }
    }
}
