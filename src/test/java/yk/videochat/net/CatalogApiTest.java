/*
 * Exercises presenters, models and upload helpers against the server that AppStart.startServer
 * brings up before each test. Presenters are wired with setVM to a Recorder that stands in as the
 * view contract, and each test reads back the first value recorded under a view method name such
 * as showHotMusic. Uploads are checked by fetching the returned URL and comparing its bytes with
 * the local file written by file(size).
 */
package yk.videochat.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.startServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.videochat.utils.CutFileUploader;
import app.videochat.utils.FileUploader;
import app.videochat.utils.FileUtils;
import app.videochat.utils.HttpUtils;
import app.videochat.utils.UserUtils;
import rx.functions.Func1;
import yk.videochat.baserx.IoMainTransformer;
import yk.videochat.bean.AdBean;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TopPostData;
import yk.videochat.contract.ChannelContract;
import yk.videochat.contract.HotMusicContract;
import yk.videochat.contract.MusicSearchContract;
import yk.videochat.contract.PersonalContract;
import yk.videochat.contract.PublishMusicContract;
import yk.videochat.model.HomeMoel;
import yk.videochat.model.HotMusicModel;
import yk.videochat.model.MusicModel;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.model.SearchMusicModel;
import yk.videochat.net.ServerTestSupport.Recorder;
import yk.videochat.presenter.ChannelPresenter;
import yk.videochat.presenter.MusicPresenter;
import yk.videochat.presenter.MusicPresenter2;
import yk.videochat.presenter.MusicPublishPresenter;
import yk.videochat.presenter.UserPresenter;

