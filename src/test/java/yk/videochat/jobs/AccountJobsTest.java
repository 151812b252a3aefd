/*
 * Each test starts the app afresh with AppStart.toMain, drives the personal tab and the screens it
 * opens by taps, and checks three places: the views, the user kept on the device through UserUtils
 * and UserCacheFile, and the server's state read back with AppStart.server under keys such as
 * "users", "devices", "userNotices" and "blacklist". Server calls finish asynchronously, so checks
 * that depend on them poll with waitUntil and a BooleanSupplier, and main-looper idling flushes
 * queued UI work before dialogs are inspected. Sign-in answers are '|'-separated strings given to
 * answerSignIn or signInFromDialog, with ids made by unique.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.answerSignIn;
import static yk.videochat.AppStart.loginDialog;
import static yk.videochat.AppStart.personalTab;
import static yk.videochat.AppStart.server;
import static yk.videochat.AppStart.signInFromDialog;
import static yk.videochat.AppStart.unique;
import static yk.videochat.AppStart.waitUntil;

import android.app.Activity;
import android.os.Looper;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;
import yk.videochat.AppStart;
import yk.videochat.LoginActivity;
import yk.videochat.MainActivity;
import yk.videochat.activity.mine.BlackListActivity;
import yk.videochat.activity.mine.EditProfileActivity;
import yk.videochat.activity.mine.FancyShopActivity;
import yk.videochat.activity.mine.NotificationActivity;
import yk.videochat.activity.mine.SystemSetActivity;
import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.fragment.MyNotificationFragment;
import yk.videochat.fragment.PersonalTabFragment;
import yk.videochat.fragment.SystemNotifFragment;
import yk.videochat.localdb.AdDao;
import yk.videochat.model.DetailFragmentModel;
import yk.videochat.pk.R;

/** Account jobs: log in, device activation, profile and log out, VIP, web pages, message centre, blacklist. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A guest's gated tap shows the login dialog; Facebook signs in, the server keeps the user, the device caches it. */
    @Test
    public void loginDialogSignsInWithFacebook() throws Exception {
        final MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = personalTab(main);
        // A guest sees neither the edit-profile arrow nor a VIP badge, and the guest header has a name.
        assertFalse(tab.getView().findViewById(R.id.iv_arrow).isShown());
        assertFalse(tab.getView().findViewById(R.id.iv_vip_icon).isShown());
        assertFalse(AppStart.text(tab.getView(), R.id.tv_name_nologin).isEmpty());
        // As a guest, this tap shows the login dialog instead of opening the wallet.
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        String fid = unique("fb-");
        // The answer string holds id|name|email|phone|; here only the Facebook id and name are
        // filled, e.g. "fb-…|Nadia|||".
        signInFromDialog(main, fid + "|Nadia|||");

        UserEasyBean user = UserUtils.getUser(main);
        assertEquals(fid, user.getFid());
        assertEquals("Nadia", user.getUsername());
        assertEquals(user.getId(), UserCacheFile.readUserBean(main).getId());
        // The "users" map is keyed by user id, and field reads a named field from the stored
        // record, so the server kept the same fid the device holds.
        assertEquals(fid, AppStart.field(((Map<?, ?>) server("users")).get(user.getId()), "fid"));
        // Runs the tasks queued on the main looper so the dialog's dismissal has happened before
        // the "dialog" tag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("dialog still shown", main.getFragmentManager().findFragmentByTag("dialog"));
        // The Me tab behind the dialog shows the signed-in header at once.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rl_login_header).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_nologin_header).getVisibility());
        // The same row that showed the dialog now opens WalletActivity, so the gate lifts after
        // sign-in.
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        assertNotNull(AppStart.open(WalletActivity.class));
    }

    /**
     * Checked again on each waitUntil poll, because sign-in completes after the answer is given
     * and not at once.
     */
    static BooleanSupplier loggedIn(final Activity activity) {
        return new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return UserUtils.isLogin(activity);
            }
        };
    }

    /** The dialog's "more" opens the full login screen, whose sign-in goes back to the main screen already open;
     *  the dialog's Google and phone buttons sign in too, with the account's email and phone number. */
    @Test
    public void loginDialogSignsInWithGoogleAndPhone() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = personalTab(main);
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        // The dialog's "more" row sits in a parent that must carry a background.
        assertNotNull(((View) loginDialog(main).getDialog().findViewById(R.id.moreLayout).getParent()).getBackground());
        loginDialog(main).getDialog().findViewById(R.id.moreLayout).performClick();
        LoginActivity full = AppStart.open(LoginActivity.class);
        AppStart.tapLabelled(full.findViewById(R.id.bt_facebook_login));
        answerSignIn(full, "fb-full|Full Screen");
        // Polls through main because isLogin reads the stored user, which the sign-in on the full
        // screen writes.
        waitUntil("not signed in on the full screen", loggedIn(main));
        Intent home = AppStart.next(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The next MainActivity intent must target a singleTask activity, so returning home reuses
        // the main screen already open instead of stacking a second one.
        assertEquals("no second main screen", ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        // Brings the app back to a guest here, so the next wallet tap shows the dialog again.
        UserUtils.initUser(main);
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        loginDialog(main).getDialog().findViewById(R.id.bt_google_login).performClick();
        String email = unique("g") + "@example.com";
        // Google answer: the id, the name and the email in the third field.
        answerSignIn(main, "g1|Gina|" + email + "||");
        waitUntil("not signed in with Google", loggedIn(main));
        assertEquals("Gina", UserUtils.getUser(main).getUsername());

        UserUtils.initUser(main);
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        loginDialog(main).getDialog().findViewById(R.id.bt_phone_login).performClick();
        // nanoTime modulo 100000000 keeps at most eight digits; for example …123456789 gives
        // "+201023456789", and leading zeros are dropped, so the length can vary.
        String phone = "+2010" + (System.nanoTime() % 100000000);
        // Phone answer: only the id and the fourth field, the number, which must come back as the
        // user's mobile.
        answerSignIn(main, "ak1|||" + phone + "|");
        waitUntil("not signed in with phone", loggedIn(main));
        assertEquals(phone, UserUtils.getUser(main).getMobile());
    }

    /** The start activates the device on the server with its push token; after a sign-in a relaunch logs the cached user in again. */
    @Test
    public void startActivatesDeviceAndRelaunchKeepsUser() throws Exception {
        String did = unique("dev-");
        // Fixes the ANDROID_ID the app reads, so the test knows the key under which the server's
        // "devices" map stores the token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, did);
        // Firebase starts the app's token service with the push token it issued.
        org.robolectric.Robolectric.buildService(yk.videochat.service.MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        MainActivity main = AppStart.toMain();
        final String device = did;
        waitUntil("device not activated with the push token", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The "devices" map goes from device id to push token, and activation is done when
                // it holds the token FirebaseInstanceId reports.
                return com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken().equals(((Map<?, ?>) server("devices")).get(device));
            }
        });
        assertFalse(UserUtils.isLogin(main));

        AppStart.tapLabelled(personalTab(main).getView().findViewById(R.id.ll_wallet));
        signInFromDialog(main, unique("fb-") + "|Karim|||");
        int id = UserUtils.getUser(main).getId();
        // The account record keeps the device id as "did", linking the signed-in user to the
        // activated device.
        assertEquals(did, AppStart.field(((Map<?, ?>) server("users")).get(id), "did"));

        // A second start runs without a sign-in, so the user must come back from the cache file
        // alone.
        MainActivity again = AppStart.toMain();
        assertTrue(UserUtils.isLogin(again));
        assertEquals(id, UserUtils.getUser(again).getId());
        assertEquals("Karim", UserCacheFile.readUserBean(again).getUsername());
    }

    /** Signed in, the personal tab offers the profile, not the sign-in rows; the profile screen saves the edited name and email on the server and the device; log out makes a guest. */
    @Test
    public void editProfileSavesAndLogsOut() throws Exception {
        MainActivity main = AppStart.toMain();
        // signIn takes the short id|name form and returns the tab once the user is signed in.
        PersonalTabFragment tab = AppStart.signIn(main, "fb-rami|Rami");
        final int id = UserUtils.getUser(main).getId();
        // isShown is false when the row or any parent is hidden.
        assertFalse("sign-in rows shown to a signed-in user", tab.getView().findViewById(R.id.rl_facebook_login).isShown());
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_top));
        // After sign-in, the ll_top row opens the profile screen instead of the dialog.
        final EditProfileActivity edit = AppStart.open(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_username)).setText("Rami Saleh");
        ((EditText) edit.findViewById(R.id.et_email)).setText("rami@example.com");
        edit.findViewById(R.id.btn_save).performClick();
        // The profile screen finishes only after saving, so finishing marks the end of the server
        // round trip.
        waitUntil("not saved", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return edit.isFinishing();
            }
        });
        Object stored = ((Map<?, ?>) server("users")).get(id);
        assertEquals("Rami Saleh", AppStart.field(stored, "username"));
        assertEquals("rami@example.com", AppStart.field(stored, "email"));
        assertEquals("Rami Saleh", UserCacheFile.readUserBean(main).getUsername());
        assertEquals("rami@example.com", UserUtils.getUser(main).getEmail());

        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_top));
        EditProfileActivity again = AppStart.open(EditProfileActivity.class);
        assertEquals("Rami Saleh", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_logout).getVisibility());
        // Logging out must clear both the in-memory user and the cache file, as the two checks
        // below show.
        again.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserUtils.isLogin(main));
        assertNull(UserCacheFile.readUserBean(main));
    }

    /** A VIP 7 user gets the VIP 7 badge on the personal tab, and the badge opens the VIP dialog with the level; log out hides it. */
    @Test
    public void vipBadgeShowsLevel() throws Exception {
        MainActivity main = AppStart.toMain();
        final PersonalTabFragment tab = personalTab(main);
        AppStart.tapLabelled(tab.getView().findViewById(R.id.rl_facebook_login));
        answerSignIn(main, "fb-100003|Lina|||");
        waitUntil("not signed in", loggedIn(main));
        final View icon = tab.getView().findViewById(R.id.iv_vip_icon);
        // The badge appears only after the signed-in user's data has loaded, so this polls.
        waitUntil("no vip icon", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return icon.getVisibility() == View.VISIBLE;
            }
        });
        assertNotNull(((ImageView) icon).getDrawable());
        ImageView badge = (ImageView) tab.getView().findViewById(R.id.iv_vip);
        // getCreatedFromResId tells which resource the drawable was built from, proving the
        // level-7 image is shown.
        assertEquals(R.mipmap.vip7, shadowOf(badge.getDrawable()).getCreatedFromResId());
        AppStart.tapLabelled(badge);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message must equal the vip_level string formatted with 7.
        assertEquals(main.getString(R.string.vip_level, 7), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // Logged out, the tab shows a guest without the badge.
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_top));
        AppStart.open(EditProfileActivity.class).findViewById(R.id.btn_logout).performClick();
        // Resuming main lets the tab redraw after the log-out made on the profile screen above it.
        AppStart.resume(main);
        assertFalse(icon.isShown());
    }

    /** The store and game rows open the web page; a server text ad replaces the link once per user (kept in the local DB). */
    @Test
    public void storeAndGamePagesOpenOnceWithTheAd() throws Exception {
        MainActivity main = AppStart.toMain();
        final PersonalTabFragment tab = AppStart.signIn(main, "fb-hala|Hala");
        waitUntil("no shop ad", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The tab's ads field stays null until the ad request has answered.
                return AppStart.field(tab, "ads") != null;
            }
        });
        // The store row's only text becomes "Shop" once the ad has replaced its link.
        assertEquals("[Shop]", AppStart.texts(tab.getView().findViewById(R.id.rl_store), new ArrayList<String>()).toString());
        int id = UserUtils.getUser(main).getId();
        AdDao ads = new AdDao(main);
        // hasAd takes a kind and a user id; here kind 1 follows the store tap and kind 2 the game
        // tap, and neither is stored before the tap.
        assertFalse(ads.hasAd(1, id));
        AppStart.tapLabelled(tab.getView().findViewById(R.id.rl_store));
        FancyShopActivity store = AppStart.open(FancyShopActivity.class);
        // The store loads GAME_URL plus "shop", while the game row further down loads GAME_URL
        // itself.
        assertEquals(UserUtils.GAME_URL + "shop", shadowOf((WebView) store.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Fetches the same address over HTTP to check that the server serves the page the web view
        // was pointed at.
        assertTrue(PublishJobsTest.fetch(UserUtils.GAME_URL + "shop").contains("<h1>Shop</h1>"));
        assertTrue(ads.hasAd(1, id));

        AppStart.tapLabelled(tab.getView().findViewById(R.id.rl_game));
        FancyShopActivity game = AppStart.open(FancyShopActivity.class);
        assertEquals(UserUtils.GAME_URL, shadowOf((WebView) game.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(ads.hasAd(2, id));
    }

    /** The message centre lists the user's notices (a follow) and the system notices; tapping a notice marks it read. */
    @Test
    public void messageCentreListsAndMarksRead() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = AppStart.signIn(main, "fb-mona|Mona");
        final int id = UserUtils.getUser(main).getId();
        UserEasyBean fan = AppStart.otherUser("Omar");
        // Omar follows the signed-in user, which makes the notice the centre must list; result
        // gives the model call's outcome.
        AppStart.result(new DetailFragmentModel().followPeople(fan.getId(), id, 1));
        // In this layout tv_setting opens the message centre, while ll_notification opens the
        // settings.
        AppStart.tapLabelled(tab.getView().findViewById(R.id.tv_setting));
        NotificationActivity centre = AppStart.open(NotificationActivity.class);
        final RecyclerView mine = list(centre, MyNotificationFragment.class);
        final RecyclerView system = list(centre, SystemNotifFragment.class);
        waitUntil("lists not filled", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return mine.getAdapter().getItemCount() > 0 && system.getAdapter().getItemCount() > 0;
            }
        });
        // Exactly one user notice exists, the follow made above.
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(AppStart.rowTexts(mine).toString(), AppStart.rowTexts(mine).contains("Omar followed you"));
        assertTrue(AppStart.rowTexts(system).contains("Welcome! Share your first video today."));

        // The newest server notice is the last in the list, the one the follow created; the same
        // object is read again while polling.
        final Object notice = ((List<?>) server("userNotices")).get(((List<?>) server("userNotices")).size() - 1);
        assertEquals(id, AppStart.field(notice, "uid"));
        assertEquals(0, AppStart.field(notice, "isread"));
        AppStart.row(mine, 0).performClick();
        waitUntil("not marked read", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Integer.valueOf(1).equals stays false while the field is still 0 or null, so
                // polling goes on until the server stores 1.
                return Integer.valueOf(1).equals(AppStart.field(notice, "isread"));
            }
        });
    }

    /**
     * Both pages use the same RecyclerView id, so the fragment class picks the page; an
     * AssertionError naming the page fails the test when none is attached.
     */
    private static RecyclerView list(NotificationActivity centre, Class<?> page) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.follower_recycleview);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** Settings open the blacklist with the blocked user; unblocking removes the row and the server's entry. */
    @Test
    public void blacklistListsAndUnblocks() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = AppStart.signIn(main, "fb-basel|Basel");
        final int id = UserUtils.getUser(main).getId();
        UserEasyBean pest = AppStart.otherUser("Pest");
        // addBlack returns Boolean.TRUE when the server stored the block.
        assertEquals(Boolean.TRUE, AppStart.result(new DetailFragmentModel().addBlack(id, pest.getId())));
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_notification));
        SystemSetActivity settings = AppStart.open(SystemSetActivity.class);
        AppStart.tapLabelled(settings.findViewById(R.id.rl_black));
        BlackListActivity black = AppStart.open(BlackListActivity.class);
        final RecyclerView list = (RecyclerView) black.findViewById(R.id.recyclerView_blacklist);
        waitUntil("blacklist not shown", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // A row shows the uid label followed by the blocked user's uid.
        assertTrue(AppStart.rowTexts(list).toString(), AppStart.rowTexts(list).contains(black.getString(R.string.uid) + pest.getUid()));
        // The row's ib_if_follower button unblocks that user.
        AppStart.row(list, 0).findViewById(R.id.ib_if_follower).performClick();
        waitUntil("row not removed", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
        // The "blacklist" map goes from user id to the set of blocked ids, and the set must be
        // empty; the failure message prints it.
        assertTrue(((Map<?, ?>) server("blacklist")).get(id).toString(), ((java.util.Set<?>) ((Map<?, ?>) server("blacklist")).get(id)).isEmpty());
    }
}
