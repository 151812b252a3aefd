/*
 * Robolectric tests that drive the vertical video feed end to end against a server started before
 * each test. Each test creates users and posts through the app's models, opens the feed from the
 * first cell of the featured grid, acts on its views, then checks both the screen and the server's
 * own lists. The inner Feed class wraps the feed activity's controller, fragment and pager, and
 * offers page lookup, the loaded video list and a touch-driven swipe. Helpers poll with waitFor
 * until an asynchronous answer fills a list, find bubble buttons by label, send report forms, and
 * read comments, follows, blocks and stored reports back from the server, so most steps must run
 * in the order written.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.fetchPost;
import static yk.videochat.AppStart.field;
import static yk.videochat.AppStart.layout;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.popup;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.startAs;
import static yk.videochat.AppStart.startServer;
import static yk.videochat.AppStart.tap;
import static yk.videochat.AppStart.text;
import static yk.videochat.AppStart.unique;
import static yk.videochat.AppStart.waitFor;
import static yk.videochat.AppStart.waitUntil;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.ClassifyTabFragment;
import yk.videochat.fragment.PersonalCenterFragment;
import yk.videochat.fragment.ViewPagerLayoutManagerFragment;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.PublishModel;
import yk.videochat.net.ApiClient;
import yk.videochat.pk.R;
import yk.videochat.view.CommentDialog;
import app.videochat.utils.UserUtils;

/** Jobs on the vertical feed: watch and swipe, like, comment, follow, report, delete, block. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * The Robolectric application, used to resolve string resources for labels and messages and to
     * fetch the intent of the next activity the app started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A server is started for every test, and each test makes fresh users with unique(...), so
        // no test reads another test's posts, comments or reports.
        startServer();
        app = RuntimeEnvironment.getApplication();
        // Animations off (as the developer option does): the feed's record spins forever otherwise.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @Test
    public void watchTheFeedAndSwipeToTheNextVideo() throws Exception {
        // Two posts by one author: the later one, "Newer clip", is expected as page 0, which shows
        // the grid is ordered newest first.
        UserEasyBean author = newUser(unique("+2019"));
        post(author, "Older clip");
        VideoEntity newer = post(author, "Newer clip");
        final Feed feed = openFeed(startAs(newUser(unique("+2019"))));
        assertEquals("Newer clip", text(feed.page(0), R.id.tv_title));
        assertEquals("@" + author.getUsername(), text(feed.page(0), R.id.tv_name));
        // The feed stands upright, as the main screen does: its side bar's controls fit only a tall screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, feed.activity.getPackageManager().getActivityInfo(feed.activity.getComponentName(), 0).screenOrientation);
        // The next page is the following grid video, or a promoted top video put in after the tapped one.
        final VideoEntity next = feed.videos().get(1);
        // The look count is read before the swipe, so the later wait can check that landing on the
        // page adds exactly one view on the server.
        final int looks = fetchPost(next.getId()).getLookNum();

        // Once the swipe settles, the player view must be moved into page 1's container (one
        // child), and the server's look count for that video must rise by one.
        feed.swipeUp();
        assertEquals(next.getTitle(), text(feed.page(1), R.id.tv_title));
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ((ViewGroup) feed.page(1).findViewById(R.id.containerVideo)).getChildCount() == 1;
            }
        }));
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return fetchPost(next.getId()).getLookNum() == looks + 1;
            }
        }));
        // Page 0 still holds the first video after the swipe, so swiping does not reorder or drop
        // what is already loaded.
        assertEquals(newer.getId(), feed.videos().get(0).getId());
    }

    @Test
    public void scrollingOnBringsNewVideos() throws Exception {
        UserEasyBean author = newUser(unique("+2019"));
        // Thirty posts are more than the grid's first page, so both the grid's load-more and the
        // feed's own paging are exercised.
        for (int i = 0; i < 30; i++) {
            post(author, "Clip " + i);
        }
        MainActivity main = startAs(newUser(unique("+2019")));
        // The grid takes back the list of a feed closed at once; its next page then comes in once.
        openFeed(main).controller.pause().stop().destroy();
        // The featured grid is found by the fragment tag "homeTabFragment", the same tag openFeed
        // uses.
        ClassifyTabFragment featured = (ClassifyTabFragment) main.getSupportFragmentManager().findFragmentByTag("homeTabFragment");
        BaseQuickAdapter grid = (BaseQuickAdapter) ((RecyclerView) featured.getView().findViewById(R.id.rv_content)).getAdapter();
        int cells = grid.getData().size();
        featured.onLoadMore();
        waitUntil("the grid's next page", () -> grid.getData().size() > cells);
        // The distinct-id count must equal the row count, so the next page does not repeat any
        // video the grid already held.
        assertEquals(grid.getData().size(), grid.getData().stream().map(v -> ((VideoEntity) v).getId()).distinct().count());
        final Feed feed = openFeed(main);
        // The grid's ten (and a promoted one) come first; ten more are asked for each time fewer than 2 are left after the page shown.
        // A user swipes on once the page after the next is there too; landing on page 8 or 16 puts the lucky-draw page in two pages on.
        for (int i = 1; i <= 20; i++) {
            // Trace: at shown = 8 the loop waits for more than 9 videos, swipes from page 7 to
            // page 8, and then waits until page 8's container holds the player; the same happens
            // at 16.
            final int shown = i;
            waitUntil("video " + (shown + 1) + " came", () -> feed.videos().size() > shown + 1);
            feed.swipeUp();
            if (shown % 8 == 0) {
                waitUntil("page " + shown + " holds the player", () -> ((ViewGroup) feed.page(shown).findViewById(R.id.containerVideo)).getChildCount() == 1);
            }
        }
        // After twenty swipes at least all thirty posts must have been loaded into the feed.
        assertTrue(waitFor(() -> feed.videos().size() >= 30));
        List<String> seen = new ArrayList<>();
        // Every loaded entry is added to seen, but only those with an id are checked for repeats,
        // so entries with a null id never fail the check.
        for (VideoEntity video : feed.videos()) {
            assertFalse(video.getTitle() + " came again", video.getId() != null && seen.contains(video.getId()));
            seen.add(video.getId());
        }
    }

    @Test
    public void likeAndUnlikeAVideo() throws Exception {
        // The viewer is a different user from the author, so the video starts with no likes.
        final VideoEntity video = post(newUser(unique("+2019")), "Like me");
        View page = openFeed(startAs(newUser(unique("+2019")))).page(0);
        // Each tap on the star toggles the like: the first makes the server's praise count 1, the
        // second brings it back to 0, and the shown count follows the server each time.
        page.findViewById(R.id.iv_star).performClick();
        assertTrue(waitFor(praised(video, 1)));
        assertEquals("1", text(page, R.id.tv_star_num));
        page.findViewById(R.id.iv_star).performClick();
        assertTrue(waitFor(praised(video, 0)));
        assertEquals("0", text(page, R.id.tv_star_num));
    }

    @Test
    public void commentReplyLikeAndDeleteOwnComment() throws Exception {
        final VideoEntity video = post(newUser(unique("+2019")), "Talk about it");
        Feed feed = openFeed(startAs(newUser(unique("+2019"))));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        View sheet = popup();
        AppStart.tapLabelled(sheet.findViewById(R.id.tv_comment));
        // The feed re-created with the input open (as a change of the system's settings does): the re-created input, which could not send, is closed.
        feed.activity.getFragmentManager().executePendingTransactions();
        // recreate() gives back the same controller around a new activity instance, so a new Feed
        // is built to look up the new fragment and pager.
        feed = new Feed(feed.controller.recreate());
        shadowOf(Looper.getMainLooper()).idle();
        feed.activity.getFragmentManager().executePendingTransactions();
        for (android.app.Fragment f : feed.activity.getFragmentManager().getFragments()) {
            assertFalse("the input is still open", f instanceof CommentDialog);
        }
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        sheet = popup();
        AppStart.tapLabelled(sheet.findViewById(R.id.tv_comment));
        // The comment sent here is the only one on the video, so it is row 0 in the list and the
        // first entry in the server's list.
        AppStart.write(feed.activity, "Nice one");
        final RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        View row = row(list, 0);
        assertEquals("Nice one", text(row, R.id.tv_comment_content));
        final CommentBean mine = comments(video.getId(), 0).get(0);

        // ib_if_follower is the comment's like control here: its tap must bring the server's
        // praise count to 1, and its text then shows that count.
        row.findViewById(R.id.ib_if_follower).performClick();
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return comments(video.getId(), 0).get(0).getPraiseNum() == 1;
            }
        }));
        assertEquals("1", text(row, R.id.ib_if_follower));

        UserEasyBean fan = newUser(unique("+2019"));
        // Six replies (type 1) from another user, attached to my comment through its id as parent,
        // so the reply thread has other users' rows next to mine.
        for (int i = 0; i < 6; i++) {
            result(new DouyinModel().comment(video.getId(), mine.getId(), "Agreed " + i, fan.getId(), fan.getUsername(), fan.getAvatar(), 1));
        }
        AppStart.tapLabelled(row.findViewById(R.id.tv_reply));
        View thread = popup();
        // With six replies the sheet, laid out in its window, still shows "Write a reply".
        thread.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.tapLabelled(thread.findViewById(R.id.tv_reply_edit));
        AppStart.write(feed.activity, "Thanks");
        final RecyclerView replies = (RecyclerView) thread.findViewById(R.id.recycle_commend);
        AppStart.waitUntil("my reply", () -> AppStart.rowTexts(replies).contains("Thanks"));
        // Six replies from the other user plus my "Thanks" make 7 replies on the server.
        assertEquals(7, comments(mine.getId(), 1).size());
        // Scrolled through, the reused rows show Delete on my reply alone.
        for (int i = 6; i >= 0; i--) {
            replies.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < replies.getChildCount(); c++) {
                View reply = replies.getChildAt(c);
                assertEquals(text(reply, R.id.tv_comment_content), "Thanks".equals(text(reply, R.id.tv_comment_content)), reply.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
            }
        }
        thread.findViewById(R.id.iv_close).performClick();

        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
        AppStart.tapLabelled(row.findViewById(R.id.tv_delete));
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.getAdapter().getItemCount() == 0;
            }
        }));
        assertTrue(comments(video.getId(), 0).isEmpty());
        // The count shown on the page and in the reopened sheet's title is compared with the
        // post's commentNum read back from the server after the delete, not with a fixed number.
        int left = AppStart.fetchPost(video.getId()).getCommentNum();
        assertEquals("the page shows the server's count", "" + left, text(feed.page(0), R.id.tv_comment_num));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        assertTrue("the sheet opened again shows the server's count", text(popup(), R.id.tv_comment_count).endsWith("(" + left + ")"));
    }

    @Test
    public void authorDeletesAnotherUsersCommentOnOwnVideo() throws Exception {
        // me is the video's author and other writes the only comment, so the Delete seen on it
        // comes from owning the video, not the comment.
        UserEasyBean me = newUser(unique("+2019")), other = newUser(unique("+2019"));
        final VideoEntity video = post(me, "My talk");
        result(new DouyinModel().comment(video.getId(), null, "Spam", other.getId(), other.getUsername(), other.getAvatar(), 0));
        Feed feed = openFeed(startAs(me));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        final RecyclerView list = (RecyclerView) popup().findViewById(R.id.recyclerView);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
        AppStart.tapLabelled(row.findViewById(R.id.tv_delete));
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return comments(video.getId(), 0).isEmpty() && list.getAdapter().getItemCount() == 0;
            }
        }));
    }

    @Test
    public void authorDeletesAnotherUsersReplyOnOwnVideo() throws Exception {
        UserEasyBean me = newUser(unique("+2019")), other = newUser(unique("+2019"));
        VideoEntity video = post(me, "My thread");
        result(new DouyinModel().comment(video.getId(), null, "Question", other.getId(), other.getUsername(), other.getAvatar(), 0));
        // The comment's id is read back from the server, so the reply below can name it as its
        // parent.
        final CommentBean question = comments(video.getId(), 0).get(0);
        result(new DouyinModel().comment(video.getId(), question.getId(), "Spam reply", other.getId(), other.getUsername(), other.getAvatar(), 1));
        Feed feed = openFeed(startAs(me));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        AppStart.tapLabelled(row((RecyclerView) popup().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_reply));
        final RecyclerView replies = (RecyclerView) popup().findViewById(R.id.recycle_commend);
        AppStart.tapLabelled(row(replies, 0).findViewById(R.id.tv_delete));
        // The reply list is read from the server with the comment's id as pid and type 1.
        assertTrue(waitFor(() -> comments(question.getId(), 1).isEmpty() && replies.getAdapter().getItemCount() == 0));
    }

    @Test
    public void deleteOwnReplyLeavesTheCommentList() throws Exception {
        VideoEntity video = post(newUser(unique("+2019")), "Threads");
        // other asks the question and me writes both replies, so both reply rows offer me Delete.
        UserEasyBean other = newUser(unique("+2019")), me = newUser(unique("+2019"));
        result(new DouyinModel().comment(video.getId(), null, "Question", other.getId(), other.getUsername(), other.getAvatar(), 0));
        final CommentBean question = comments(video.getId(), 0).get(0);
        result(new DouyinModel().comment(video.getId(), question.getId(), "Answer", me.getId(), me.getUsername(), me.getAvatar(), 1));
        result(new DouyinModel().comment(video.getId(), question.getId(), "And more", me.getId(), me.getUsername(), me.getAvatar(), 1));
        Feed feed = openFeed(startAs(me));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        final RecyclerView list = (RecyclerView) popup().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.tv_reply).performClick();
        final RecyclerView replies = (RecyclerView) popup().findViewById(R.id.recycle_commend);
        // The view of row 1 is taken before the first delete; after that delete it is the only row
        // left, and its tap must still remove the reply it shows.
        View second = row(replies, 1);
        row(replies, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> comments(question.getId(), 1).size() == 1 && replies.getAdapter().getItemCount() == 1));
        // The reply drawn second is taken off where it now stands.
        second.findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return comments(question.getId(), 1).isEmpty() && replies.getAdapter().getItemCount() == 0;
            }
        }));
        // Deleting every reply leaves the parent comment in the comment list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void eachReportIsAboutWhatWasReportedThen() throws Exception {
        // Three steps, each checked against the report the server stored last: a comment report,
        // then a report of the video on page 0, then a report of the video that replaces it there.
        UserEasyBean author = newUser(unique("+2019")), rude = newUser(unique("+2019"));
        VideoEntity first = post(author, "First bad clip");
        result(new DouyinModel().comment(first.getId(), null, "Rude words", rude.getId(), rude.getUsername(), rude.getAvatar(), 0));
        Feed feed = openFeed(startAs(newUser(unique("+2019"))));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        row((RecyclerView) popup().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_jubao).performClick();
        report(1);
        // A comment report stores the comment writer's id as ruid.
        assertEquals(rude.getId(), field(lastReport(), "ruid"));

        feed.page(0).findViewById(R.id.more_action).performClick();
        bubbleButton(R.string.jubao).performClick();
        report(0);
        assertEquals(0, field(lastReport(), "type"));
        assertEquals(first.getId(), field(lastReport(), "pid"));

        // After the first video report, the video now at index 0 must be the one shown on page 0,
        // and the next report must name it, not the video reported before.
        VideoEntity next = feed.videos().get(0);
        assertEquals(next.getTitle(), text(feed.page(0), R.id.tv_title));
        feed.page(0).findViewById(R.id.more_action).performClick();
        bubbleButton(R.string.jubao).performClick();
        report(0);
        assertEquals(next.getId(), field(lastReport(), "pid"));
    }

    @Test
    public void followTheAuthorFromTheFeed() throws Exception {
        final UserEasyBean author = newUser(unique("+2019"));
        post(author, "Follow me");
        final UserEasyBean me = newUser(unique("+2019"));
        View follow = openFeed(startAs(me)).page(0).findViewById(R.id.iv_follower);
        // The follow button shows for a user who does not yet follow the author and hides as soon
        // as it is tapped, before the server answers.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The server's follow list of me (blocked = false) must then hold the author.
                return ids(users(false, me)).contains(author.getId());
            }
        }));
    }

    @Test
    public void reportAVideo() throws Exception {
        UserEasyBean author = newUser(unique("+2019"));
        post(author, "Fine clip");
        // Bad clip is posted last, so it is the feed's page 0 and Fine clip is the next video.
        VideoEntity bad = post(author, "Bad clip");
        UserEasyBean me = newUser(unique("+2019"));
        final Feed feed = openFeed(startAs(me));
        // The next video is taken before the report, since the report takes the reported one off
        // the feed.
        final VideoEntity next = feed.videos().get(1);
        feed.page(0).findViewById(R.id.more_action).performClick();
        bubbleButton(R.string.jubao).performClick();
        report(0);
        Object stored = lastReport();
        assertEquals(bad.getId(), field(stored, "pid"));
        assertEquals(0, field(stored, "type"));
        assertEquals(me.getId(), field(stored, "uid"));
        // The stored message is the text of the first reason, which report ticks, followed by a
        // semicolon.
        assertEquals(app.getString(R.string.content1) + ";", field(stored, "msg"));
        assertFalse("Bad clip".equals(text(feed.page(0), R.id.tv_title)));
        // The next video plays in its place.
        assertTrue(waitFor(() -> next.getUrl().equals(field(field(feed.fragment, "videoView"), "openedUrl"))));
    }

    @Test
    public void reportACommentTakesOnlyItOffTheList() throws Exception {
        VideoEntity video = post(newUser(unique("+2019")), "Rude comments");
        UserEasyBean kind = newUser(unique("+2019")), rude = newUser(unique("+2019"));
        // Three comments in this order; the list shows newest first, so its rows are "Ruder
        // words", "Rude words", "Kind words".
        result(new DouyinModel().comment(video.getId(), null, "Kind words", kind.getId(), kind.getUsername(), kind.getAvatar(), 0));
        result(new DouyinModel().comment(video.getId(), null, "Rude words", rude.getId(), rude.getUsername(), rude.getAvatar(), 0));
        result(new DouyinModel().comment(video.getId(), null, "Ruder words", rude.getId(), rude.getUsername(), rude.getAvatar(), 0));
        Feed feed = openFeed(startAs(kind));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        View sheet = popup();
        final RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        assertEquals("Ruder words", text(row(list, 0), R.id.tv_comment_content));
        // With three comments the sheet, laid out in its window, still shows "Write a comment".
        sheet.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.tapLabelled(sheet.findViewById(R.id.tv_comment));
        // The viewer wrote "Kind words" only, so the top row, written by rude, offers no Delete.
        assertFalse(row(list, 0).findViewById(R.id.tv_delete).isShown());
        AppStart.tapLabelled(row(list, 0).findViewById(R.id.tv_jubao));
        report(1);
        Object stored = lastReport();
        assertEquals(video.getId(), field(stored, "pid"));
        // A comment report stores type 1, the video as pid and the writer as ruid.
        assertEquals(1, field(stored, "type"));
        assertEquals(rude.getId(), field(stored, "ruid"));
        // The rows below were drawn one place lower: each is taken off where it stands now.
        row(list, 0).findViewById(R.id.tv_jubao).performClick();
        report(1);
        // The supplier never holds and its result is not checked; the call only lets the second
        // report's work run on before the rows are counted.
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return false;
            }
        });
        // Both reported comments are gone and only the viewer's own comment is left, which the
        // viewer can still delete.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kind words", text(row(list, 0), R.id.tv_comment_content));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.getAdapter().getItemCount() == 0;
            }
        }));
    }

    @Test
    public void deleteOwnVideoFromTheFeed() throws Exception {
        // Another user's clip is posted first, so after my clip, posted last, is taken off, the
        // feed still has a video to show.
        post(newUser(unique("+2019")), "Someone else's clip");
        UserEasyBean me = newUser(unique("+2019"));
        final VideoEntity mine = post(me, "My clip");
        Feed feed = openFeed(startAs(me));
        assertEquals("My clip", text(feed.page(0), R.id.tv_title));
        // The video after mine is taken before the delete, so the profile check below knows whose
        // name to expect.
        final VideoEntity next = feed.videos().get(1);
        feed.page(0).findViewById(R.id.more_action).performClick();
        bubbleButton(R.string.delete).performClick();
        final Feed shown = feed;
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The server must no longer return the post, and page 0 must show another title.
                return fetchPost(mine.getId()) == null && !"My clip".equals(text(shown.page(0), R.id.tv_title));
            }
        }));
        // The next video plays, and its avatar opens its author's profile.
        AppStart.tapLabelled(feed.page(0).findViewById(R.id.iv_avatar));
        // The profile is the PersonalCenterFragment view in the feed activity; it is looked up
        // once and read again after the second avatar tap.
        final View profile = feed.activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalCenterFragment).findFirst().get().getView();
        assertTrue(waitFor(() -> next.getUsername().equals(text(profile, R.id.tv_name))));
        // The author's short video opens a second feed; after Back there, this feed's next author has the profile page.
        row((RecyclerView) profile.findViewById(R.id.rv_littlevideo_content), 0).findViewById(R.id.iv_cover).performClick();
        // The second feed activity is set up from the intent the app started and then torn down,
        // as Back would.
        Robolectric.buildActivity(LittleVideoAvtivity.class, AppStart.next(app, LittleVideoAvtivity.class)).setup().pause().stop().destroy();
        // The pager is put back on its first item before swiping, so page 1 is a known video for
        // the second avatar tap.
        feed.activity.viewpager.setCurrentItem(0);
        feed.swipeUp();
        final VideoEntity other = feed.videos().get(1);
        // The second avatar tap must fill the same profile view with the new author's name.
        AppStart.tapLabelled(feed.page(1).findViewById(R.id.iv_avatar));
        assertTrue(waitFor(() -> other.getUsername().equals(text(profile, R.id.tv_name))));
    }

    @Test
    public void blockACommenterAndNoCommentWhereTheAuthorBlockedMe() throws Exception {
        UserEasyBean author = newUser(unique("+2019"));
        VideoEntity video = post(author, "Strict author");
        UserEasyBean other = newUser(unique("+2019"));
        result(new DouyinModel().comment(video.getId(), null, "First!", other.getId(), other.getUsername(), other.getAvatar(), 0));
        final UserEasyBean me = newUser(unique("+2019"));
        // addBlack is given the author first and me second, so here the author blocks me, not the
        // other way round.
        result(new DouyinModel().addBlack(author.getId(), me.getId()));
        Feed feed = openFeed(startAs(me));
        feed.page(0).findViewById(R.id.tv_comment_num).performClick();
        View sheet = popup();
        // A long press on a commenter's avatar opens a bubble with the block choice.
        row((RecyclerView) sheet.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_follower_avatar).performLongClick();
        bubbleButton(R.string.add_black).performClick();
        final int blocked = other.getId();
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // The server's block list of me (blocked = true) must then hold the commenter.
                return ids(users(true, me)).contains(blocked);
            }
        }));

        AppStart.tapLabelled(sheet.findViewById(R.id.tv_comment));
        AppStart.write(feed.activity, "Let me in");
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Because the author blocked me, sending a comment shows the not_allow_comment
                // toast and the server keeps only the first comment.
                return app.getString(R.string.not_allow_comment).equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(1, comments(video.getId(), 0).size());
    }

    // ------------------------------------------------------------------ helpers

    /** The feed screen opened from the first video of the featured grid. */
    final class Feed {
        /**
         * The controller is kept so tests can pause, stop, destroy or recreate this activity.
         */
        final ActivityController<LittleVideoAvtivity> controller;
        final LittleVideoAvtivity activity;
        final ViewPagerLayoutManagerFragment fragment;
        final RecyclerView pager;

        Feed(ActivityController<LittleVideoAvtivity> controller) {
            this.controller = controller;
            this.activity = controller.get();
            ViewPagerLayoutManagerFragment found = null;
            // The last ViewPagerLayoutManagerFragment in the manager's list is kept; with none,
            // fragment stays null and the pager lookup below throws.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ViewPagerLayoutManagerFragment) {
                    found = (ViewPagerLayoutManagerFragment) f;
                }
            }
            fragment = found;
            pager = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        }

        /**
         * Polls until the pager's layout manager has a view at the position, then fails the test
         * if none came; the view is a laid-out page, not a copy.
         */
        View page(final int position) {
            final View[] view = new View[1];
            waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    view[0] = pager.getLayoutManager().findViewByPosition(position);
                    return view[0] != null;
                }
            });
            assertNotNull("page " + position + " not laid out", view[0]);
            return view[0];
        }

        /**
         * Collects the loaded videos up to the loop adapter's getDataSize, so the list holds the
         * loaded data once, not the adapter's item count.
         */
        List<VideoEntity> videos() {
            List<VideoEntity> list = new ArrayList<>();
            for (int i = 0; i < ((yk.videochat.view.RLoopRecyclerView.LoopAdapter) pager.getAdapter()).getDataSize(); i++) {
                list.add(((yk.videochat.view.RLoopRecyclerView.LoopAdapter) pager.getAdapter()).getItem(i));
            }
            return list;
        }

        /** A finger drags the page up and lets go: the list settles on the next page. */
        void swipeUp() throws InterruptedException {
            // The finger goes down at 80% of the height in the middle, moves up 12% of the height
            // every 10 ms over five moves (68%, 56%, 44%, 32%, 20%) and lifts at 20% after 60 ms,
            // a drag of 60% of the page.
            int x = pager.getWidth() / 2, h = pager.getHeight();
            long t = SystemClock.uptimeMillis();
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
            for (int i = 1; i <= 5; i++) {
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (0.8f - 0.12f * i), 0));
            }
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
            // Each check moves the main looper on by 100 ms, so the settle animation runs, until
            // the pager's scroll state is idle.
            waitFor(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    return pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    /** Starts the app, taps the first video of the featured grid (accepting the mobile-data tip) and opens the feed. */
    private Feed openFeed(MainActivity main) throws Exception {
        // The grid is taken from the fragment tagged "homeTabFragment" on the main activity, and
        // its first laid-out cell is tapped.
        RecyclerView grid = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("homeTabFragment").getView().findViewById(R.id.rv_content);
        tap(grid, grid.getLayoutManager().findViewByPosition(0));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip is accepted only when the latest dialog is showing and has btn_right; if no tip
        // appears, the tap opens the feed directly.
        if (tip != null && tip.isShowing() && tip.findViewById(R.id.btn_right) != null) {
            tip.findViewById(R.id.btn_right).performClick();
        }
        // The feed activity is built from the intent the app just started, so it gets the video
        // and list the grid passed, then set up through resume.
        Feed feed = new Feed(Robolectric.buildActivity(LittleVideoAvtivity.class, AppStart.next(app, LittleVideoAvtivity.class)).setup());
        // Waiting for page 0 here means every test gets a feed whose first page is already laid
        // out.
        feed.page(0);
        return feed;
    }

    /** The row of a list once the server's answer has filled it. */
    private static View row(final RecyclerView list, final int position) {
        // Waits until the adapter exists and holds more items than the position, so a row is asked
        // for only after the server's answer filled the list.
        assertTrue("row " + position + " never came", waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > position;
            }
        }));
        return AppStart.row(list, position);
    }

    /** The one button of the bubble the app showed last, with the given label. */
    private View bubbleButton(int label) {
        // The looper runs first so the bubble opened by the last click is showing before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        ArrayList<View> hits = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case, so the
        // assert that exactly one matched guards against a wrong or doubled button.
        bubble.getWindow().getDecorView().findViewsWithText(hits, app.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hits.size());
        return hits.get(0);
    }

    /** Ticks the first reason of the report form the app showed last and sends it; waits until the server has a new report. */
    private void report(int type) {
        View form = popup();
        // The count is read before sending, so a server answer that comes back quickly still
        // counts as the new report.
        final int before = reports().size();
        ((CheckBox) row((RecyclerView) form.findViewById(R.id.recyclerView_content), 0).findViewById(R.id.select_all)).setChecked(true);
        AppStart.tapLabelled(form.findViewById(R.id.complete));
        assertTrue(waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return reports().size() > before;
            }
        }));
    }

    /** The reports the server keeps (it has no endpoint that lists them). */
    private static List<?> reports() {
        // AppStart.server("reports") reads the report list straight from the running server.
        return (List<?>) AppStart.server("reports");
    }

    private static Object lastReport() {
        // Reads the list twice and returns its last entry; with no reports it throws.
        return reports().get(reports().size() - 1);
    }

    /**
     * A condition for waitFor that reads the post from the server each time and holds when its
     * praise count equals the given number.
     */
    private static BooleanSupplier praised(final VideoEntity video, final int count) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return fetchPost(video.getId()).getPraiseNum() == count;
            }
        };
    }

    /** Comments (type 0, of a video) or replies (type 1, to a comment) as the server lists them. */
    private static List<CommentBean> comments(String id, int type) {
        // Only the first page of 50 is read, so the tests stay well under that size; single()
        // needs exactly one answer from the call.
        java.util.Map<String, Object> q = new java.util.HashMap<>();
        q.put("pid", id);
        q.put("type", type);
        q.put("page", 0);
        q.put("pagesize", 50);
        return ApiClient.getInstance().apiService.getCommentList(q).toBlocking().single().getData();
    }

    /** The users the user follows, or has blocked, as the server lists them. */
    private static List<UserEasyBean> users(boolean blocked, UserEasyBean user) {
        // Same page and size as comments; the flag picks the block list or the follow list.
        java.util.Map<String, Object> q = new java.util.HashMap<>();
        q.put("uid", user.getId());
        q.put("page", 0);
        q.put("pagesize", 50);
        yk.videochat.net.ApiService api = ApiClient.getInstance().apiService;
        return (blocked ? api.getBlackList(q) : api.getFollowerList(q)).toBlocking().single().getData();
    }

    /**
     * Gathers the users' ids in list order, so tests can check membership with contains.
     */
    private static List<Integer> ids(List<UserEasyBean> users) {
        List<Integer> ids = new ArrayList<>();
        for (UserEasyBean u : users) {
            ids.add(u.getId());
        }
        return ids;
    }

    /** A short (vertical) video published by the user. */
    private static VideoEntity post(UserEasyBean user, String title) {
        // The file name is the title with spaces as underscores: "Bad clip" gives
        // .../files/Bad_clip.mp4, and the cover is the same address ending in .jpg.
        String url = UserUtils.FILE_SERVER_URL + "/files/" + title.replace(' ', '_') + ".mp4";
        return result(new PublishModel().publishVideo(title + " text", 0, url, user.getId(), user.getUid(), user.getUsername(),
                user.getAvatar(), "EG", 1, "Funny", url.replace(".mp4", ".jpg"), "00:10", 1, title, 0, null, null, "1", 1, 0, 0, 0));
    }
}
