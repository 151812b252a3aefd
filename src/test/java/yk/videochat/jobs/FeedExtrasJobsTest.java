/*
 * Robolectric tests that drive the short-video feed's extras from the app's start: gifts and
 * points, sharing, downloading, the same-music page, the sponsored product card, the duet recorder
 * and publishing with a product. Each test starts the server, creates users and posts through post
 * (which publishes through ApiClient), then feedAt signs in, taps the post in MainActivity's
 * featured grid and builds LittleVideoAvtivity, returning its feed fragment. page then finds the
 * feed page filling the screen. The static player field is written by feedAt and read by the share
 * test, so feedAt must run before player is used. Checks read server state through points,
 * fetchPost and posts, and read the screen through popups, toasts and started intents.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.fetchPost;
import static yk.videochat.AppStart.layout;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.points;
import static yk.videochat.AppStart.popup;
import static yk.videochat.AppStart.posts;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.startAs;
import static yk.videochat.AppStart.startServer;
import static yk.videochat.AppStart.tap;
import static yk.videochat.AppStart.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.SearchVideoByMusicActivity;
import app.videochat.utils.CacheManager;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.net.ApiClient;
import yk.videochat.pk.R;
import yk.videochat.publish.CameraDemo1;
import yk.videochat.publish.CameraDemo;
import yk.videochat.publish.ClassifyActivity;
import yk.videochat.publish.ProductListActivity;
import yk.videochat.publish.PublishActivity;
import yk.videochat.service.PublishService;

/** Jobs 11, 12, 16, 17, 18, 20, 43: the extras of the short-video feed, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FeedExtrasJobsTest {

    /** The reward ad in the gift panel earns points, a gift goes to the author and lists the sender on the board. */
    @Test
    public void giftPanelEarnsPointsAndSendsAGift() throws Exception {
        // Each test starts the server first, because newUser, post and feedAt all go through it,
        // and the checks read points and posts back from it.
        startServer();
        UserEasyBean author = newUser("+2017000016");
        final UserEasyBean me = newUser("+2018000016");
        // Music 0 and adid 0 make post publish a plain video with isad 0, so no product card or
        // music page gets in the way.
        VideoEntity post = post(author.getId(), "Gift me", 0, 0);
        ViewPagerLayoutManagerFragment feed = feedAt(me, post);

        // The gift button is on the page whose top is 0; page returns null until the feed has laid
        // that page out.
        page(feed).findViewById(R.id.tv_gift).performClick();
        final View panel = popup();
        final ViewPager gifts = (ViewPager) panel.findViewById(R.id.vp_content);
        // Exactly one gift page is expected, because the gift grid is later read from
        // gifts.getChildAt(0).
        assertTrue("gift pages", waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1));

        // The third tab is selected before the reward ad is tapped. The ad's 5 points plus the 1
        // from the sign-in give the 6 awaited below.
        AppStart.tapLabelled(panel.findViewById(R.id.tv_tab_title3));
        AppStart.tapLabelled(panel.findViewById(R.id.iv_reward_ad));
        // The day's sign-in at the start earned 1 point; the ad earns 5.
        assertTrue("points for the ad", waitFor(() -> points(me.getId()) == 6));

        AppStart.tapLabelled(panel.findViewById(R.id.tv_tab_title1));
        // Laying the panel out creates the grid's view holders; without it
        // findViewHolderForAdapterPosition returns null.
        layout(panel);
        RecyclerView grid = (RecyclerView) gifts.getChildAt(0).findViewById(R.id.recyclerView_gift);
        // Position 1 picks the second gift. From 6 points, its cost of 5 leaves 1, and the task's
        // 2 bring it to the 3 awaited below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The author also earns by the looks the feed reports under the author's id.
        int authorPoints = points(author.getId());
        // The author's points were read just before sending, so the comparison below counts only
        // the gift's 5 and nothing the author earned earlier.
        AppStart.tapLabelled(panel.findViewById(R.id.tv_send_gift));
        // The gift costs 5 and counts the day's "Send a gift" task, worth 2.
        assertTrue("gift paid", waitFor(() -> points(me.getId()) == 3));
        // This check runs only after the sender's total has settled at 3, so the gift has already
        // been paid when the author's gain is compared.
        assertEquals(authorPoints + 5, points(author.getId()));
        // The ranking tab now lists the sender with the gift's points.
        page(feed).findViewById(R.id.tv_gift).performClick();
        // Tapping the gift button again opens a fresh popup, so the board is read from the new
        // panel and not the old one.
        View board = popup();
        AppStart.tapLabelled(board.findViewById(R.id.tv_tab_title2));
        final RecyclerView ranking = (RecyclerView) board.findViewById(R.id.recyclerView);
        // One row is expected because this user is the only sender to this author.
        assertTrue("ranking", waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 1));
        layout(ranking);
        // texts gathers the strings of the first row into the given list. Both the sender's
        // username and the gift's 5 must appear in it.
        List<String> row = AppStart.texts(ranking.getChildAt(0), new ArrayList<String>());
        assertTrue(row.toString(), row.contains(me.getUsername()) && row.contains("5"));
    }

    /** Without enough points: the gift is refused with a message and nobody's points change. */
    @Test
    public void giftWithoutPointsIsRefused() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000116");
        // The viewer never watches the reward ad here, so it holds only what a new user and the
        // day's sign-in give.
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000116"), post(author.getId(), "No points", 0, 0));

        page(feed).findViewById(R.id.tv_gift).performClick();
        View panel = popup();
        final ViewPager gifts = (ViewPager) panel.findViewById(R.id.vp_content);
        assertTrue("gift pages", waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1));
        layout(panel);
        ((RecyclerView) gifts.getChildAt(0).findViewById(R.id.recyclerView_gift)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The author's points are read just before sending, so any change below could come only
        // from this refused gift.
        int authorPoints = points(author.getId());
        AppStart.tapLabelled(panel.findViewById(R.id.tv_send_gift));
        // The panel is closed before the answer comes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The expected text comes from the fragment's own resources, so the check follows the
        // app's string table.
        final String refused = feed.getString(R.string.not_have_enought_point_send);
        assertTrue("refused", waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        // An unchanged total for the author confirms that the refused gift moved no points.
        assertEquals(authorPoints, points(author.getId()));
    }

    /** Sharing through the system chooser or Facebook from the feed counts the share on the server. */
    @Test
    public void shareFromTheFeedCountsOnTheServer() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000011");
        final VideoEntity post = post(author.getId(), "Share me", 0, 0);
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000011"), post);

        // The share count button opens the share popup; tv_more_share in it leads to the system
        // chooser.
        page(feed).findViewById(R.id.tv_share_num).performClick();
        AppStart.tapLabelled(popup().findViewById(R.id.tv_more_share));
        // The chooser is started for a result, and the share is only counted when that result
        // comes back.
        ShadowActivity.IntentForResult chooser = shadowOf(feed.getActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and that intent's EXTRA_TEXT must be
        // the app's share_content string.
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(feed.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
        // A change to landscape and back (the feed stands upright, but a resized window changes the same): the feed on
        // show is still at the video, and the share's result comes back to it.
        assertTrue(AppStart.texts(AppStart.turned(player).getWindow().getDecorView(), new ArrayList<String>()).contains(post.getTitle()));
        // After the turn, player.get() is the activity in use, and delivering RESULT_OK to it is
        // what raises the count to 1.
        shadowOf(player.get()).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue("share counted", waitFor(() -> fetchPost(post.getId()).getShareNum() == 1));
        page(feed).findViewById(R.id.tv_share_num).performClick();
        AppStart.tapLabelled(popup().findViewById(R.id.tv_facebook_share));
        // The second share goes through answerSignIn with the feed's activity and a fixed answer,
        // and it must raise the count to 2.
        AppStart.answerSignIn(feed.getActivity(), "fb-share|Sharer|||");
        assertTrue("Facebook share counted", waitFor(() -> fetchPost(post.getId()).getShareNum() == 2));
    }

    /** The download in the share window asks the server for the file and saves it. */
    @Test
    public void downloadSavesTheVideo() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000012");
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000012"), post(author.getId(), "Save me", 0, 0));
        // saved looks for the first .mp4 file in this folder, so an empty or missing folder gives
        // null.
        final File folder = new File(Environment.getExternalStorageDirectory(), "FancyVideo");

        page(feed).findViewById(R.id.tv_share_num).performClick();
        AppStart.tapLabelled(popup().findViewById(R.id.tv_twitter_share));
        // In this feed the tv_twitter_share entry starts the download, not a share.
        assertTrue("video saved", waitFor(() -> saved(folder) != null));
        // The stand-in server's placeholder video is 24 bytes.
        assertEquals(24, saved(folder).length());
        assertEquals(feed.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // Back while a second file comes: it is still saved, with no feed left to show it.
        Object first = AppStart.field(feed, "downloadInfo");
        // Deleting the first file makes saved return null until the second file lands.
        saved(folder).delete();
        page(feed).findViewById(R.id.tv_share_num).performClick();
        AppStart.tapLabelled(popup().findViewById(R.id.tv_twitter_share));
        // A new downloadInfo means the file's address has come, so closing the screen now tests
        // Back during the transfer and not before it.
        AppStart.waitUntil("queued", () -> AppStart.field(feed, "downloadInfo") != first);
        // The activity is closed while the file is still coming; the wait below still finds it
        // saved.
        AppStart.closed(feed.getActivity());
        assertTrue("saved after Back", waitFor(() -> saved(folder) != null));
        // Back before the file's address came: nothing is downloaded.
        saved(folder).delete();
        // A fresh feed for another user and post, so that no earlier download state is left over.
        ViewPagerLayoutManagerFragment other = feedAt(newUser("+2018000013"), post(author.getId(), "Save me later", 0, 0));
        page(other).findViewById(R.id.tv_share_num).performClick();
        AppStart.tapLabelled(popup().findViewById(R.id.tv_twitter_share));
        // The screen is closed straight after the tap, before any address can come.
        AppStart.closed(other.getActivity());
        // Two seconds of idling run every pending main-thread post, so a late answer would have
        // had its chance to start a download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, saved(folder));
    }

    /** The music note opens the videos made with that music; shooting starts the recorder with it. */
    @Test
    public void sameMusicPageListsItsVideosAndShootsWithIt() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000017");
        // Music 3 ties the post to the music whose name the page must show, City Lights.
        final VideoEntity post = post(author.getId(), "Dance to the lights", 3, 0);
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000017"), post);

        page(feed).findViewById(R.id.music_note_layout).performClick();
        final SearchVideoByMusicActivity music = AppStart.open(SearchVideoByMusicActivity.class);
        final RecyclerView videos = (RecyclerView) music.findViewById(R.id.recyclerView_video);
        // The name and the list both load through the server, so the check waits for both, and for
        // this post's id in the list.
        assertTrue("music page", waitFor(() -> AppStart.texts(music.getWindow().getDecorView(), new ArrayList<String>()).contains("City Lights")
                && videos.getAdapter() != null && ids(videos).contains(post.getId())));

        music.findViewById(R.id.iv_take).performClick();
        // next takes the next started intent for CameraDemo. Its publish_musicBean extra carries
        // the chosen music to the recorder.
        Intent shoot = AppStart.next(RuntimeEnvironment.getApplication(), CameraDemo.class);
        assertEquals("City Lights", ((MusicBean) shoot.getSerializableExtra("publish_musicBean")).getName());
        AppStart.tapLabelled(music.findViewById(R.id.banner_left)); // the page's Back word closes it
        assertTrue(music.isFinishing());
        // The cached video gone: Play on the page finds nothing to play.
        CacheManager.getInstance().putWeak("videoBean", null);
        // The page is built fresh so that it reads the cleared cache in its own setup.
        SearchVideoByMusicActivity empty = Robolectric.buildActivity(SearchVideoByMusicActivity.class).setup().get();
        ((View) AppStart.field(empty, "playButton")).performClick();
    }

    /** A video without music: its page offers the video's own sound, which the server makes into music to shoot with. */
    @Test
    public void originalSoundPageShootsWithTheVideosSound() throws Exception {
        startServer();
        final UserEasyBean author = newUser("+2017000117");
        VideoEntity post = post(author.getId(), "My own sound", 0, 0);
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000117"), post);

        page(feed).findViewById(R.id.music_note_layout).performClick();
        final SearchVideoByMusicActivity music = AppStart.open(SearchVideoByMusicActivity.class);
        // A video without music shows its author's username in place of a music name.
        assertTrue(AppStart.texts(music.getWindow().getDecorView(), new ArrayList<String>()).contains(author.getUsername()));

        music.findViewById(R.id.iv_take).performClick();
        final Intent[] shoot = new Intent[1];
        // The recorder opens only after the server answers, so each try takes the next started
        // activity until one is CameraDemo. The one-slot array lets the lambda hand the intent
        // out.
        assertTrue("recorder", waitFor(() -> (shoot[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && shoot[0].getComponent() != null && shoot[0].getComponent().getClassName().equals(CameraDemo.class.getName())));
        MusicBean sound = (MusicBean) shoot[0].getSerializableExtra("publish_musicBean");
        assertEquals(author.getUsername(), sound.getName());
        // The music made from the video's sound points at the post's own url.
        assertEquals(post.getUrl(), sound.getUrl());
        // Shoot again, then Back before the answer: the answer finds the page closed and opens no recorder.
        Handler answer = (Handler) AppStart.field(music, "handler");
        music.findViewById(R.id.iv_take).performClick();
        AppStart.closed(music);
        // The wait is in wall-clock time with Thread.sleep, since idling the main looper would
        // also run the message before the test can see it is pending; it gives up after 10
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; !answer.hasMessages(0) && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue("answer", answer.hasMessages(0));
        // Running the answer only now, with the page already closed, shows that the answer opens
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A sponsored video slides in its product card; its button opens the product. */
    @Test
    public void sponsoredVideoShowsItsProduct() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000020");
        // adid 1 makes post set isad to 1, so the feed loads the product for this page.
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000020"), post(author.getId(), "Summer look", 0, 1));
        final View page = page(feed);

        assertTrue("product", waitFor(() -> "Sun hat".equals(((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString())));
        // Three seconds of idling let the card's delayed slide-in run before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ad_info).getVisibility());
        page.findViewById(R.id.tv_ad_guide).performClick();
        // The card's button starts an activity whose data is the product's address.
        assertEquals("http://store.example/hat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The duet button fetches the source video and opens the duet recorder on it, whose take the SDK's licence refuses. */
    @Test
    public void duetFetchesTheSourceThenTheRecorderRefusesTheTake() throws Exception {
        startServer();
        UserEasyBean author = newUser("+2017000018");
        ViewPagerLayoutManagerFragment feed = feedAt(newUser("+2018000018"), post(author.getId(), "Duet me", 0, 0));

        // Without the camera and microphone the first tap only asks for them; a partial or cancelled answer opens nothing.
        page(feed).findViewById(R.id.rl_complete_take).performClick();
        // Idling lets the permission request run; the loop then drains every started intent and
        // checks that none is the duet recorder.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse("recorder before the grant", asked.getComponent() != null && asked.getComponent().getClassName().equals(CameraDemo1.class.getName()));
        }
        String[] needed = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // One grant and one denial leave permissionGranted false, since both the camera and the
        // microphone are needed.
        feed.onRequestPermissionsResult(1001, needed, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(false, AppStart.field(feed, "permissionGranted"));
        // Empty arrays, as a cancelled request returns, also leave permissionGranted false.
        feed.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals(false, AppStart.field(feed, "permissionGranted"));
        // With both permissions already granted, the next tap opens the recorder straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(needed);
        page(feed).findViewById(R.id.rl_complete_take).performClick();
        Intent duet = AppStart.next(RuntimeEnvironment.getApplication(), CameraDemo1.class);
        // The videoPath extra names the local file that the source video is fetched into. The wait
        // below needs its full 24 bytes.
        final File source = new File(duet.getStringExtra("videoPath"));
        assertTrue("source fetched", waitFor(() -> source.length() == 24));

        // A phone with room on its storage (the recorder refuses to start with less than 50 MB).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The recorder is built from the intent it was started with, so it reads the same
        // videoPath.
        final CameraDemo1 camera = Robolectric.buildActivity(CameraDemo1.class, duet).setup().get();
        // The copy tip is gone once the recorder has finished getting ready.
        assertTrue("recorder ready", waitFor(() -> camera.findViewById(R.id.aliyun_copy_res_tip).getVisibility() == View.GONE));
        View record = camera.findViewById(R.id.aliyun_record_bg);
        long t = SystemClock.uptimeMillis();
        // A touch-down on the record button starts a take; pointer count 1 and position (1, 1) are
        // enough for the view.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Eleven seconds run past the post's length of 00:10, set in post, so any take would have
        // passed the source's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The recorder reports the take as failed: recording ends and, past the source's length, no take counts.
        assertFalse("recording ended", record.isActivated());
        assertFalse("no take", camera.findViewById(R.id.aliyun_complete).isSelected());
        // With no filter folder the filter popup lists no row, not a "no filter" row whose tap finds no filters.
        camera.findViewById(R.id.iv_color_effect).performClick();
        assertEquals(0, ((RecyclerView) popup().findViewById(R.id.recycle_pasterView)).getAdapter().getItemCount());
        // Back during the 3-s countdown: the closed recorder doesn't start recording.
        camera.findViewById(R.id.countDownBtn).performClick();
        AppStart.closed(camera);
        // Four seconds is longer than the countdown, so a start that ignored the close would have
        // happened by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse("recording after Back", record.isActivated());
    }

    /**
     * Jobs 20, 43 and 11: a take handed to the publish form (as the recorder hands it) gets a sponsored product,
     * MainActivity shows the upload progress, then the share prompt, whose share is counted on the server; a second
     * post's prompt shares its own title.
     */
    @Test
    public void publishWithProductShowsProgressThenSharePrompt() throws Exception {
        startServer();
        final UserEasyBean me = newUser("+2018000043");
        final MainActivity main = startAs(me);
        File take = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "take43.mp4");
        File cover = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "take43.jpg");
        // The take and cover are written where the recorder would leave them, so the form finds
        // real files at the given paths.
        write(take, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        write(cover, new byte[]{1});
        // The form reads the take's path from project_json_path and the cover's from
        // svideo_thumbnail.
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("project_json_path", take.getAbsolutePath()).putExtra("svideo_thumbnail", cover.getAbsolutePath());
        PublishActivity form = Robolectric.buildActivity(PublishActivity.class, recorded).setup().get();
        ((EditText) form.findViewById(R.id.et_publish_title)).setText("With a hat");

        form.findViewById(R.id.rl_publish_classify).performClick();
        ClassifyActivity channels = AppStart.open(ClassifyActivity.class);
        // The null channel is chosen so that the form gets its channel result before a product is
        // picked.
        channels.findViewById(R.id.tv_classify_null).performClick();
        giveBack(form, channels);
        form.findViewById(R.id.rl_publish_product).performClick();
        final ProductListActivity products = AppStart.open(ProductListActivity.class);
        final RecyclerView list = (RecyclerView) products.findViewById(R.id.recyclerView_classify);
        // Two products are expected. Position 1, Headphones, is the one that later gives the post
        // adid 2.
        assertTrue("products", waitFor(() -> list.getAdapter().getItemCount() == 2));
        layout(list);
        // The tap goes to rl_product inside the row, not to the whole row view.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_product).performClick();
        giveBack(form, products);
        assertEquals("Headphones", ((TextView) form.findViewById(R.id.tv_publish_product)).getText().toString());

        AppStart.tapLabelled(form.findViewById(R.id.bt_publish));
        Intent job;
        // Other services started by publishing are skipped until the PublishService intent comes
        // up.
        do {
            job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!job.getComponent().getClassName().equals(PublishService.class.getName()));
        // Idling lets MainActivity react to the started publish and show its progress bar before
        // the service runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_publish_status).getVisibility());
        // Robolectric only records started services, so the test builds and starts PublishService
        // itself, with start id 1.
        Robolectric.buildService(PublishService.class, job).create().startCommand(0, 1);
        assertTrue("share prompt", waitFor(() -> popup() != null && popup().isShown()
                && popup().findViewById(R.id.tv_more_share) != null));
        // Once the share prompt is up, the progress bar must be hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish_status).getVisibility());
        VideoEntity mine = posts(me.getId()).get(0);
        assertEquals("With a hat", mine.getTitle());
        // The chosen product marks the post as sponsored (isad 1) and stores its id, 2, as adid.
        assertEquals(1, mine.getIsad());
        assertEquals(2, mine.getAdid());

        AppStart.tapLabelled(popup().findViewById(R.id.tv_more_share));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // Delivering RESULT_OK for the chooser to MainActivity is what counts the share on the
        // server.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue("share counted", waitFor(() -> fetchPost(mine.getId()).getShareNum() == 1));

        // a second post's share prompt shares its own title
        Robolectric.buildService(PublishService.class, job.putExtra("title", "Without a hat")).create().startCommand(0, 2);
        assertTrue("second share prompt", waitFor(() -> posts(me.getId()).size() == 2 && popup() != null && popup().isShown()));
        popup().findViewById(R.id.tv_google_share1).performClick();
        // The shared text starts with the second post's title and a newline, not the first post's
        // title.
        String shared = shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Without a hat\n"));
        // A take gone before its upload: the publish is reported as failed.
        take.delete();
        // With the take deleted, the third run (start id 3) has no file to upload and must report
        // that the publish failed.
        Robolectric.buildService(PublishService.class, job).create().startCommand(0, 3);
        final String failed = main.getString(R.string.publish_failed);
        assertTrue("failure told", waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
    }

    // ------------------------------------------------------------------ helpers

    /** Hands the finished screen's result to the screen that asked for it. */
    static void giveBack(Activity caller, Activity finished) {
        // The finished screen must be finishing, so its result code and intent have already been
        // set.
        assertTrue(finished.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        // The result is handed back under the intent the caller started for a result, so the
        // caller matches it to its request.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static void write(File file, byte[] bytes) throws Exception {
        // Parent folders are made first, since the public DCIM and Pictures folders may not exist
        // yet on the emulated storage.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }

    /** The feed's screen that feedAt opened last. */
    static ActivityController<LittleVideoAvtivity> player;

    /** Signs the user in on the device, starts the app and opens the post from the featured grid. */
    static ViewPagerLayoutManagerFragment feedAt(UserEasyBean me, final VideoEntity post) throws Exception {
        // startAs signs the user in and returns MainActivity, whose featured grid is the fragment
        // tagged homeTabFragment.
        MainActivity main = startAs(me);
        ClassifyTabFragment grid = (ClassifyTabFragment) main.getSupportFragmentManager().findFragmentByTag("homeTabFragment");
        final RecyclerView list = grid.rv_content;
        // A one-slot array lets the lambda record where the post sits in the grid's data.
        final int[] at = {-1};
        assertTrue("post in the grid", waitFor(() -> {
            List<?> data = ((yk.videochat.base.baseadapter.BaseQuickAdapter<?>) list.getAdapter()).getData();
            for (int i = 0; data != null && i < data.size(); i++) {
                if (post.getId().equals(((VideoEntity) data.get(i)).getId())) {
                    at[0] = i;
                }
            }
            // The post must be in the adapter's data and its row must have a view holder, so that
            // the tap below hits a laid-out row.
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        }));
        tap(list, list.findViewHolderForAdapterPosition(at[0]).itemView);
        // If the tap shows a dialog with a right-hand button, that button is pressed so that the
        // player can open.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.btn_right) != null) {
            tip.findViewById(R.id.btn_right).performClick();
        }
        // The player is built from the next started LittleVideoAvtivity intent and kept in player
        // for tests that deliver results to it.
        player = Robolectric.buildActivity(LittleVideoAvtivity.class, AppStart.next(RuntimeEnvironment.getApplication(), LittleVideoAvtivity.class)).setup();
        ViewPagerLayoutManagerFragment feed = null;
        // If several feed fragments are present, the last one found is used.
        for (Fragment f : player.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewPagerLayoutManagerFragment) {
                feed = (ViewPagerLayoutManagerFragment) f;
            }
        }
        assertNotNull(feed);
        final ViewPagerLayoutManagerFragment shown = feed;
        // The wait ends once the page on screen shows the post's title.
        assertTrue("page shown", waitFor(() -> page(shown) != null && AppStart.texts(page(shown), new ArrayList<String>()).contains(post.getTitle())));
        return feed;
    }

    /** The page of the feed on screen. */
    static View page(ViewPagerLayoutManagerFragment feed) {
        RecyclerView pages = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Pages fill the screen, so the child at top 0 is the one shown. The method returns
            // null when no child is laid out there.
            if (pages.getChildAt(i).getTop() == 0) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    static File saved(File folder) {
        // listFiles gives null for a missing folder, and the loop's null check then returns null.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".mp4")) {
                return files[i];
            }
        }
        return null;
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Every item in the adapter is cast to VideoEntity, so the list must hold only videos.
        for (Object o : ((yk.videochat.base.baseadapter.BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            ids.add(((VideoEntity) o).getId());
        }
        return ids;
    }

    /** A short portrait post of the user, with an optional music and sponsored product. */
    static VideoEntity post(int uid, String title, int music, int adid) {
        // The request fields go into a map that ApiClient's publishVideo takes as its query.
        Map<String, Object> q = new ArrayMap<>();
        q.put("userId", uid);
        q.put("url", "http://" + System.getProperty("videochat.host", "127.0.0.1") + ":9001/files/seed2.mp4");
        q.put("title", title);
        q.put("content", title + " content");
        // Direction 1 is the portrait setting that the feed's pages are checked against.
        q.put("direction", 1);
        q.put("classify", 1);
        // The 00:10 duration is the length that the duet test's 11 seconds of idling run past.
        q.put("duration", "00:10");
        q.put("music", music);
        // isad is derived from adid: 0 gives 0 and any other id gives 1, as 1 does for the sun hat
        // post and 2 for the publish test.
        q.put("isad", adid == 0 ? 0 : 1);
        q.put("adid", adid);
        // result waits for the call and returns the response's data, the saved post with its
        // server id.
        return result(ApiClient.getInstance().apiService.publishVideo(q).map(r -> r.getData()));
    }
}