/** Music, channels, ads, products, version check and file uploads against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogApiTest {

    /**
     * One Recorder per test instance: as() hands it out as any view interface, and first(name)
     * reads back what the presenter delivered to that method.
     */
    private final Recorder view = new Recorder();

    @Before
    public void setUp() {
        startServer();
    }

    private static File file(int size) throws Exception {
        byte[] bytes = new byte[size];
        // Byte i is i*31 cut to eight bits, so the content varies and a misplaced chunk breaks the
        // byte comparison; for example, byte 9 is 279 & 0xFF = 23.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
        File f = File.createTempFile("clip", ".mp4");
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies the response in 8 KB reads until read reports no more bytes, then returns
        // everything read.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void hotSearchCollectAndPublishMusic() throws Exception {
        int me = newUser("+2010301").getId();
        MusicPresenter hot = new MusicPresenter();
        hot.setVM(view.as(HotMusicContract.HotMusicView.class), new HotMusicModel());
        hot.loadHotMusic(0, 10);
        MusicBean top = view.<List<MusicBean>>first("showHotMusic").get(0);
        assertEquals("Desert Wind", top.getName());
        // The top hot track is collected for the new user, so the collect list loaded next must
        // start with it.
        assertTrue(result(new HotMusicModel().collectMusic(me, top.getId())));
        hot.loadCollectMusic(me);
        assertEquals(top.getId(), view.<List<MusicBean>>first("showCollectMusic").get(0).getId());

        MusicPresenter2 search = new MusicPresenter2();
        search.setVM(view.as(MusicSearchContract.MusicSearchView.class), new SearchMusicModel());
        // Searching for studio one must return exactly two tracks.
        search.searchMusic("studio one", 0, 10);
        assertEquals(2, view.<List<MusicBean>>first("showMusicList").size());

        // The music screen cuts a clip, posts it to the file server and publishes what comes back.
        File clip = file(3000);
        // The clip is posted to the music endpoint with start=0 and leg=20; the returned JSON
        // supplies the icon and url that are published, and the published track must report 00:20
        // and serve the clip's bytes.
        JSONObject stored = new JSONObject(FileUtils.postBytes(UserUtils.FILE_SERVER_URL + "/music?start=0&leg=20",
                FileUtils.readFileBytes(null, clip), "Hum"));
        MusicPublishPresenter publish = new MusicPublishPresenter();
        publish.setVM(view.as(PublishMusicContract.PublishMusicView.class), new MusicModel());
        publish.publishMusic("Hum", "Me", stored.getString("icon"), stored.getString("url"), null, 1, me);
        MusicBean mine = view.first("showPublishResult");
        assertEquals("00:20", mine.getDuration());
        assertArrayEquals(FileUtils.readFileBytes(null, clip), fetch(mine.getUrl()));
    }

    @Test
    public void topPostsAdsAndVersion() {
        ChannelPresenter channels = new ChannelPresenter();
        channels.setVM(view.as(ChannelContract.ChannelView.class), new HomeMoel());
        // Loaded with EG, the first top post must be Nile at sunset; the same string selects the
        // ad texts, whose second entry must link to GAME_URL.
        channels.loadTopVideos("EG");
        List<TopPostData> top = view.first("showTopVideos");
        assertEquals("Nile at sunset", top.get(0).getPost().getTitle());

        UserPresenter personal = new UserPresenter();
        personal.setVM(view.as(PersonalContract.PersonalView.class), new PersonalCenterModel());
        personal.loadAdsText("EG");
        List<AdBean> ads = view.first("showAdsText");
        assertEquals(UserUtils.GAME_URL, ads.get(1).getUrl());

        // The settings screen asks with its version code (1 here: none newer).
        Map<String, Object> params = new HashMap<>();
        // Code 1 is the installed version code, so the answer, unwrapped from ResutBean by the map
        // and run through IoMainTransformer, must be false.
        params.put("code", 1);
        assertEquals(Boolean.FALSE, result(ApiClient.getInstance().apiService.checkVersion(params)
                .map(new Func1<ResutBean<Boolean>, Boolean>() {
                    public Boolean call(ResutBean<Boolean> r) {
                        return r.getData();
                    }
                }).compose(IoMainTransformer.<Boolean>create())));
    }

    @Test
    public void uploadedVideoAndCoverComeBack() throws Exception {
        // Over one chunk (1 MB), so the cut upload sends two parts.
        File video = file(1536 * 1024);
        // 1536 KB is one and a half 1024 KB chunks, so a full part and a 512 KB part go out; the
        // URL must lie under /files/ and end with the local file name.
        String url = CutFileUploader.uploadFile(video.getPath());
        assertTrue(url, url.startsWith(UserUtils.FILE_SERVER_URL + "/files/") && url.endsWith(video.getName()));
        assertArrayEquals(FileUtils.readFileBytes(null, video), fetch(url));
        // The cover is fetched at the video URL with .mp4 swapped for .jpg, and only its first
        // byte is checked.
        assertEquals(0x89, fetch(url.replace(".mp4", ".jpg"))[0] & 0xff);
        // A duet's take is uploaded to its source video's path: it gets a new file, the source stays.
        File take = file(700);
        // Searching for a slash from index 9 skips the slashes after the scheme, so the substring
        // is the upload's path after the host, which the take is uploaded to.
        String takeUrl = FileUploader.uploadFile(take.getPath(), url.substring(url.indexOf("/", 9) + 1));
        // Fetching the source URL again after the take's upload shows the source was not
        // overwritten, while takeUrl serves the take's own bytes.
        assertArrayEquals(FileUtils.readFileBytes(null, video), fetch(url));
        assertArrayEquals(FileUtils.readFileBytes(null, take), fetch(takeUrl));

        File cover = file(500);
        // The cover goes up as a file named file with no other fields, and the returned string is
        // fetched as its URL.
        String coverUrl = HttpUtils.post(UserUtils.FILE_SERVER_URL + "/files", new HashMap<String, String>(),
                Collections.singletonMap("file", cover.getPath()), "");
        assertArrayEquals(FileUtils.readFileBytes(null, cover), fetch(coverUrl));
    }
}
