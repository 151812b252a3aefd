/*
 * Drives the app end to end under Robolectric through its system features: the resident
 * notification, settings, About, feedback, rating, splash and banner ads, and the home-screen
 * shortcut. Each test starts from AppStart.toMain and moves between screens by tapping views. It
 * then takes the next started Intent from the shadow application and builds the target activity
 * from it, so assertions follow the order in which intents were started. Static singletons such as
 * CacheManager, PreferenceUtils, AdHelper and the StandInServer fields reached by reflection
 * outlive a test, so tests that change server state put it back in finally blocks. Delayed
 * behaviour is advanced by idling the main looper for set durations, and RxJava I/O work is held
 * back with a TestScheduler where its timing matters.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.personalTab;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.videochat.utils.AdHelper;
import app.videochat.utils.CacheManager;
import app.videochat.utils.HashUtil;
import app.videochat.utils.PreferenceUtils;
import app.videochat.utils.RatingDialogs;
import app.videochat.utils.UserUtils;
import com.aliyun.common.utils.StorageUtils;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import videochat.server.StandInServer;
import yk.videochat.AppStart;
import yk.videochat.LuncherActivity;
import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.NotificationClickActivity;
import yk.videochat.activity.ShortcutActivity;
import yk.videochat.activity.mine.AboutActivity;
import yk.videochat.activity.mine.CommentActivity;
import yk.videochat.activity.mine.FeedBackActivity;
import yk.videochat.activity.mine.SystemSetActivity;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.ListSupportFragment;
import yk.videochat.pk.R;
import yk.videochat.service.ResidentNtfService;

/** Jobs 45, 46, 48-52: notification, settings, about, feedback, rating, ads, shortcut. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

    /**
     * The Robolectric application that every test reads services, directories and started intents
     * from; shadowOf(app) queues each service or activity intent the code under test starts, and
     * each get call removes one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recommendedVideoNotificationOpensTheVideo() throws Exception {
        AppStart.toMain();
        Intent start;
        // Drains the started-service queue until the ResidentNtfService intent turns up. Intents
        // taken before it are dropped, and if the queue runs out first, start ends null so the
        // assertion below fails with its message.
        while ((start = shadowOf(app).getNextStartedService()) != null
                && !start.getComponent().getClassName().equals(ResidentNtfService.class.getName())) {
            // the launcher starts the resident service among others
        }
        assertNotNull("resident service not started", start);
        final NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The device lets the app notify.
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        // The service is built from the captured intent and given one start command; the
        // six-second idle lets its delayed posts run before polling for notification 4001.
        Robolectric.buildService(ResidentNtfService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(AppStart.waitFor(() -> shadowOf(manager).getNotification(4001) != null));
        Notification shown = shadowOf(manager).getNotification(4001);

        // The intent saved in the notification's PendingIntent is what a tap delivers; starting
        // NotificationClickActivity with it must forward to LittleVideoAvtivity with from_notify
        // set to true.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationClickActivity.class, tap).setup();
        Intent video = AppStart.next(app, LittleVideoAvtivity.class);
        assertTrue(video.getBooleanExtra("from_notify", false));
        // The notified post is handed over through the strong cache under videoBean, and its title
        // must equal the big title the notification shows.
        VideoEntity post = (VideoEntity) CacheManager.getInstance().getStrong("videoBean");
        assertEquals(post.getTitle(), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE_BIG)));
        // A list cached from earlier browsing does not take the notified video's place.
        VideoEntity browsed = new VideoEntity();
        browsed.setId("browsed");
        List<VideoEntity> earlier = new ArrayList<>();
        earlier.add(browsed);
        CacheManager.getInstance().putWeak("videoListInfo", earlier);
        // Creating and destroying the video screen with the from_notify intent must leave the
        // notified post first in videoListInfo, displacing the one-entry list seeded just above.
        Robolectric.buildActivity(LittleVideoAvtivity.class, video).create().destroy();
        assertEquals(post.getId(), ((List<VideoEntity>) CacheManager.getInstance().getWeak("videoListInfo")).get(0).getId());
    }

    @Test
    public void settingsClearTheCacheKeepTheTogglesAndCheckTheVersion() throws Exception {
        MainActivity main = AppStart.toMain();
        // A 4096-byte file in the cache directory makes the shown size non-zero before clearing,
        // so the 0.00KB reading after the tap shows the clear really ran.
        File cached = new File(app.getCacheDir(), "old.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        AppStart.tapLabelled(personalTab(main).getView().findViewById(R.id.ll_notification));
        SystemSetActivity set = AppStart.open(SystemSetActivity.class);
        assertEquals("1.0", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());
        TextView size = (TextView) set.findViewById(R.id.tv_clear);
        assertNotEquals("0.00KB", size.getText().toString());
        // Clearing twice covers both branches: the first tap deletes the file and toasts
        // cache_clear, the second finds nothing left and toasts no_cache.
        click(set, R.id.clearCacheLayout);
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());
        assertEquals(set.getString(R.string.cache_clear), ShadowToast.getTextOfLatestToast());
        click(set, R.id.clearCacheLayout);
        assertEquals(set.getString(R.string.no_cache), ShadowToast.getTextOfLatestToast());

        assertFalse("the box flips only through its row", set.findViewById(R.id.select_all).isClickable());
        // The select_all box is driven by tapping the tv_notification row, as the assertion above
        // requires; each click idles the main looper so the next tap is accepted.
        click(set, R.id.tv_notification);
        click(set, R.id.select_al);
        click(set, R.id.autoPlay);
        set.finish();
        // A fresh SystemSetActivity reads the saved preferences, so it must show notification and
        // select_al off and autoPlay on, and PreferenceUtils must agree for the notice and
        // mobile-data flags.
        ActivityController<SystemSetActivity> settings = Robolectric.buildActivity(SystemSetActivity.class).setup();
        SystemSetActivity again = settings.get();
        assertFalse(((CheckBox) again.findViewById(R.id.select_all)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.select_al)).isChecked());
        assertFalse("the mobile-data tip follows its box", PreferenceUtils.isShowNotWifiTips(app));
        assertTrue(((CheckBox) again.findViewById(R.id.autoPlay)).isChecked());
        assertFalse(PreferenceUtils.isNoticeEnabled(app));

        // The installed build (version code 1) is the server's latest.
        click(again, R.id.appVersionLayout);
        // The toast is awaited rather than read at once because the version check answers
        // asynchronously.
        final String latest = again.getString(R.string.thelastversion);
        assertTrue(AppStart.waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast())));

        // The server has a newer build; a turn of the phone, then Back, before its answer: no update tip on the replaced or closed screen.
        Field server = StandInServer.class.getDeclaredField("backend");
        server.setAccessible(true);
        Object backend = server.get(null);
        // Reflection reaches the static backend and its latestVersionCode; raising it by one makes
        // the server report a newer build, and the old value kept in was is restored in finally.
        Field code = backend.getClass().getDeclaredField("latestVersionCode");
        code.setAccessible(true);
        int was = code.getInt(backend);
        TestScheduler io = new TestScheduler(); // the check goes out when the test lets it
        // Routing the RxJava I/O scheduler to io means the version request runs only on
        // triggerActions, so the screen can be rotated or closed while the answer is pending.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            code.setInt(backend, was + 1);
            // The latest dialog before the taps is the baseline; an update dialog opened by either
            // late answer would change what getLatestDialog returns.
            Dialog before = ShadowDialog.getLatestDialog();
            AppStart.tapLabelled(again.findViewById(R.id.appVersionLayout));
            // turned recreates the activity through its controller, so the answer to the first tap
            // arrives after the asking screen has been replaced.
            SystemSetActivity turned = AppStart.turned(settings);
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, ShadowDialog.getLatestDialog());
            AppStart.tapLabelled(turned.findViewById(R.id.appVersionLayout));
            // The second case asks from the recreated screen and closes it before triggering the
            // answer.
            AppStart.closed(turned);
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, ShadowDialog.getLatestDialog());
        } finally {
            // Clearing the hook restores the default I/O scheduler and resetting the code keeps
            // version 1 the latest for later tests; both run even if an assertion above fails.
            RxJavaHooks.setOnIOScheduler(null);
            code.setInt(backend, was);
        }
    }

    @Test
    public void aboutSharesTheAppThenOffersRatingAndFeedback() throws Exception {
        MainActivity main = AppStart.toMain();
        AppStart.tapLabelled(personalTab(main).getView().findViewById(R.id.rl_about_us));
        // The About screen is built from the intent the personal tab started, through a controller
        // so pause and resume can be driven later.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, AppStart.next(app, AboutActivity.class)).setup();
        AboutActivity about = controller.get();
        assertEquals(about.getString(R.string.app_name), AppStart.text(about.getWindow().getDecorView(), R.id.tv_app_name));
        assertNotNull(((ImageView) about.findViewById(R.id.iv_icon)).getDrawable());
        about.findViewById(R.id.tv_share_with_your_friends).performClick();
        // Sharing starts an ACTION_CHOOSER intent that wraps, under EXTRA_INTENT, an ACTION_SEND
        // intent carrying share_content as its text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        // The first pause and resume after sharing must show the rating dialog; once it is
        // dismissed, a second round must leave the latest dialog unchanged, so the dialog is not
        // offered twice.
        controller.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate != null && rate.isShowing());
        rate.dismiss();
        controller.pause().resume();
        assertEquals(rate, ShadowDialog.getLatestDialog());

        about.findViewById(R.id.tv_feedback).performClick();
        AppStart.next(app, FeedBackActivity.class);
    }

    @Test
    public void feedbackIsSentByEmail() throws Exception {
        MainActivity main = AppStart.toMain();
        AppStart.tapLabelled(personalTab(main).getView().findViewById(R.id.feedbackLayout));
        FeedBackActivity feedback = AppStart.open(FeedBackActivity.class);
        assertNotNull(((EditText) feedback.findViewById(R.id.et_feedback_content)).getHint());
        // Sending with an empty field must only toast input_feedback_content_empty; the null next
        // activity shows no mail intent went out.
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals(feedback.getString(R.string.input_feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The player stutters");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // With text, the mail goes out as ACTION_SENDTO to a mailto URI built from us_email,
        // carrying the typed text as EXTRA_TEXT.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.us_email), mail.getDataString());
        assertEquals("The player stutters", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Notifications off: ten seconds in, the main screen offers their settings; No closes the tip, not the app.
        shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Eleven seconds clears the ten-second delay with one to spare; btn_left on the tip is the
        // No choice checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.request_permiss_notification), ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        tip.findViewById(R.id.btn_left).performClick();
        // Drawing out the dismiss animation makes sure anything run when it ends has happened
        // before isFinishing is read.
        finishAnimations(tip.getWindow().getDecorView());
        assertFalse("No on the notifications tip closes the app", main.isFinishing());
    }

    @Test
    public void ratePopupLeadsHighRatingsToTheStoreAndLowOnesToFeedback() throws Exception {
        // The popup comes on the seventh start of the main screen.
        PreferenceUtils.putInt(app, "open_app_count", 6);
        // Seeding open_app_count at 6 makes this toMain the seventh start, which shows the popup;
        // btn_right must lead to CommentActivity.
        AppStart.toMain();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        popup.findViewById(R.id.btn_right).performClick();
        finishAnimations(popup.getWindow().getDecorView());
        ActivityController<CommentActivity> screen = Robolectric.buildActivity(CommentActivity.class, AppStart.next(app, CommentActivity.class)).setup();
        // Five stars are chosen before the turn, so the recreated screen has to restore both the
        // lit star and the enabled Ok button from saved state.
        screen.get().findViewById(R.id.iv_star5).performClick();
        // A turn of the phone and back: the chosen stars stay lit and Ok enabled.
        CommentActivity comment = AppStart.turned(screen);
        ImageView lit = comment.findViewById(R.id.iv_star5);
        assertTrue("the chosen rating shows", lit.isShown() && lit.getDrawable() != null);
        assertTrue(comment.findViewById(R.id.btn_ok).isEnabled());
        comment.findViewById(R.id.btn_ok).performClick();
        finishAnimations(comment.getWindow().getDecorView());
        // A five-star rating must open the store page for this package as an ACTION_VIEW intent
        // and mark the app as commented in RatingDialogs.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(RatingDialogs.isCommented(app));

        // A separate CommentActivity with two stars must route to FeedBackActivity instead of the
        // store.
        CommentActivity low = Robolectric.buildActivity(CommentActivity.class).setup().get();
        low.findViewById(R.id.iv_star2).performClick();
        low.findViewById(R.id.btn_ok).performClick();
        finishAnimations(low.getWindow().getDecorView());
        AppStart.next(app, FeedBackActivity.class);
    }

    @Test
    public void splashAndBannerAdsShow() throws Exception {
        // The splash image reuses a track cover fetched from the file server; ISO-8859-1 maps each
        // char of the fetched string back to one byte.
        String files = UserUtils.FILE_SERVER_URL;
        byte[] image = PublishJobsTest.fetch(files + "/music/track1.jpg").getBytes("ISO-8859-1");
        place(files + "/launcher/splash.png", image);
        // A local copy is written only to compute the file MD5 that config.json carries.
        File local = File.createTempFile("splash", ".png");
        FileOutputStream out = new FileOutputStream(local);
        out.write(image);
        out.close();
        // config.json is replaced with type 1, the splash URL, name and MD5, prop -1 and an offer
        // URL; the finally block puts back a type 0 config with empty fields for later tests.
        place(files + "/launcher/config.json", ("{\"type\":\"1\",\"url\":\"" + files + "/launcher/splash.png\",\"name\":\"splash.png\",\"md5\":\""
                + HashUtil.fileMd5(local.getPath()) + "\",\"prop\":-1,\"offerurl\":\"https://offer.example/app\"}").getBytes("UTF-8"));
        try {
            MainActivity main = AppStart.toMain();
            final File splash = new File(StorageUtils.getCacheDirectory(main), "splash.png");
            // Waits until the splash.png downloaded into the app's cache directory reaches the
            // full image length.
            assertTrue(AppStart.waitFor(() -> splash.length() == image.length));
            final ListView list = (ListView) listFragment(main.getSupportFragmentManager()).getView().findViewById(R.id.rv_content);
            // Once ads load, the list must hold an entry titled ad at position 2, whose row shows
            // adLayout containing the text Sponsored.
            assertTrue(AppStart.waitFor(() -> list.getCount() > 2 && "ad".equals(((VideoEntity) list.getItemAtPosition(2)).getTitle())));
            View adRow = list.getAdapter().getView(2, null, list);
            assertEquals(View.VISIBLE, adRow.findViewById(R.id.adLayout).getVisibility());
            assertTrue(AppStart.texts(adRow.findViewById(R.id.adLayout), new ArrayList<String>()).contains("Sponsored"));
            Dialog shown = ShadowDialog.getLatestDialog();
            AppStart.layout(list);
            // layout gives the list real child views so the tap lands on row 2; comparing the
            // latest dialog before and after checks that nothing new opened.
            AppStart.tap(list, list.getChildAt(2).findViewById(R.id.view_tracker)); // the ad takes the tap: no video to play
            assertEquals(shown, ShadowDialog.getLatestDialog());
            assertNotNull(AdHelper.bannerAdView);
            // Back on the main screen opens the quit dialog, whose adLayout must hold the shared
            // AdHelper.bannerAdView as its first child.
            main.onBackPressed();
            ViewGroup adLayout = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.adLayout);
            assertEquals(AdHelper.bannerAdView, adLayout.getChildAt(0));
            // Quit within 10 s of the start with notifications off: the notifications tip isn't shown on the closed screen.
            shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            Dialog quit = ShadowDialog.getLatestDialog();
            // btn_left quits; after eleven seconds the latest dialog must still be the quit
            // dialog, so the delayed tip did not open on the closed screen.
            quit.findViewById(R.id.btn_left).performClick();
            AppStart.closed(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(quit, ShadowDialog.getLatestDialog());

            // A new launcher run uses the downloaded splash: tvTips shows, fl_body has a
            // background, and a tap on it opens the offer URL.
            ActivityController<LuncherActivity> opening = Robolectric.buildActivity(LuncherActivity.class).setup();
            LuncherActivity next = opening.get();
            assertEquals(View.VISIBLE, next.findViewById(R.id.tvTips).getVisibility());
            View body = next.findViewById(R.id.fl_body);
            assertNotNull(body.getBackground());
            body.performClick();
            assertEquals("https://offer.example/app", shadowOf(app).getNextStartedActivity().getDataString());
            AppStart.turned(opening).onBackPressed(); // a turn of the phone, then Back on the splash: the main screen isn't opened when its time comes
            // Six seconds covers the splash delay; a null next activity proves that the turned,
            // backed-out launcher did not open the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            place(files + "/launcher/config.json", "{\"type\":\"0\",\"url\":\"\",\"name\":\"\",\"md5\":\"\"}".getBytes("UTF-8"));
        }
    }

    @Test
    public void homeScreenShortcutStartsTheApp() throws Exception {
        AppStart.toMain();
        // Reaching the main screen must pin exactly one shortcut, whose intent targets
        // ShortcutActivity.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(ShortcutActivity.class.getName(), shortcut.getComponent().getClassName());
        Robolectric.buildActivity(ShortcutActivity.class, shortcut).setup();
        // The shortcut relaunches LuncherActivity with show_ad set to true, and a second toMain
        // must not pin a duplicate.
        assertTrue(AppStart.next(app, LuncherActivity.class).getBooleanExtra("show_ad", false));
        AppStart.toMain();
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }

    // ------------------------------------------------------------------ helpers

    private static ListSupportFragment listFragment(FragmentManager fm) {
        // Searches depth-first through the fragments and their child managers for the first
        // ListSupportFragment that has a view; a match without a view is searched into instead,
        // and null comes back if none is found.
        for (Fragment f : fm.getFragments()) {
            ListSupportFragment found = f instanceof ListSupportFragment && f.getView() != null ? (ListSupportFragment) f : listFragment(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view; butterknife lets the next tap through only after the main looper ran. */
    private static void click(Activity activity, int id) {
        AppStart.tapLabelled(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets running view animations reach their end by drawing the tree after their time passed. */
    private static void finishAnimations(View root) {
        // One full-screen bitmap is the draw target. Three rounds of a two-second idle, measure,
        // layout and draw cover animations up to six seconds, and the final idle runs anything
        // posted when they end.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a file on the stand-in file server as its operator would (an upload never replaces a file there). */
    @SuppressWarnings("unchecked")
    private static void place(String url, byte[] body) throws Exception {
        // The key is the path after FILE_SERVER_URL and its slash, so FILE_SERVER_URL +
        // "/launcher/config.json" is stored as launcher/config.json; put replaces any earlier body
        // at that key.
        java.lang.reflect.Field stored = videochat.server.StandInServer.class.getDeclaredField("stored");
        stored.setAccessible(true);
        ((java.util.Map<String, byte[]>) stored.get(null)).put(url.substring(UserUtils.FILE_SERVER_URL.length() + 1), body);
    }
}
