/*
 * Checks the per-user local DAOs under Robolectric: VideoPraiseDao answers by video id and user
 * id, and HistoryVideoDao lists only the history of the user set in UserUtils. Every test starts
 * logged in as user 7 through the Before hook, and videos are built from one JSON template with
 * Gson so only the id varies.
 */
package yk.videochat.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.videochat.utils.UserUtils;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

/** The per-user local records: a praise, and the history. */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void logIn() {
        login(7);
    }

    /**
     * Makes a user that holds only an id current; inserts take their owner from it, as the user-7
     * checks show.
     */
    private void login(int id) {
        UserEasyBean user = new UserEasyBean();
        user.setId(id);
        UserUtils.setUser(user);
    }

    private VideoEntity video(String id) {
        return gson.fromJson("{\"id\":\"" + id + "\",\"userId\":3,\"url\":\"u\",\"preurl\":\"p\",\"title\":\"t\",\"direction\":1,\"classify\":2}", VideoEntity.class);
    }

    @Test
    public void praiseIsPerLogin() {
        VideoPraiseDao praise = new VideoPraiseDao(context);
        praise.insertVideoPraise(video("10"));
        assertTrue(praise.isVideoPraised("10", 7));
        assertFalse(praise.isVideoPraised("10", 8));
        praise.deleteVideoPraise("10", 7);
        assertFalse(praise.isVideoPraised("10", 7));
    }

    @Test
    public void historyListsOnlyTheCurrentUsersVideos() {
        HistoryVideoDao history = new HistoryVideoDao(context);
        history.insertHistory(video("1"));
        // Switching to user 9 between inserts gives each user one row; the list shows only user
        // 9's, while user 7's is still found by id and user.
        login(9);
        history.insertHistory(video("2"));
        List<VideoEntity> list = history.getHistoryList();
        assertEquals(1, list.size());
        assertEquals("2", list.get(0).getId());
        // The direction of 1 from the JSON shows that fields survive the round trip through the
        // database.
        assertEquals(1, list.get(0).getDirection());
        assertTrue(history.isHistoryVideo("1", 7));
        history.deleteHistory("1", 7);
        assertFalse(history.isHistoryVideo("1", 7));
    }
}
