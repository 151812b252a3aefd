/*
 * Drives the publish flow end to end under Robolectric. Each test starts from the main screen
 * through AppStart helpers, signs in through the dialog and opens the publish popup. It then walks
 * the music picker, the recorder, the local-music upload, the video import or the publish form,
 * and checks the outcome against the server through ApiClient's blocking calls. Each next screen
 * is built from the intent the previous one started, so the extras the app passes on reach it
 * unchanged. The helpers at the bottom give the tests a one-row media-store provider, files under
 * external storage, a URL reader and lookups for a music tab or the first RecyclerView in a view
 * tree.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.posts;
import static yk.videochat.AppStart.row;
import static yk.videochat.AppStart.signInFromDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import app.videochat.utils.CacheManager;
import app.videochat.utils.ConfigPrefs;
import app.videochat.utils.UserUtils;
import com.aliyun.demo.crop.AliyunVideoCrop;
import com.aliyun.demo.editor.EditorActivity;
import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.activity.ChooseFileActivity;
import yk.videochat.activity.ChooseMusicActivity;
import yk.videochat.base.AppManager;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.bean.Channel;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.SearchMusicFragment;
import yk.videochat.net.ApiClient;
import yk.videochat.pk.R;
import yk.videochat.publish.CameraDemo;
import yk.videochat.publish.ClassifyActivity;
import yk.videochat.publish.MusicActivity;
import yk.videochat.publish.PublishActivity;
import yk.videochat.service.PublishService;
import yk.videochat.view.MoreWindow;

/** Jobs 22, 38-42: the publish menu, music, recording, import and the publish form. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * The shadow of this application records the popups shown, the activities and services started
     * and the permissions denied, and the tests read these back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void publishMenuAsksForLoginThenOffersShootAndImport() throws Exception {
        // The centre tab is tapped before sign-in and must not show MoreWindow; only the tap after
        // signInFromDialog may open it. The tab is tapped again before the second option, so each
        // option is read from a fresh popup.
        MainActivity main = AppStart.toMain();
        View centre = main.findViewById(R.id.main_tab_find);
        centre.performClick();
        // Idling runs whatever the first tap posted, so the popup check below sees its final state
        // rather than a pending one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getLatestPopupWindow() instanceof MoreWindow);
        signInFromDialog(main, "fb-menu|Menu User");
        centre.performClick();
        // getLatestPopupWindow returns the last popup shown, so this must be the window the second
        // tap opened and not an earlier dialog.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu instanceof MoreWindow && menu.isShowing());
        // more_window_online leads to ChooseFileActivity and more_window_delete leads to
        // ChooseMusicActivity; the assertions fix which id opens which screen.
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.more_window_online));
        AppStart.next(app, ChooseFileActivity.class);
        centre.performClick();
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.more_window_delete));
        AppStart.next(app, ChooseMusicActivity.class);
    }

    @Test
    public void searchesHotMusicAndCollectsIt() throws Exception {
        // The controller is kept, not just the activity, because AppStart.turned needs it later to
        // re-create the picker.
        ActivityController<ChooseMusicActivity> picker = chooseMusic("fb-collect|Collector");
        ChooseMusicActivity choose = picker.get();
        // fragment(choose, 0) is the tab whose arguments carry tag 0, and list() takes the first
        // RecyclerView under its view, which holds the hot songs.
        final RecyclerView hot = list(fragment(choose, 0).getView());
        assertTrue(AppStart.waitFor(() -> hot.getAdapter().getItemCount() > 0));
        // The first text in row 0 must be the name of the first song the server returns, so the
        // list keeps the server's order.
        assertEquals(hotMusic().get(0).getName(), AppStart.texts(row(hot, 0), new ArrayList<String>()).get(0));
        // A song folded while it still loads doesn't play.
        loadsHalfASecond(hotMusic().get(0).getUrl());
        // The first tap starts loading the preview and the second folds the row before the 500 ms
        // preparation ends. Idling a full second lets that preparation finish, and the player read
        // through reflection must still be stopped.
        row(hot, 0).findViewById(R.id.container).performClick();
        row(hot, 0).findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("folded song plays", ((MediaPlayer) AppStart.field(AppStart.field(fragment(choose, 0), "musicAdapter"), "player")).isPlaying());
        // This leaves a second Hot song expanded, the state the search-result check below needs.
        row(hot, 1).findViewById(R.id.container).performClick();

        // The first field only opens the search view. The query goes into the second field and is
        // sent with the search editor action, as the keyboard's search key would send it.
        choose.findViewById(R.id.input_search_content_et).performClick();
        EditText box = (EditText) choose.findViewById(R.id.input_search_content_et1);
        box.setText("wind");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView found = (RecyclerView) choose.findViewById(R.id.recyclerView_search);
        assertTrue(AppStart.waitFor(() -> found.getAdapter().getItemCount() > 0));
        assertTrue(AppStart.texts(row(found, 0), new ArrayList<String>()).contains("Desert Wind"));
        // Previewing a result while a Hot song is expanded keeps every result and adds the child row.
        int results = found.getAdapter().getItemCount();
        row(found, 0).findViewById(R.id.container).performClick();
        assertEquals(results + 1, found.getAdapter().getItemCount());
        assertTrue(AppStart.texts(row(found, 0), new ArrayList<String>()).contains("Desert Wind"));

        // The signed-in user's id scopes the server's collection query used by the checks below.
        final int uid = UserUtils.getUser(choose).getId();
        // The same iv_collect button is tapped twice: the first tap must add the song to the
        // server's collection and the second must remove it. Each state is awaited through waitFor
        // rather than checked once.
        row(found, 0).findViewById(R.id.iv_collect).performClick();
        assertTrue(AppStart.waitFor(() -> names(collection(uid)).contains("Desert Wind")));
        row(found, 0).findViewById(R.id.iv_collect).performClick();
        assertTrue(AppStart.waitFor(() -> !names(collection(uid)).contains("Desert Wind")));

        // A turn of the phone while a found song loads: the replaced picker doesn't play it.
        loadsHalfASecond(((List<MusicBean>) AppStart.field(found.getAdapter(), "musicList")).get(0).getUrl());
        row(found, 0).findViewById(R.id.container).performClick(); // folds the row
        row(found, 0).findViewById(R.id.container).performClick(); // loads the song again
        // The player is captured before the turn, so the check applies to the instance the
        // replaced picker owned, not to one the new picker creates.
        MediaPlayer foundPlayer = (MediaPlayer) AppStart.field(found.getAdapter(), "player");
        ChooseMusicActivity turned = AppStart.turned(picker);
        // Two seconds is four times the 500 ms preparation, so a surviving player would have
        // started by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("found song plays after a turn", foundPlayer.isPlaying());
        // Back while a Hot song still loads: it doesn't play on the closing picker.
        final RecyclerView hotAgain = list(fragment(turned, 0).getView());
        assertTrue(AppStart.waitFor(() -> hotAgain.getAdapter().getItemCount() > 0));
        loadsHalfASecond(hotMusic().get(0).getUrl());
        row(hotAgain, 0).findViewById(R.id.container).performClick();
        MediaPlayer hotPlayer = (MediaPlayer) AppStart.field(AppStart.field(fragment(turned, 0), "musicAdapter"), "player");
        turned.finish(); // Back: destroyed later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("Hot song plays after Back", hotPlayer.isPlaying());
    }

    /** A song over the network: its preview is ready half a second after the tap. */
    private static void loadsHalfASecond(String url) {
        // MediaInfo(30000, 500) describes a 30-second track whose preparation takes 500 ms, so any
        // tap within that window lands before playback can start. The shadow matches on the
        // DataSource built from the URL, so the string must equal the one the player is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 500));
    }

    @Test
    public void picksMusicThenTheRecorderRefusesTheTake() throws Exception {
        ChooseMusicActivity choose = chooseMusic("fb-record|Recorder").get();
        final RecyclerView hot = list(fragment(choose, 0).getView());
        assertTrue(AppStart.waitFor(() -> hot.getAdapter().getItemCount() > 0));
        MusicBean song = hotMusic().get(0);
        // Expanding row 0 inserts its child row at position 1. The bt_go_take button tapped next
        // therefore belongs to the first song, which is why the intent must carry that song's id.
        row(hot, 0).findViewById(R.id.container).performClick();
        row(hot, 1).findViewById(R.id.bt_go_take).performClick();
        // getNextStartedActivityForResult takes the recorder's intent off the queue, and
        // CameraDemo is built from it so it receives the publish_musicBean extra.
        Intent toCamera = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(song.getId(), ((MusicBean) toCamera.getSerializableExtra("publish_musicBean")).getId());

        // Held for four seconds: the SDK's licence refuses, the recorder reports the take as failed.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        CameraDemo camera = Robolectric.buildActivity(CameraDemo.class, toCamera).setup().get();
        View button = camera.findViewById(R.id.aliyun_record_bg);
        // Both touch events use one down time; the up event is stamped 4000 ms later to match the
        // four seconds idled while the button is held.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // isActivated being false while the finger is still down shows the recorder stopped by
        // itself, before the up event.
        assertFalse("recording ended", button.isActivated());
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 4000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse("no take to complete", camera.findViewById(R.id.aliyun_complete).isSelected());

        // The picker closed with the song expanded. Opened again: tap the first song, the second (row 2, under the first one's child row), the first again; the first is expanded.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(choose);
        // A new picker is built directly, and its list must hold at least two songs for the tap
        // sequence below.
        final RecyclerView again = list(fragment(Robolectric.buildActivity(ChooseMusicActivity.class).setup().get(), 0).getView());
        assertTrue(AppStart.waitFor(() -> again.getAdapter().getItemCount() > 1));
        row(again, 0).findViewById(R.id.container).performClick();
        row(again, 2).findViewById(R.id.container).performClick();
        row(again, 0).findViewById(R.id.container).performClick();
        // View type 1 at position 1 is the child-row type, so after the three taps the child row
        // sits under the first song again.
        assertEquals(1, again.getAdapter().getItemViewType(1));
    }

    @Test
    public void uploadsLocalMusicAndOpensTheRecorderWithIt() throws Exception {
        // The file's text is checked after the upload, which shows that the server stored this
        // file's bytes.
        File song = file("Music/my_song.mp3", "ID3 local song");
        // The provider answers every audio query with this one row, mapped by column name to
        // whatever projection the screen asks for.
        mediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "title", "artist", "duration"},
                new Object[]{song.getPath(), "My Song", "Me", 30000L});
        // The preparation delay here is 0, so the local song's preview is ready as soon as it is
        // set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ChooseMusicActivity choose = chooseMusic("fb-upload|Uploader").get();
        choose.findViewById(R.id.tv_upload_music).performClick();
        // The request is kept so the upload's result can later be delivered to the picker against
        // the same intent.
        ShadowActivity.IntentForResult started = shadowOf(choose).getNextStartedActivityForResult();
        ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class, started.intent).setup();
        final MusicActivity music = screen.get();
        music.findViewById(R.id.aliyun_local_music).performClick();
        final RecyclerView local = (RecyclerView) music.findViewById(R.id.aliyun_music_list);
        // The list needs more than one row because row 0 is the "No music" entry and the local
        // file comes after it.
        assertTrue(AppStart.waitFor(() -> local.getAdapter().getItemCount() > 1));
        assertTrue(AppStart.texts(row(local, 0), new ArrayList<String>()).contains("No music"));
        // Done with no song chosen does nothing: no loading layer, Done still enabled.
        AppStart.tapLabelled(music.findViewById(R.id.aliyun_compelet_btn));
        assertFalse(music.findViewById(R.id.ll_loading).isShown());
        assertTrue(music.findViewById(R.id.aliyun_compelet_btn).isEnabled());
        // A file that reports no length is not taken, and the screen stays.
        row(local, 1).performClick();
        assertFalse(music.isFinishing());
        // Only now does the file report a 30000 ms duration. Tapping row 0 and then row 1 moves
        // the choice away and back, so the song is picked again with a known length.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        row(local, 0).performClick();
        row(local, 1).performClick();
        AppStart.tapLabelled(music.findViewById(R.id.aliyun_compelet_btn));
        assertTrue("uploading", music.findViewById(R.id.ll_loading).isShown());
        // A turn of the phone and back while the song uploads: its result comes back to the screen on show.
        final MusicActivity shown = AppStart.turned(screen);
        // Finishing marks the end of the upload, which is when the result intent is set.
        assertTrue(AppStart.waitFor(shown::isFinishing));

        Intent result = shadowOf(shown).getResultIntent();
        MusicBean uploaded = (MusicBean) result.getSerializableExtra("mSelectMusic");
        assertEquals("My Song", uploaded.getName());
        // The uploaded URL is read back, and its body must equal the local file's text.
        assertEquals("ID3 local song", fetch(uploaded.getUrl()));
        // The music screen's result is handed to the picker as the system would, and the picker
        // then starts CameraDemo with the song.
        shadowOf(choose).receiveResult(started.intent, Activity.RESULT_OK, result);
        Intent toCamera = AppStart.next(app, CameraDemo.class);
        // The extra key is spelled exactly as the app reads it and carries the local file's path.
        assertEquals(song.getPath(), toCamera.getStringExtra("mucenter_verticalsic_path"));
        assertEquals(uploaded.getId(), ((MusicBean) toCamera.getSerializableExtra("publish_musicBean")).getId());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: a tap on the video's cell opens the crop screen
    public void importsALocalVideoUpToTheRefusedExport() throws Exception {
        File video = file("DCIM/holiday.mp4", "local holiday video");
        // importVideo walks the chain up to the editor and returns the file list, which stays open
        // because the editor sets no result.
        ChooseFileActivity files = importVideo("fb-import|Importer", video);
        // The SDK's licence refuses the editor's export: no result, so the file list stays and no form opens.
        assertFalse(files.isFinishing());

        // Storage granted once through the list, then taken back in the settings: the list asks again and,
        // refused, lists nothing.
        ConfigPrefs.putBoolean("is_granted", true);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseFileActivity again = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();
        // The last permission request must exist and use request code 1, the code the callback
        // below is called with.
        ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        assertTrue("storage asked again", asked != null && asked.requestCode == 1);
        // The denial is fed straight into the activity's callback under request code 1, as the
        // system would deliver it after the dialog.
        again.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Blocking on get() holds the test until the executor reaches this empty task.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AppManager.MAIN_EXECUTOR.execute(queued); // runs after any list load
        queued.get();
        // Idling the main looper then applies anything that work posted back, before the adapter
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A null adapter means the grid was never filled.
        assertNull("listed without storage", ((GridView) again.findViewById(R.id.gv)).getAdapter());
    }

    /**
     * The form as the recorder or the editor hands it on (they stop at the licence), with the test's own clip and cover:
     * a duet with a song, then, through the same started service, an import without one (the editor puts no duet source in
     * the cache); then both are deleted from the personal centre's own videos, the lower row first.
     */
    @Test
    public void publishesTheFormAndThePostReachesTheServer() throws Exception {
        MainActivity main = AppStart.toMain();
        main.findViewById(R.id.main_tab_find).performClick();
        signInFromDialog(main, "fb-publish|Publisher");
        // Temporary files give the form its video and cover; the video's text is compared with the
        // uploaded file later.
        File video = Files.write(Files.createTempFile("trip", ".mp4"), "trip video bytes".getBytes("UTF-8")).toFile();
        File cover = Files.write(Files.createTempFile("trip", ".jpg"), new byte[]{1}).toFile();
        // Post 1 is fetched from the server and cached under rightVideoBean; the later URL check
        // shows the form publishes a duet of it.
        VideoEntity source = AppStart.fetchPost("1");
        CacheManager.getInstance().putWeak("rightVideoBean", source);
        // re-created as a change of the system's settings does (a turn keeps the form since it handles orientation itself)
        ActivityController<PublishActivity> duet = Robolectric.buildActivity(PublishActivity.class, new Intent(app, PublishActivity.class)
                .putExtra("project_json_path", video.getPath()).putExtra("svideo_thumbnail", cover.getPath())
                .putExtra("publish_musicBean", hotMusic().get(0))).setup().recreate();
        PublishActivity form = duet.get();
        ImageView preview = (ImageView) form.findViewById(R.id.iv_publish_cover);
        // The cover is set off the main thread, so its drawable is awaited rather than read at
        // once.
        assertTrue("cover shown", AppStart.waitFor(() -> preview.getDrawable() != null));
        ((EditText) form.findViewById(R.id.et_publish_title)).setText("My trip");
        ((EditText) form.findViewById(R.id.et_publish_desc)).setText("Seen from the boat");
        form.findViewById(R.id.rl_publish_classify).performClick();
        ShadowActivity.IntentForResult toClassify = shadowOf(form).getNextStartedActivityForResult();
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, toClassify.intent).setup().get();
        final RecyclerView channels = list(classify.getWindow().getDecorView());
        assertTrue(AppStart.waitFor(() -> channels.getAdapter().getItemCount() > 0));
        // Tapping the first channel row sets the classify result, whose Channel id is checked
        // against the published post.
        row(channels, 0).findViewById(R.id.rl_classify).performClick();
        Intent chosen = shadowOf(classify).getResultIntent();
        int channel = ((Channel) chosen.getSerializableExtra("classify")).getId();
        shadowOf(form).receiveResult(toClassify.intent, Activity.RESULT_OK, chosen);
        // The label shown after the result is kept so it can be compared once the form has been
        // turned.
        String label = AppStart.text(form.getWindow().getDecorView(), R.id.tv_publish_classify);
        // A turn of the phone and back: the form keeps its chosen channel.
        form = AppStart.turned(duet);
        assertEquals(label, AppStart.text(form.getWindow().getDecorView(), R.id.tv_publish_classify));

        AppStart.tapLabelled(form.findViewById(R.id.bt_publish));
        Intent start;
        // Other services are started before PublishService, so started services are taken off the
        // queue until one names PublishService.
        while (!PublishService.class.getName().equals((start = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
            // the start launched other services before
        }
        // The service is built from the captured intent with start id 1; the second job below
        // reuses this same instance with start id 2.
        ServiceController<PublishService> service = Robolectric.buildService(PublishService.class, start).create().startCommand(0, 1);
        final int uid = UserUtils.getUser(form).getId();
        final List<VideoEntity> mine = new ArrayList<>();
        // The list is cleared and refilled each time the check runs, so after waitFor it holds the
        // server's posts from the check that passed.
        assertTrue(AppStart.waitFor(() -> {
            mine.clear();
            mine.addAll(posts(uid));
            return !mine.isEmpty();
        }));
        VideoEntity post = mine.get(0);
        assertEquals("My trip", post.getTitle());
        assertEquals(channel, post.getClassify());
        assertEquals("trip video bytes", fetch(post.getUrl()));
        // The stored URL must end with "_" and the source video's file name, the text after its
        // last '/'. A source at .../abc.mp4, for example, requires an ending of "_abc.mp4".
        assertTrue("a duet, stored as its source", post.getUrl().endsWith("_" + source.getUrl().substring(source.getUrl().lastIndexOf('/') + 1)));
        // The form goes through pause, stop and destroy after publishing, before a second form is
        // built.
        duet.pause().stop().destroy(); // as the system does after its finish

        File walk = Files.write(Files.createTempFile("walk", ".mp4"), "walk video bytes".getBytes("UTF-8")).toFile();
        // This form gets no publish_musicBean extra, which is why the next post is expected to
        // carry music 0.
        PublishActivity solo = Robolectric.buildActivity(PublishActivity.class, new Intent(app, PublishActivity.class)
                .putExtra("project_json_path", walk.getPath()).putExtra("svideo_thumbnail", cover.getPath())).setup().get();
        ((EditText) solo.findViewById(R.id.et_publish_title)).setText("My walk");
        solo.findViewById(R.id.rl_publish_classify).performClick();
        shadowOf(solo).receiveResult(shadowOf(solo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        AppStart.tapLabelled(solo.findViewById(R.id.bt_publish));
        while (!PublishService.class.getName().equals((start = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        // withIntent sends the second job to the service that is already running rather than to a
        // new one.
        service.withIntent(start).startCommand(0, 2);
        assertTrue(AppStart.waitFor(() -> posts(uid).size() == 2));
        // Index 0 is taken as the newer post, the walk, which the checks on music and file name
        // below confirm.
        VideoEntity second = posts(uid).get(0);
        assertEquals("no song", 0, second.getMusic());
        assertTrue("uploaded as its own file, not as the duet's source", second.getUrl().endsWith("_" + walk.getName()));

        // tv_active_num, the count in the posts row, is the tapped label that opens
        // PersonalCenterActivity.
        AppStart.tapLabelled(AppStart.personalTab(main).getView().findViewById(R.id.tv_active_num)); // the count in the posts row
        final RecyclerView own = AppStart.open(PersonalCenterActivity.class).findViewById(R.id.rv_content);
        assertTrue(AppStart.waitFor(() -> own.getAdapter().getItemCount() == 2));
        // Rows are deleted from the bottom up, index 1 and then index 0, so the next index still
        // points at a row. After each delete, both the server's count and the list's count must
        // equal the loop index.
        for (int at = 1; at >= 0; at--) {
            AppStart.tapLabelled(row(own, at).findViewById(R.id.iv_more));
            AppStart.tapLabelled(AppStart.popup().findViewById(R.id.rl_delete));
            final int left = at;
            assertTrue("deleted " + at, AppStart.waitFor(() -> posts(uid).size() == left && own.getAdapter().getItemCount() == left));
            // Each delete leaves a popup with tv_cancle, which is tapped before the next row's
            // menu is opened.
            AppStart.tapLabelled(AppStart.popup().findViewById(R.id.tv_cancle));
        }
    }

    // ------------------------------------------------------------------ the user's steps

    /** From the start: log in through the centre tab, open the publish menu and choose "shoot". */
    private ActivityController<ChooseMusicActivity> chooseMusic(String account) throws Exception {
        // The centre tab is tapped once to get the login dialog and again after sign-in to open
        // the publish menu.
        MainActivity main = AppStart.toMain();
        main.findViewById(R.id.main_tab_find).performClick();
        signInFromDialog(main, account);
        main.findViewById(R.id.main_tab_find).performClick();
        // more_window_delete is the entry that leads to the music picker, as the menu test checks.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.more_window_delete).performClick();
        // The picker is built from the intent AppStart.next reports, so it receives what the menu
        // passed, and the controller is returned for later turns.
        return Robolectric.buildActivity(ChooseMusicActivity.class, AppStart.next(app, ChooseMusicActivity.class)).setup();
    }

    /** From the start: publish menu, local file, a tap on the video's cell, then the crop and editor screens. */
    private ChooseFileActivity importVideo(String account, File video) throws Exception {
        // The video row has id 1, the file's path and a duration of 8000.
        mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "duration"},
                new Object[]{1L, video.getPath(), 8000});
        // A width of 720 and a height of 1280 tell the crop screen the clip is portrait.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        MainActivity main = AppStart.toMain();
        main.findViewById(R.id.main_tab_find).performClick();
        signInFromDialog(main, account);
        main.findViewById(R.id.main_tab_find).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.more_window_online).performClick();
        ChooseFileActivity files = AppStart.open(ChooseFileActivity.class);
        final GridView grid = (GridView) files.findViewById(R.id.gv);
        assertTrue(AppStart.waitFor(() -> grid.getAdapter() != null && grid.getCount() > 0));
        // AppStart.tap is given the decor view and the first cell; the test's Config qualifiers
        // set the phone screen this tap relies on.
        AppStart.tap(files.getWindow().getDecorView(), grid.getChildAt(0));
        ShadowActivity.IntentForResult toCrop = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(AliyunVideoCrop.class.getName(), toCrop.intent.getComponent().getClassName());
        AliyunVideoCrop crop = Robolectric.buildActivity(AliyunVideoCrop.class, toCrop.intent).setup().get();
        // The crop's result code and intent are relayed to the file list unchanged, and the list
        // then starts the editor.
        shadowOf(files).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ShadowActivity.IntentForResult toEditor = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(EditorActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor.intent).setup().get();
        // The editor's outcome is relayed the same way; the test that calls this expects no result
        // to reach the list.
        shadowOf(files).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return files;
    }

    // ------------------------------------------------------------------ device and server

    /** Puts one row into the device's media store for the given table. */
    private static void mediaStore(Uri table, final String[] columns, final Object[] row) {
        // Every query gets one row, whatever its selection, with values picked by column name. For
        // example, a projection of {"_data", "duration"} against columns {"_id", "_data",
        // "duration"} yields {row[1], row[2]}.
        ContentProvider provider = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[java.util.Arrays.asList(columns).indexOf(projection[i])];
                }
                cursor.addRow(values);
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // The provider is bound to the table's authority. Audio and video content URIs share the
        // media authority, so the last registered row answers queries on both.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(table.getAuthority(), provider);
    }

    private static File file(String name, String content) throws Exception {
        // The path is resolved under the external storage directory, and missing parent folders
        // are created first.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return f;
    }

    /**
     * Reads the whole body of a URL into memory and decodes it as UTF-8. The loop stops when read
     * returns -1 at the end of the stream.
     */
    static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static List<MusicBean> hotMusic() {
        // Asks for the first page (page 0) of ten hot songs and blocks until the first response
        // arrives.
        Map<String, Object> q = new HashMap<>();
        q.put("page", 0);
        q.put("pagesize", 10);
        return ApiClient.getInstance().apiService.getHotMusic(q).toBlocking().first().getData();
    }

    private static List<MusicBean> collection(int uid) {
        // Returns the server's current collection for one user, queried by uid and blocking, so
        // checks see each change made through the UI.
        Map<String, Object> q = new HashMap<>();
        q.put("uid", uid);
        return ApiClient.getInstance().apiService.getCollectMusic(q).toBlocking().first().getData();
    }

    private static List<String> names(List<MusicBean> music) {
        // Keeps the order of the given list, so contains() checks work on the songs' names.
        List<String> names = new ArrayList<>();
        for (MusicBean m : music) {
            names.add(m.getName());
        }
        return names;
    }

    // ------------------------------------------------------------------ views

    private static SearchMusicFragment fragment(ChooseMusicActivity choose, int tag) {
        // The music tab is matched by the "tag" argument it was created with, not by its position
        // in the fragment manager.
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchMusicFragment && f.getArguments().getInt("tag") == tag) {
                return (SearchMusicFragment) f;
            }
        }
        // Failing with the tag number shows which tab was missing when a lookup fails.
        throw new AssertionError("no music tab " + tag);
    }

    /**
     * Searches depth-first and returns the first RecyclerView in child order, the given view
     * included. It returns null if the tree holds none, so callers get the outermost list that
     * comes first.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
