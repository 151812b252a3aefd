/*
 * Robolectric tests that drive the app's browsing screens as a user would, and check both what the
 * lists show and what the server then holds, read back through the app's own model classes. Each
 * test starts a running main screen through AppStart (toMain or startAs) and moves between bottom
 * tabs with tab(). Channel pages come from channelList and channelPage, and any screen a tap
 * starts is built from the Intent that AppStart.next returns. Server answers arrive later, so
 * every check that depends on them polls the looper through AppStart.waitFor or waitUntil. The
 * helpers at the end find nested views, such as the comment list inside the related list's footer,
 * the fans pages and a user's follow button, so the tests act on whichever row currently holds an
 * item. Tests that write data sign in a distinct account or make fresh users, because the server
 * and CacheManager's singleton persist between calls.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.layout;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.row;
import static yk.videochat.AppStart.signIn;
import static yk.videochat.AppStart.tap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import com.brucetoo.videoplayer.tracker.Tracker;
import com.dueeeke.videoplayer.player.IjkVideoView;
import app.videochat.utils.CacheManager;
import app.videochat.utils.UserUtils;
import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.activity.LittleVideoAvtivity;
import yk.videochat.activity.VideoDetailActivity;
import yk.videochat.activity.follow.FollowerActivity;
import yk.videochat.activity.follow.PersonalCenterActivity;
import yk.videochat.activity.mine.CollectionActivity;
import yk.videochat.activity.mine.FansOrCollectActivity;
import yk.videochat.activity.mine.HistoryActivity;
import yk.videochat.activity.search.SearchActivity;
import yk.videochat.activity.search.SearchCommandActivity;
import yk.videochat.base.baseadapter.BaseQuickAdapter;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.DetailFragment1;
import yk.videochat.fragment.FansFragment;
import yk.videochat.fragment.ListSupportFragment;
import yk.videochat.fragment.SearchMultipleFragment;
import yk.videochat.view.SwipeRefreshView;
import yk.videochat.model.CollectionVideoActivityModel;
import yk.videochat.model.DetailFragmentModel;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.FollowVideoModel;
import yk.videochat.model.PublishModel;
import yk.videochat.pk.R;

/** Browsing jobs from the start: featured grid, channels, detail, history, collection, follow feed, profiles, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * The Robolectric application, passed to AppStart.next to get the Intent of the screen a tap
     * started. Robolectric records started activities without launching them, so each test builds
     * that screen itself with Robolectric.buildActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The featured grid shows the server's videos; a tap (after the mobile-data tip) opens the player there. */
    @Test
    public void featuredGridOpensTappedVideo() throws Exception {
        // A running main screen; its home tab's fragment is looked up by the tag "homeTabFragment"
        // and its grid by R.id.rv_content.
        MainActivity main = AppStart.toMain();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("homeTabFragment").getView().findViewById(R.id.rv_content);
        List<String> titles = new ArrayList<>();
        // The grid's adapter data holds VideoEntity objects. Their titles are gathered into a list
        // so the assertion message prints everything listed when a title is missing.
        for (Object v : ((BaseQuickAdapter) grid.getAdapter()).getData()) {
            titles.add(((VideoEntity) v).getTitle());
        }
        // Only membership is checked, so the server may return the featured videos in any order.
        assertTrue(titles.toString(), titles.contains("Dance challenge") && titles.contains("Free kick"));
        // Animations off (as the developer option does): the feed's record spins forever otherwise.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // A first feed from cell 0 puts the channels' pinned short in after that video; back on the grid, cell 1 opens its own.
        tap(grid, row(grid, 0));
        // btn_right is the tip's Yes, the same button the other tests press to let a video play.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // The player for cell 0 is run from setup through pause, stop and destroy, so this first
        // feed is over before cell 1 is tapped. This is the first feed the comment above speaks
        // of.
        Robolectric.buildActivity(LittleVideoAvtivity.class, AppStart.next(app, LittleVideoAvtivity.class)).setup().pause().stop().destroy();
        // The title is read from the adapter data before the tap, so the checks below compare
        // against what the grid itself held at index 1.
        String cell = ((VideoEntity) ((BaseQuickAdapter) grid.getAdapter()).getData().get(1)).getTitle();
        tap(grid, row(grid, 1));
        // The Intent the grid's tap started, expected to open the short-video player.
        Intent player = AppStart.next(app, LittleVideoAvtivity.class);
        // The position extra must be the tapped index, 1; the default -1 would show the extra was
        // missing.
        assertEquals(1, player.getIntExtra("position", -1));
        // The list handed to the player is read from CacheManager's weak entry "videoListInfo".
        // Index 1 must still be the tapped cell, not the pinned short that the first feed put at
        // index 1 after cell 0.
        assertEquals(cell, ((List<VideoEntity>) CacheManager.getInstance().getWeak("videoListInfo")).get(1).getTitle());
        // The player is built from that same Intent, so it reads the position and the cached list
        // exactly as a real start would.
        RecyclerView pages = Robolectric.buildActivity(LittleVideoAvtivity.class, player).setup().get().findViewById(R.id.recycler_view);
        // findViewByPosition(1) returns null until the layout manager has laid that page out, so
        // the check polls for it.
        AppStart.waitUntil("page 1 shown", () -> pages.getLayoutManager().findViewByPosition(1) != null);
        // The page shown at position 1 must carry the tapped cell's title, which ties the Intent's
        // position to the cached list.
        assertEquals(cell, AppStart.text(pages.getLayoutManager().findViewByPosition(1), R.id.tv_title));
    }

    /** A video opened from the grid is listed in the history the personal tab opens; a tap plays it with its author. */
    @Test
    public void openedVideoIsInHistory() throws Exception {
        MainActivity main = AppStart.toMain();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("homeTabFragment").getView().findViewById(R.id.rv_content);
        // The third grid video is captured before the tap, so its title and author can be compared
        // after the trip through History.
        VideoEntity video = (VideoEntity) ((BaseQuickAdapter) grid.getAdapter()).getData().get(2);
        tap(grid, row(grid, 2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Tab index 4 is the personal tab, where the History and Collection entries live.
        tab(main, 4);
        main.findViewById(R.id.tv_history).performClick();
        // AppStart.open returns the HistoryActivity the click started, built so its list can be
        // read.
        HistoryActivity history = AppStart.open(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.colletion_recycleview);
        // layout() lays the list out so its rows exist; texts() collects the shown strings into
        // the list passed in.
        assertTrue(AppStart.texts(layout(list), new ArrayList<String>()).contains(video.getTitle()));
        // Row 0's item area is tapped, and the player list it hands on is expected to start with
        // the video watched above.
        AppStart.tapLabelled(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_collect_item));
        // The started Intent is taken only to move past it; the check reads the cached list
        // instead.
        AppStart.next(app, LittleVideoAvtivity.class);
        // Index 0 of the list handed through CacheManager must carry the watched video's author.
        assertEquals(video.getUsername(), ((List<VideoEntity>) CacheManager.getInstance().getWeak("videoListInfo")).get(0).getUsername());
    }

    /** A video opened from History plays in the detail screen. The comment count, the owner's delete, each report,
     *  a related video's title and Share, and deleting my comment and reply act on what was tapped then. */
    @Test
    public void historyVideoPlaysInDetail() throws Exception {
        // The server is started explicitly here because this test publishes its own videos and
        // comments before any screen opens.
        AppStart.startServer();
        // Three fresh users: me owns the videos, while a and b comment, so the owner's rights and
        // ordinary users' rights can both be checked.
        UserEasyBean me = AppStart.newUser(AppStart.unique("+2044")), a = AppStart.newUser(AppStart.unique("+2044")), b = AppStart.newUser(AppStart.unique("+2044"));
        String url = UserUtils.FILE_SERVER_URL + "/files/My_goal.mp4";
        // Private, so only my channel list shows them.
        VideoEntity spare = result(new PublishModel().publishVideo("Spare", 0, url, me.getId(), me.getUid(), me.getUsername(), me.getAvatar(),
                "EG", 1, "Funny", url.replace(".mp4", ".jpg"), "00:10", 0, "My goal", 0, null, null, "1", 1, 1, 0, 0));
        VideoEntity mine = result(new PublishModel().publishVideo("Mine", 0, url, me.getId(), me.getUid(), me.getUsername(), me.getAvatar(),
                "EG", 1, "Funny", url.replace(".mp4", ".jpg"), "00:10", 0, "My goal", 0, null, null, "1", 1, 1, 0, 0));
        // In these comment calls a null parent goes with 0 for a top-level comment, and a parent's
        // id goes with 1 for a reply. Alpha is a's top-level comment on Mine.
        result(new DouyinModel().comment(mine.getId(), null, "Alpha", a.getId(), a.getUsername(), a.getAvatar(), 0));
        // Alpha is the only comment on Mine so far, so index 0 of the list is Alpha and its id can
        // be kept for the reply checks.
        String alpha = result(new DouyinModel().getCommentList(mine.getId(), me.getId(), 0, 0, 1)).get(0).getId();
        // b replies twice to Alpha. deleteReplyToAlpha then removes one reply in the channel
        // detail and the other in the history detail.
        for (String words : new String[]{"Off topic", "Spam"}) {
            result(new DouyinModel().comment(mine.getId(), alpha, words, b.getId(), b.getUsername(), b.getAvatar(), 1));
        }
        // Beta and Extra come after Alpha. Newer comments are drawn first, so Extra is row 0 and
        // Alpha ends up drawn under Beta.
        result(new DouyinModel().comment(mine.getId(), null, "Beta", b.getId(), b.getUsername(), b.getAvatar(), 0));
        result(new DouyinModel().comment(mine.getId(), null, "Extra", a.getId(), a.getUsername(), a.getAvatar(), 0));
        // Comments on video "6", which is not mine: a's Nice, my reply to it, and my own top-level
        // Me too, used in the second half of the test.
        result(new DouyinModel().comment("6", null, "Nice", a.getId(), a.getUsername(), a.getAvatar(), 0));
        // Nice is the only comment on "6" so far, so index 0 gives its id as the parent of my
        // reply.
        String nice = result(new DouyinModel().getCommentList("6", me.getId(), 0, 0, 1)).get(0).getId();
        result(new DouyinModel().comment("6", nice, "Thanks", me.getId(), me.getUsername(), me.getAvatar(), 1));
        result(new DouyinModel().comment("6", null, "Me too", me.getId(), me.getUsername(), me.getAvatar(), 0));
        // The main screen is started signed in as me, so the owner's delete and More actions are
        // offered.
        MainActivity main = AppStart.startAs(me);
        tab(main, 1);
        // Funny is the channel with server id 1, the id both publish calls used.
        ListView funny = channelList(main, "Funny", 1);
        assertEquals(mine.getId(), ((VideoEntity) funny.getAdapter().getItem(0)).getId()); // the newest first
        // The row count is taken before any More action, so a delete is seen as exactly one row
        // fewer.
        int rows = funny.getAdapter().getCount(); // More on Mine, closed, then on Spare: Delete takes Spare off
        // More on Mine, cancelled, then More on row 1. Row 1 is Spare because Mine is newer, and
        // the Delete there must act on Spare, not on the row whose popup was closed.
        AppStart.tapLabelled(((ListView) layout(funny)).getChildAt(0).findViewById(R.id.iv_moreaction));
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.tv_cancle));
        AppStart.tapLabelled(((ListView) layout(funny)).getChildAt(1).findViewById(R.id.iv_moreaction));
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.rl_delete));
        AppStart.waitUntil("a row deleted", () -> funny.getAdapter().getCount() == rows - 1);
        // Mine still heads the list and Spare is no longer second, which shows the delete took
        // Spare rather than Mine.
        assertEquals(mine.getId(), ((VideoEntity) funny.getAdapter().getItem(0)).getId());
        assertFalse(spare.getId().equals(((VideoEntity) funny.getAdapter().getItem(1)).getId()));
        // ll_detailVideo on Mine's row opens the detail inside the main screen.
        AppStart.tapLabelled(((ListView) layout(funny)).getChildAt(0).findViewById(R.id.ll_detailVideo));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // the mobile-data tip
        // The detail fragment is added under the tag "DetailFragment" and is only there once the
        // tip has been answered.
        AppStart.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DetailFragment") != null);
        // recycleview_commend here is the related-videos list; the video's comments live in its
        // footer, which comments() reaches.
        RecyclerView first = main.getSupportFragmentManager().findFragmentByTag("DetailFragment").getView().findViewById(R.id.recycleview_commend);
        // The wait needs both a filled related list, so the footer exists, and Extra among the
        // comment rows, so the server's comments have arrived.
        AppStart.waitUntil("Extra", () -> first.getAdapter().getItemCount() > 0 && AppStart.rowTexts(comments(first)).contains("Extra"));
        AppStart.tapLabelled(row(comments(first), 0).findViewById(R.id.tv_delete)); // the owner deletes a's comment
        AppStart.waitUntil("Extra deleted", () -> !AppStart.rowTexts(comments(first)).contains("Extra"));
        // The count over the comments must settle on the server's count after Extra's removal.
        waitForServerCount(comments(first), mine.getId());
        deleteReplyToAlpha(first, alpha, 1, me);
        tab(main, 4);
        main.findViewById(R.id.tv_history).performClick();
        RecyclerView history = AppStart.open(HistoryActivity.class).findViewById(R.id.colletion_recycleview);
        // History's row 0 is expected to be Mine, the video just watched; the comment count of 2
        // waited for below depends on it.
        AppStart.tapLabelled(row(history, 0).findViewById(R.id.rl_collect_item));
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, AppStart.next(app, VideoDetailActivity.class)).setup();
        VideoDetailActivity detail = controller.get();
        RecyclerView related = detail.findViewById(R.id.recycleview_commend);
        // The wait is for video "6" among the related videos, because the test taps that entry
        // later to switch the detail.
        AppStart.waitUntil("related videos", () -> ((BaseQuickAdapter) related.getAdapter()).getData().stream().anyMatch(v -> "6".equals(((VideoEntity) v).getId())));
        List<?> videos = ((BaseQuickAdapter) related.getAdapter()).getData();
        // After Extra's removal Mine holds two top-level comments, Alpha and Beta, which is the
        // count of 2 waited for next.
        RecyclerView comments = comments(related);
        AppStart.waitUntil("comments", () -> comments.getAdapter().getItemCount() == 2);
        // The last reply to Alpha goes, so the server then lists none for it.
        deleteReplyToAlpha(related, alpha, 0, me);
        detail.findViewById(R.id.editText).performClick(); // labelled by its hint
        // AppStart.popup gives the view of the window the tap opened, here the comment input.
        View input = AppStart.popup();
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText("Gamma");
        AppStart.tapLabelled(input.findViewById(R.id.iv_comment_send));
        // Gamma joins Alpha and Beta, so three rows are expected, and the label over the list must
        // read the string commentcount followed by "(3)".
        AppStart.waitUntil("my comment", () -> comments.getAdapter().getItemCount() == 3);
        assertEquals(detail.getString(R.string.commentcount) + "(3)", AppStart.text((View) comments.getParent(), R.id.tv_comment_count));
        // Gamma is the newest comment, so it is row 0, and the owner deletes it, bringing the list
        // back to two.
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_delete)); // the owner's delete
        AppStart.waitUntil("deleted comment listed", () -> comments.getAdapter().getItemCount() == 2);
        // The count label must match the server again after Gamma's removal.
        waitForServerCount(comments, mine.getId());
        // Each report takes the reported comment out of the list, so the count after the pass for
        // i is i: two comments become one, then none.
        for (int i = 1; i >= 0; i--) { // b's comment, then a's drawn under it, each where it stands now
            AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_jubao));
            ((CheckBox) row((RecyclerView) AppStart.popup().findViewById(R.id.recyclerView_content), 0).findViewById(R.id.select_all)).setChecked(true);
            // complete sends the report with the first reason checked.
            AppStart.tapLabelled(AppStart.popup().findViewById(R.id.complete));
            // The loop variable is copied into a final local so the lambda can read it.
            int left = i;
            AppStart.waitUntil("reported comment listed", () -> comments.getAdapter().getItemCount() == left);
        }
        // The server's report list; its last entry is the second report, made on a's Alpha, so its
        // ruid must be a's id.
        List<?> reports = (List<?>) AppStart.server("reports");
        assertEquals(a.getId(), AppStart.field(reports.get(reports.size() - 1), "ruid"));
        AppStart.tapLabelled(detail.findViewById(R.id.rl_share));
        assertEquals("nothing downloads here", View.GONE, AppStart.popup().findViewById(R.id.tv_twitter_share).getVisibility());
        // The Google share entry starts an activity for a result, which Robolectric records
        // instead of launching.
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.tv_google_share1));
        shadowOf(detail).getNextStartedActivityForResult(); // my video's share
        // Related data index i is drawn at adapter position i + 1, because row 0 shows the video
        // currently playing. With "6" at data index 2, row 3's thumbnail is tapped.
        for (int i = 0; i < videos.size(); i++) {
            if ("6".equals(((VideoEntity) videos.get(i)).getId())) {
                AppStart.tapLabelled(row(related, i + 1).findViewById(R.id.iv_follower_avatar));
            }
        }
        // Row 0 shows the tapped video's title once the detail has switched to "6".
        AppStart.waitUntil("title of the tapped video", () -> "Silly goal celebration".equals(AppStart.text(row(related, 0), R.id.tv_title)));
        AppStart.tapLabelled(detail.findViewById(R.id.rl_share));
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.tv_google_share1));
        // The share text is read from EXTRA_TEXT of the Intent the second share started.
        String shared = shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT);
        // The text must start with the tapped video's title and a newline and end with "?p=6", so
        // the link names post 6 rather than Mine.
        assertTrue(shared, shared.startsWith("Silly goal celebration\n") && shared.endsWith("?p=6"));
        // The comment list now shows the comments of "6", where Nice was posted.
        AppStart.waitUntil("6's comments", () -> AppStart.rowTexts(comments).contains("Nice"));
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_delete)); // my own comment on a video not mine
        AppStart.waitUntil("Me too deleted", () -> !AppStart.rowTexts(comments).contains("Me too"));
        // The label must match the server's count for "6" after Me too's removal.
        waitForServerCount(comments, "6");
        // With Me too gone, row 0 is Nice, whose thread holds my reply Thanks.
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_reply));
        View sheet = AppStart.popup();
        assertFalse("a Reply word nothing handles", AppStart.texts(sheet, new ArrayList<String>()).contains(detail.getString(R.string.reply)));
        RecyclerView replies = sheet.findViewById(R.id.recycle_commend);
        // The reply sheet lists only my reply to Nice, so one row is expected.
        AppStart.waitUntil("my reply", () -> replies.getAdapter().getItemCount() == 1);
        // The top-level count is read before the reply's delete, to show that deleting a reply
        // leaves the comment rows as they were.
        int listed = comments.getAdapter().getItemCount();
        AppStart.tapLabelled(row(replies, 0).findViewById(R.id.tv_delete));
        AppStart.waitUntil("reply deleted", () -> replies.getAdapter().getItemCount() == 0);
        assertEquals(listed, comments.getAdapter().getItemCount());
        int looks = AppStart.fetchPost("6").getLookNum();
        detail.findViewById(R.id.editText).performClick(); // the list laid out above lies over the field
        View typing = AppStart.popup();
        ((EditText) typing.findViewById(R.id.dialog_comment_content)).setText("Delta");
        // AppStart.turned returns the detail after the turn; typing still holds the input opened
        // before it.
        VideoDetailActivity turned = AppStart.turned(controller); // a turn of the phone keeps the tapped video, playing, and the open input
        assertEquals("Silly goal celebration", AppStart.text(row(turned.findViewById(R.id.recycleview_commend), 0), R.id.tv_title));
        assertTrue("the video plays after the turn", ((IjkVideoView) turned.findViewById(R.id.video_view)).isPlaying());
        // Send is pressed on the input made before the turn, and its text must appear in the
        // turned detail's list.
        AppStart.tapLabelled(typing.findViewById(R.id.iv_comment_send));
        AppStart.waitUntil("comment typed before the turn", () -> AppStart.rowTexts(comments(turned.findViewById(R.id.recycleview_commend))).contains("Delta"));
        assertEquals("one view counted", looks, AppStart.fetchPost("6").getLookNum());
    }

    /** The channel tab lists the server's channels; a channel's list holds its videos with its top video pinned first.
     *  A refresh of a one-video channel once the native ad has come puts the ad after the video; its empty next page adds none. */
    @Test
    public void channelTabShowsChannelsAndPinnedTopVideo() throws Exception {
        MainActivity main = AppStart.toMain();
        tab(main, 1);
        // Travel is the channel with server id 6, the id the publish call below uses.
        ListView travel = channelList(main, "Travel", 6);
        // Nile at sunset is Travel's pinned top video, so it comes first whatever the order of the
        // rest.
        assertEquals("Nile at sunset", ((VideoEntity) travel.getAdapter().getItem(0)).getTitle());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < travel.getAdapter().getCount(); i++) {
            titles.add(((VideoEntity) travel.getAdapter().getItem(i)).getTitle());
        }
        titles.remove("ad"); // the native ad's row, when the ad came before the page
        // Without the ad row Travel holds two videos: the pinned one and one other.
        assertEquals(2, titles.size());
        // A new Travel video (no views yet), bound on a refresh into a row that showed Nile at sunset's views, shows no count.
        UserEasyBean author = AppStart.newUser(AppStart.unique("+2044"));
        String url = UserUtils.FILE_SERVER_URL + "/files/My_goal.mp4";
        // The new video is published to channel 6, Travel, and the refresh below must bring it in.
        result(new PublishModel().publishVideo("New", 0, url, author.getId(), author.getUid(), author.getUsername(), author.getAvatar(),
                "EG", 6, "Travel", url.replace(".mp4", ".jpg"), "00:10", 0, "Desert road", 0, null, null, "1", 1, 0, 0, 0));
        ((SwipeRefreshView) travel.getParent()).setRefreshing(true);
        // onRefresh is called directly, as a pull-down would call it, after setRefreshing has put
        // the view in its refreshing state.
        channelPage(main, 6).onRefresh();
        // The new video is expected at index 1, right after the pinned video.
        AppStart.waitUntil("new video listed", () -> "Desert road".equals(((VideoEntity) travel.getAdapter().getItem(1)).getTitle()));
        // A row is built for Nile at sunset and then reused as convertView for index 1. The new
        // video must clear the views count left there, shown as an empty string.
        View nile = travel.getAdapter().getView(0, null, travel);
        assertEquals("", AppStart.text(travel.getAdapter().getView(1, nile, travel), R.id.viewsNum));
        // A row shown partly above the tab bar plays (after the mobile-data tip's Yes); the Follow tab still takes the finger.
        View cover = travel.getChildAt(0).findViewById(R.id.view_tracker);
        // Window positions of the list and of row 0's cover; at[1] - list[1] is the cover's offset
        // inside the list.
        int[] list = new int[2], at = new int[2];
        travel.getLocationInWindow(list);
        cover.getLocationInWindow(at);
        // Row 0's top is set to height - offset - 2/3 of the cover, so two thirds of the cover
        // show and a third lies past the list's bottom. For height 1000, offset 100 and cover 300:
        // top 700, cover 800 to 1100, 200 shown.
        travel.setSelectionFromTop(0, travel.getHeight() - (at[1] - list[1]) - cover.getHeight() * 2 / 3); // a third hidden
        // The looper is idled so the new position is laid out before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.tapLabelled(travel.getChildAt(0).findViewById(R.id.view_tracker));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tracker's follower view, the floating player over the row, is VISIBLE while the row
        // plays.
        assertEquals("the row plays", View.VISIBLE, Tracker.getViewTracker(main).getFollowerView().getVisibility());
        SwipeRefreshView pullUp = (SwipeRefreshView) travel.getParent();
        pullUp.setLoading(true); // a pull-up at the end binds the rows again; the row plays on at the next scroll report
        // onLoadMore is called directly, as the pull-up at the list's end would call it.
        channelPage(main, 6).onLoadMore();
        // isLoading is read by reflection from SwipeRefreshView; it goes false once the load-more
        // answer has been handled.
        AppStart.waitUntil("load-more stopped", () -> !(Boolean) AppStart.field(pullUp, "isLoading"));
        // dispatchOnScrollChanged is the scroll report the tracker listens on; it is called by
        // reflection because nothing scrolls in the test.
        ReflectionHelpers.callInstanceMethod(travel.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals("the row plays on", View.VISIBLE, Tracker.getViewTracker(main).getFollowerView().getVisibility());
        // The tap is dispatched through the window's decor view at the Follow tab's place, so
        // anything lying over the tab bar would get the finger first.
        AppStart.tap(main.getWindow().getDecorView(), ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(3));
        // The Follow tab's fragment, tagged "exploreTabFragment", must then be shown.
        assertFalse("the Follow tab is shown", main.getSupportFragmentManager().findFragmentByTag("exploreTabFragment").isHidden());
        tab(main, 1);
        // Funny, channel id 1, holds one video in this test, so an ad row makes two.
        ListView funny = channelList(main, "Funny", 1);
        ListSupportFragment funnyPage = channelPage(main, 1);
        SwipeRefreshView refresh = (SwipeRefreshView) funny.getParent();
        refresh.setRefreshing(true);
        funnyPage.onRefresh();
        // After the refresh the list is the video plus the ad row.
        assertTrue(AppStart.waitFor(() -> funny.getAdapter().getCount() == 2));
        // The ad row is a VideoEntity titled "ad", placed after the channel's video.
        assertEquals("ad", ((VideoEntity) funny.getAdapter().getItem(1)).getTitle());
        refresh.setLoading(true); // a pull-up at the end: the next page is empty and gets no ad row
        funnyPage.onLoadMore();
        assertTrue(AppStart.waitFor(() -> !(Boolean) AppStart.field(refresh, "isLoading")));
        // The empty next page leaves the count at two, so no second ad row is added for it.
        assertEquals(2, funny.getAdapter().getCount());
    }

    /** A channel item opens the detail with the video's comments and the related videos of its channel. My two
     *  comments are deleted one after the other, then a reported reply and mine, with the count as the server keeps it. */
    @Test
    public void detailShowsRelatedVideosAndComments() throws Exception {
        MainActivity main = AppStart.toMain();
        // The account string signs in a fresh user, so only the comments made here are mine.
        signIn(main, "fb-detail|Detail Reader");
        // The signed-in user, whose id and name are used to post comments as me.
        UserEasyBean me = UserUtils.getUser(main);
        // A top-level comment on "6" by user id 1 named sara; newer comments are drawn above it.
        result(new DetailFragmentModel().comment("6", null, "What a goal", 1, "sara", null, 0));
        // What a goal is read back as index 0 of the list, to be the parent of the two replies
        // below.
        String goal = result(new DouyinModel().getCommentList("6", me.getId(), 0, 0, 1)).get(0).getId();
        result(new DetailFragmentModel().comment("6", goal, "Thanks", 1, "sara", null, 1));
        result(new DetailFragmentModel().comment("6", goal, "Sure", me.getId(), me.getUsername(), me.getAvatar(), 1));
        // Two top-level comments of mine, Two drawn above One because it is newer.
        for (String words : new String[]{"One", "Two"}) {
            result(new DetailFragmentModel().comment("6", null, words, me.getId(), me.getUsername(), me.getAvatar(), 0));
        }
        tab(main, 1);
        ListView funny = channelList(main, "Funny", 1);
        // Row 0 of Funny opens the detail fragment inside the main screen.
        AppStart.tapLabelled(((ListView) layout(funny)).getChildAt(0).findViewById(R.id.ll_detailVideo));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // the mobile-data tip: No
        AppStart.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DetailFragment") != null);
        // The fragment is cast so its view can be searched for the related list and the player
        // spot.
        final DetailFragment1 detail = (DetailFragment1) main.getSupportFragmentManager().findFragmentByTag("DetailFragment");
        assertNotNull(detail);
        final RecyclerView related = detail.getView().findViewById(R.id.recycleview_commend);
        // The related list's data arrives from the server, so the check polls until it is filled.
        assertTrue(AppStart.waitFor(() -> ((BaseQuickAdapter) related.getAdapter()).getData().size() > 0));
        // The first related entry is expected to be Silly goal celebration.
        assertEquals("Silly goal celebration", ((VideoEntity) ((BaseQuickAdapter) related.getAdapter()).getData().get(0)).getTitle());
        Rect seen = new Rect();
        View video = detail.getView().findViewById(R.id.view_tracker);
        // getGlobalVisibleRect must report the whole height of the player spot, so nothing of it
        // is covered or cut off.
        assertTrue("the video is on screen", video.getGlobalVisibleRect(seen) && seen.height() == video.getHeight());
        // The wait ends once sara's comment is drawn in the detail.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(layout(detail.getView()), new ArrayList<String>()).contains("What a goal")));
        // Row 0 is Two, my newest comment.
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_delete));
        AppStart.waitUntil("Two deleted", () -> !AppStart.rowTexts(comments(related)).contains("Two"));
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_delete)); // One, drawn second
        AppStart.waitUntil("One deleted", () -> !AppStart.rowTexts(comments(related)).contains("One"));
        // With both of mine gone, sara's comment is row 0.
        assertEquals("What a goal", AppStart.text(row(comments(related), 0), R.id.tv_comment_content));
        String count = main.getString(R.string.commentcount) + "(" + AppStart.fetchPost("6").getCommentNum() + ")";
        assertEquals(count, AppStart.text((View) comments(related).getParent(), R.id.tv_comment_count));
        // Reply opens the thread of What a goal, which holds sara's reply and mine.
        AppStart.tapLabelled(row(comments(related), 0).findViewById(R.id.tv_reply));
        View thread = AppStart.popup();
        RecyclerView replies = thread.findViewById(R.id.recycle_commend);
        AppStart.waitUntil("replies", () -> replies.getAdapter().getItemCount() == 2);
        AppStart.tapLabelled(row(replies, 0).findViewById(R.id.tv_jubao)); // sara's
        ((CheckBox) row((RecyclerView) AppStart.popup().findViewById(R.id.recyclerView_content), 0).findViewById(R.id.select_all)).setChecked(true);
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.complete));
        // The reported reply leaves the sheet, so one row remains.
        AppStart.waitUntil("reply reported", () -> replies.getAdapter().getItemCount() == 1);
        AppStart.tapLabelled(row(replies, 0).findViewById(R.id.tv_delete)); // mine, drawn second
        // Both replies are gone; the thread's own input is used next.
        AppStart.waitUntil("reply deleted", () -> replies.getAdapter().getItemCount() == 0);
        // tv_reply_edit opens the input for a new reply in this thread.
        AppStart.tapLabelled(thread.findViewById(R.id.tv_reply_edit));
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(main.getWindow().getDecorView(), 0); // as the input's window shows it
        // AppStart.write types the reply text into the input focused on the main screen.
        AppStart.write(main, "Again");
        AppStart.waitUntil("my new reply", () -> AppStart.rowTexts(replies).contains("Again"));
        assertFalse("keyboard hidden after the reply", shadowOf(keyboard).isSoftInputVisible());
        // Neither the top comment nor its count may change from replies, since the label compares
        // against the count taken before them.
        assertEquals("What a goal", AppStart.text(row(comments(related), 0), R.id.tv_comment_content));
        assertEquals(count, AppStart.text((View) comments(related).getParent(), R.id.tv_comment_count));
        thread.findViewById(R.id.iv_close).performClick();
        // An empty spot of the detail (beside the name) takes the tap: it doesn't fall through to the channel list.
        View name = detail.getView().findViewById(R.id.follower_nickname);
        // A DOWN event at the detail's right edge, one pixel under the name's top, must be
        // consumed by the detail, so the channel list beneath never receives it.
        assertTrue(detail.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, detail.getView().getWidth() - 1, name.getTop() + 1, 0)));
        // A tap on the comment area; the looper is idled next because a handled tap blocks the
        // next one until queued work runs.
        AppStart.tapLabelled(detail.getView().findViewById(R.id.rl_comment));
        shadowOf(Looper.getMainLooper()).idle(); // a bound tap ignores the next one until the looper runs
        AppStart.tapLabelled(detail.getView().findViewById(R.id.rl_share));
        assertNotNull("no share window", AppStart.popup().findViewById(R.id.tv_more_share));
        AppStart.tap(detail.getView(), detail.getView().findViewById(R.id.editText)); // one tap opens the input
        assertNotNull("no comment input", AppStart.popup().findViewById(R.id.dialog_comment_content));
        main.onBackPressed(); // no player was attached
        // onBackPressed removes the detail fragment, so its tag no longer resolves.
        AppStart.waitUntil("detail closed", () -> main.getSupportFragmentManager().findFragmentByTag("DetailFragment") == null);
    }

    /** Collecting a video in the detail stores it on the server; the collection screen lists it. */
    @Test
    public void collectedVideoIsInCollection() throws Exception {
        MainActivity main = AppStart.toMain();
        signIn(main, "fb-collect|Collector");
        // The signed-in user's id, to ask the server for this account's collection.
        int me = UserUtils.getUser(main).getId();
        tab(main, 1);
        ListView funny = channelList(main, "Funny", 1);
        // Row 0 of Funny opens the detail whose collect button is pressed.
        AppStart.tapLabelled(((ListView) layout(funny)).getChildAt(0).findViewById(R.id.ll_detailVideo));
        AppStart.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DetailFragment") != null);
        main.getSupportFragmentManager().findFragmentByTag("DetailFragment").getView().findViewById(R.id.rl_collect).performClick();
        // The fresh account collected only this video, so exactly one entry is expected on the
        // server.
        assertTrue(AppStart.waitFor(() -> result(new CollectionVideoActivityModel().getCollectionVideo(me, 0, 10)).size() == 1));
        tab(main, 4);
        // The personal tab's Collection entry opens CollectionActivity.
        main.findViewById(R.id.tv_colletion).performClick();
        final CollectionActivity collection = AppStart.open(CollectionActivity.class);
        final RecyclerView list = collection.findViewById(R.id.colletion_recycleview);
        // The list is filled from the server, so the check polls before reading the texts.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The collected video's title must be among the rows laid out.
        assertTrue(AppStart.texts(layout(list), new ArrayList<String>()).contains("Silly goal celebration"));
    }

    /** Following a recommended user on the follow tab brings their videos and them into the feed and the strip.
     *  A video collected and uncollected from its More leaves the collection; a pull-up past the end keeps the feed;
     *  back on the screen the feed starts again from page 0. */
    @Test
    public void followFeedShowsVideosOfFollowedUser() throws Exception {
        MainActivity main = AppStart.toMain();
        // The account follows lina and sara, and the Follow tab is returned once its feed is
        // filled.
        View explore = followFeed(main, "fb-feed|Feed Reader", "lina", "sara");
        List<String> texts = AppStart.texts(layout(explore), new ArrayList<String>());
        // The feed holds the followed users' videos and not Free kick.
        assertTrue(texts.toString(), texts.contains("Dance challenge") && texts.contains("My cat wakes me up") && !texts.contains("Free kick"));
        // The strip of followed users is polled until both names are drawn.
        AppStart.waitUntil("both followed users in the strip", () -> {
            List<String> strip = AppStart.texts(layout(explore.findViewById(R.id.recycle_follower)), new ArrayList<String>());
            return strip.contains("lina") && strip.contains("sara");
        });
        // Once users are followed, the feed list is shown and the recommendation list
        // recycle_commend is not.
        assertTrue("recommended users over the feed", explore.findViewById(R.id.main_recycler).isShown() && !explore.findViewById(R.id.recycle_commend).isShown());
        // lina's full user, with id and uid, comes from the server's follow list, for publishing
        // as her below.
        UserEasyBean me = UserUtils.getUser(main), lina = followList(me.getId()).stream().filter(u -> "lina".equals(u.getUsername())).findFirst().get();
        RecyclerView feed = explore.findViewById(R.id.main_recycler);
        // The first pass collects the top video and the second uncollects it, so the server's
        // count goes 1 and then 0.
        for (int collected = 1; collected >= 0; collected--) {
            AppStart.tapLabelled(row(feed, 0).findViewById(R.id.iv_more));
            AppStart.tapLabelled(AppStart.popup().findViewById(R.id.rl_collect));
            // The loop value is copied into a final local for the lambda.
            int n = collected;
            AppStart.waitUntil("collected " + n, () -> result(new CollectionVideoActivityModel().getCollectionVideo(me.getId(), 0, 10)).size() == n);
        }
        // The top video's id, to read its praise count from the server.
        String first = ((VideoEntity) ((BaseQuickAdapter) feed.getAdapter()).getData().get(0)).getId();
        int likes = AppStart.fetchPost(first).getPraiseNum();
        AppStart.tapLabelled(row(feed, 0).findViewById(R.id.iv_more));
        // The More popup's rl_comment entry raises the server's praise count of the video by one.
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.rl_comment));
        AppStart.waitUntil("not liked from More", () -> AppStart.fetchPost(first).getPraiseNum() == likes + 1);
        // The row's star count must show the new count without a reload.
        assertEquals("the row shows the More like", "" + (likes + 1), AppStart.text(row(feed, 0), R.id.tv_star_count));
        SwipeRefreshView refresh = (SwipeRefreshView) feed.getParent();
        refresh.setLoading(true); // a pull-up at the end: the next page is empty
        ((SwipeRefreshView.OnLoadMoreListener) main.getSupportFragmentManager().findFragmentByTag("exploreTabFragment")).onLoadMore();
        // The load-more ends when isLoading turns false.
        AppStart.waitUntil("load-more stopped", () -> !(Boolean) AppStart.field(refresh, "isLoading"));
        // An empty next page must not hide the feed.
        assertTrue("the feed stays", feed.isShown());
        String url = UserUtils.FILE_SERVER_URL + "/files/My_goal.mp4";
        // Ten new videos by lina, channel 0 with an empty category, so they appear only in the
        // follow feed.
        for (int i = 0; i < 10; i++) { // a page of newer videos, off the channels and the shorts grid
            result(new PublishModel().publishVideo("Extra", 0, url, lina.getId(), lina.getUid(), lina.getUsername(), lina.getAvatar(),
                    "EG", 0, "", url.replace(".mp4", ".jpg"), "00:10", 0, "Extra " + i, 0, null, null, "1", 1, 0, 0, 0));
        }
        // Coming back to the screen restarts the feed from page 0.
        AppStart.resume(main);
        // Ten distinct ids and ten items: page 0 replaces the feed rather than being appended, and
        // no video is listed twice.
        AppStart.waitUntil("page 0 again, no video twice", () -> ((BaseQuickAdapter) feed.getAdapter()).getData().stream()
                .map(v -> ((VideoEntity) v).getId()).distinct().count() == 10 && feed.getAdapter().getItemCount() == 10);
    }

    /** The avatar on a follow-feed video opens its author's profile. */
    @Test
    public void followFeedAvatarOpensAuthorProfile() throws Exception {
        // The fresh account follows only omar, so the feed's videos are all his.
        RecyclerView feed = followFeed(AppStart.toMain(), "fb-avatar|Avatar Tapper", "omar").findViewById(R.id.main_recycler);
        // Layout makes the view holder at position 0 exist.
        layout(feed);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_avatar).performClick();
        // The profile started by the avatar's click is built and its decor view kept for reading
        // texts.
        View root = AppStart.open(PersonalCenterActivity.class).getWindow().getDecorView();
        // "Football every day" is expected among the profile's texts, shown once the author's
        // details arrive.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(layout(root), new ArrayList<String>()).contains("Football every day")));
    }

    /** A video's avatar opens its author's profile with their details and both video lists; a video played
     *  in the list goes on playing in the detail its comment count opens, which a turn of the phone keeps. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a tall phone's screen: the played row is more than half shown
    public void avatarOpensAuthorProfile() throws Exception {
        MainActivity main = AppStart.toMain();
        signIn(main, "fb-profile|Profile Visitor");
        tab(main, 1);
        ListView funny = channelList(main, "Funny", 1);
        // A row for position 0 is built outside the list with getView, and its avatar's click
        // starts the author's profile.
        funny.getAdapter().getView(0, null, funny).findViewById(R.id.iv_avatar).performClick();
        // The controller is kept for the turns below.
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class, AppStart.next(app, PersonalCenterActivity.class)).setup();
        PersonalCenterActivity profile = controller.get();
        View root = profile.getWindow().getDecorView();
        // The profile's details arrive from the server and are polled for.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(layout(root), new ArrayList<String>()).contains("Football every day")));
        // The videos list holds the author's Silly goal celebration and not Dance challenge.
        assertTrue(AppStart.waitFor(() -> {
            List<String> texts = AppStart.texts(layout(root), new ArrayList<String>());
            return texts.contains("Silly goal celebration") && !texts.contains("Dance challenge");
        }));
        // rv_littlevideo_content is the profile's short-video list, on the ViewPager's second
        // page.
        RecyclerView shorts = root.findViewById(R.id.rv_littlevideo_content);
        assertTrue(AppStart.waitFor(() -> shorts.getAdapter().getItemCount() > 0));
        // This author has exactly one short, Free kick.
        assertEquals(1, shorts.getAdapter().getItemCount());
        assertEquals("Free kick", ((VideoEntity) ((BaseQuickAdapter) shorts.getAdapter()).getData().get(0)).getTitle());
        RecyclerView videos = root.findViewById(R.id.rv_content);
        // The first listed video's id, to follow its praise count on the server.
        String pid = ((VideoEntity) ((BaseQuickAdapter) videos.getAdapter()).getData().get(0)).getId();
        int likes = AppStart.fetchPost(pid).getPraiseNum();
        // A star tap adds one to the server's count, and a second tap takes it back off.
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.rl_star));
        AppStart.waitUntil("not liked", () -> AppStart.fetchPost(pid).getPraiseNum() == likes + 1);
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.rl_star));
        AppStart.waitUntil("still liked", () -> AppStart.fetchPost(pid).getPraiseNum() == likes);
        // The More popup's rl_comment entry adds one again, and the row shows the new count.
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.iv_more));
        AppStart.tapLabelled(AppStart.popup().findViewById(R.id.rl_comment));
        AppStart.waitUntil("not liked from More", () -> AppStart.fetchPost(pid).getPraiseNum() == likes + 1);
        assertEquals("the row shows the More like", "" + (likes + 1), AppStart.text(row(videos, 0), R.id.tv_star_count));
        // The comment count opens the detail fragment over the profile.
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.tv_comment_count));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // the mobile-data tip: No
        // Idling lets the detail's fragment transaction run.
        shadowOf(Looper.getMainLooper()).idle();
        View detail = profile.getSupportFragmentManager().findFragmentByTag("DetailFragment").getView();
        // The detail's height must equal the content area's, so it covers the whole profile.
        assertEquals("the detail covers the profile", root.findViewById(android.R.id.content).getHeight(), detail.getHeight());
        profile.onBackPressed();
        AppStart.waitUntil("detail closed", () -> profile.getSupportFragmentManager().findFragmentByTag("DetailFragment") == null);
        // The row's player spot is tapped to play the video in the list.
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.view_tracker));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // the tip: Yes, the row plays
        // A second of looper time lets the player start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // It plays to its end; a tap plays it again.
        shadowOf(Tracker.getViewTracker(profile).getFloatLayerView().getVideoPlayerView()).getOnCompletionListener().onCompletion(null);
        videos.requestLayout(); // as the window lays the list out
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again because the relayout may have given position 0 another view.
        AppStart.tapLabelled(videos.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_tracker));
        shadowOf(Looper.getMainLooper()).idle();
        // The follower view visible again means the row is playing.
        assertEquals("played again", View.VISIBLE, Tracker.getViewTracker(profile).getFollowerView().getVisibility());
        ViewPager pages = root.findViewById(R.id.viewpager);
        pages.setCurrentItem(1, false); // the short videos: the list's video hides at the window's scroll report
        // The scroll report that makes the tracker hide the list's player once its page is gone.
        ReflectionHelpers.callInstanceMethod(pages.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals("hidden with its page", View.GONE, Tracker.getViewTracker(profile).getFollowerView().getVisibility());
        // Back on the list's page, the row is tapped to play again before the turns.
        pages.setCurrentItem(0, false);
        AppStart.tapLabelled(videos.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_tracker));
        shadowOf(Looper.getMainLooper()).idle();
        // Landscape and back again; the row must go on playing.
        turn(controller, "+land");
        turn(controller, "+port");
        assertEquals("the row still plays after a turn", View.VISIBLE, Tracker.getViewTracker(profile).getFollowerView().getVisibility());
        AppStart.tapLabelled(row(videos, 0).findViewById(R.id.tv_comment_count));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the player moves into the detail
        // The detail's player spot; isSameTrackerView tells whether the playing video is attached
        // to it.
        View detailTracker = profile.getSupportFragmentManager().findFragmentByTag("DetailFragment").getView().findViewById(R.id.view_tracker);
        assertTrue("the detail shows the video", Tracker.isSameTrackerView(profile, detailTracker)
                && Tracker.getViewTracker(profile).getFollowerView().getVisibility() == View.VISIBLE);
        // The played video's title, to compare with the detail's row 0 after the turns.
        String title = ((VideoEntity) ((BaseQuickAdapter) videos.getAdapter()).getData().get(0)).getTitle();
        // A turn of the phone, laid out on its side, and back upright: the detail keeps its video, playing and fitting.
        turn(controller, "+land");
        // On its side the detail keeps the same video attached and visible.
        assertTrue("the detail plays the video on its side", Tracker.isSameTrackerView(profile, detailTracker)
                && Tracker.getViewTracker(profile).getFollowerView().getVisibility() == View.VISIBLE);
        turn(controller, "+port");
        // configurationChange may recreate the activity, so the profile is taken again from the
        // controller.
        PersonalCenterActivity turned = controller.get();
        View turnedDetail = turned.getSupportFragmentManager().findFragmentByTag("DetailFragment").getView();
        // Row 0 of the detail's list shows the played video's title.
        assertEquals(title, AppStart.text(row(turnedDetail.findViewById(R.id.recycleview_commend), 0), R.id.tv_title));
        assertTrue("the detail still plays the video", Tracker.isSameTrackerView(turned, turnedDetail.findViewById(R.id.view_tracker))
                && Tracker.getViewTracker(turned).getFollowerView().getVisibility() == View.VISIBLE);
        // The floating player must be as wide as the upright window, so it was resized after the
        // turn back.
        assertEquals("the video fits the upright window", turned.getWindow().getDecorView().getWidth(),
                Tracker.getViewTracker(turned).getFollowerView().getWidth());
        turned.onBackPressed();
        // Back closes the detail in the turned profile as well.
        AppStart.waitUntil("detail closed again", () -> turned.getSupportFragmentManager().findFragmentByTag("DetailFragment") == null);
        // The toolbar tap must close the profile itself.
        AppStart.tapLabelled(turned.findViewById(R.id.toolbar));
        assertTrue(turned.isFinishing());
    }

    /** A turn of the phone as the system makes it: the new configuration, then the window resized and laid out. */
    private static void turn(ActivityController<?> screen, String orientation) {
        // The qualifier string "+land" or "+port" changes the configuration Robolectric reports.
        RuntimeEnvironment.setQualifiers(orientation);
        // The controller hands the new configuration to the activity, which may recreate it.
        screen.configurationChange();
        ((ShadowViewRootImpl) Shadow.extract(screen.get().getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
        // Idling runs the layout the resize has queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A search finds videos and users, and the query is offered again as search history. */
    @Test
    public void searchFindsVideosAndUsersAndKeepsHistory() throws Exception {
        MainActivity main = AppStart.toMain();
        tab(main, 1);
        // iv_operation on the channel tab starts the search screen.
        main.findViewById(R.id.iv_operation).performClick();
        // The controller is kept so the search screen can be turned.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, AppStart.next(app, SearchActivity.class)).setup();
        SearchActivity search = screen.get();
        EditText box = search.findViewById(R.id.input_search_content_et);
        box.setText("goal");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        // The video results arrive from the server and are polled for.
        assertTrue(AppStart.waitFor(() -> AppStart.texts(layout(root), new ArrayList<String>()).contains("Silly goal celebration")));
        // A turn of the phone and back: the results stay shown.
        assertTrue(AppStart.texts(layout(AppStart.turned(screen).getWindow().getDecorView()), new ArrayList<String>()).contains("Silly goal celebration"));
        // Nothing here handles a video row's More: it is hidden.
        RecyclerView videos = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchMultipleFragment)
                .findFirst().get().getView().findViewById(R.id.follower_recycleview);
        // The More button of the first video row is GONE.
        assertEquals(View.GONE, row(videos, 0).findViewById(R.id.ib_if_follower).getVisibility());
        // The thumbnail that opens the video must carry a content description.
        assertNotNull("the thumbnail that opens the video is described", row(videos, 0).findViewById(R.id.iv_follower_avatar).getContentDescription());
        // A second search, for users, so two queries are kept in the history.
        box.setText("lin");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppStart.waitFor(() -> AppStart.texts(layout(root), new ArrayList<String>()).contains("lina")));
        // The cancel button closes the search screen; idling lets it finish.
        AppStart.tapLabelled(search.findViewById(R.id.search_content_cancel_tv));
        shadowOf(Looper.getMainLooper()).idle();
        // The search screen opened again shows the kept history.
        main.findViewById(R.id.iv_operation).performClick();
        SearchActivity again = AppStart.open(SearchActivity.class);
        List<String> texts = AppStart.texts(layout(again.findViewById(R.id.search_content_show_ll)), new ArrayList<String>());
        // Both earlier queries are offered.
        assertTrue(texts.toString(), texts.contains("goal") && texts.contains("lin"));
        GridView words = layout(again.getWindow().getDecorView()).findViewById(R.id.search_records_lv);
        // The history grid holds one child per query, two here.
        assertEquals(2, words.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each entry is as wide as the window, so the grid lays the entries out in one column.
            assertEquals("history in a narrow column", words.getRootView().getWidth(), words.getChildAt(i).getWidth());
            // Each history entry takes a tap.
            AppStart.tapLabelled(words.getChildAt(i));
        }
        // iv_delete empties the history, so no text is left in the section.
        AppStart.tapLabelled(again.findViewById(R.id.iv_delete));
        assertTrue(AppStart.texts(again.findViewById(R.id.search_content_show_ll), new ArrayList<String>()).isEmpty());
    }

    /** The recommended-users screen lists other users; following one is stored on the server. */
    @Test
    public void recommendedUserCanBeFollowed() throws Exception {
        MainActivity main = AppStart.toMain();
        signIn(main, "fb-recommend|Recommend Me");
        int me = UserUtils.getUser(main).getId();
        // Tab index 3 is the Follow tab, whose fragment has the tag "exploreTabFragment".
        tab(main, 3);
        RecyclerView explore = main.getSupportFragmentManager().findFragmentByTag("exploreTabFragment").getView().findViewById(R.id.recycle_commend);
        // At least three recommended users are needed, omar among them.
        assertTrue(AppStart.waitFor(() -> explore.getAdapter().getItemCount() >= 3));
        int omar = usernames(((BaseQuickAdapter<UserEasyBean>) explore.getAdapter()).getData()).indexOf("omar");
        row(explore, omar);
        // tv_search on the Follow tab starts SearchCommandActivity, a second list of users to
        // follow.
        main.findViewById(R.id.tv_search).performClick();
        SearchCommandActivity command = AppStart.open(SearchCommandActivity.class);
        RecyclerView list = command.findViewById(R.id.recycle_commend);
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() >= 3));
        followIn(list, "omar");
        // The server's follow list for this account must then contain omar.
        assertTrue(AppStart.waitFor(() -> usernames(followList(me)).contains("omar")));
        command.finish();
        AppStart.resume(main); // back on the follow tab, its recommended row shows omar followed
        // After resuming, the Follow tab's own row for omar reads "Following", so the follow made
        // elsewhere shows here too.
        assertEquals("Following", AppStart.text(row(explore, omar), R.id.ib_if_follower));
    }

    /** The follow list shows the people I follow; unfollowing there removes them on the server. */
    @Test
    public void followerListShowsAndUnfollows() throws Exception {
        MainActivity main = AppStart.toMain();
        signIn(main, "fb-following|Following");
        int me = UserUtils.getUser(main).getId();
        tab(main, 3);
        View explore = main.getSupportFragmentManager().findFragmentByTag("exploreTabFragment").getView();
        // lina is followed from the Follow tab's recommendations.
        followIn((RecyclerView) explore.findViewById(R.id.recycle_commend), "lina");
        assertTrue(AppStart.waitFor(() -> usernames(followList(me)).contains("lina")));
        // ll_follower_content starts FollowerActivity, the list of people this account follows.
        AppStart.tapLabelled(main.findViewById(R.id.ll_follower_content));
        FollowerActivity follower = AppStart.open(FollowerActivity.class);
        RecyclerView list = follower.findViewById(R.id.follower_recycleview);
        // The list's rows arrive from the server and are polled for.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 0));
        assertTrue(AppStart.texts(layout(list), new ArrayList<String>()).contains("lina"));
        // The follow button on the only followed user's row unfollows her.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_if_follower).performClick();
        // The fresh account followed only lina, so its server follow list must then be empty.
        assertTrue(AppStart.waitFor(() -> followList(me).isEmpty()));
    }

    /** The personal tab's fans and following entries open the two lists, each from the server. */
    @Test
    public void fansAndFollowingLists() throws Exception {
        MainActivity main = AppStart.toMain();
        signIn(main, "fb-fans|Popular");
        int me = UserUtils.getUser(main).getId();
        // In followPeople the first id follows the second, as the loop below shows by making fresh
        // users follow me into fans.
        result(new FollowVideoModel().followPeople(3, me, 1));
        result(new FollowVideoModel().followPeople(me, 2, 1));
        for (int i = 0; i < 9; i++) { // fans with no synopsis, more than a screen holds with lina
            result(new FollowVideoModel().followPeople(AppStart.newUser(AppStart.unique("+2019")).getId(), me, 1));
        }
        tab(main, 4);
        // The fans count row opens FansOrCollectActivity on its fans page.
        AppStart.tapLabelled(main.findViewById(R.id.tv_fans_num)); // the count in the fans row
        FansOrCollectActivity lists = AppStart.open(FansOrCollectActivity.class);
        // Fans (type 1) and following (type 0) are both polled, since each page loads separately.
        assertTrue(AppStart.waitFor(() -> listed(lists, 1).contains("lina") && listed(lists, 0).contains("omar")));
        // Each list holds only its own users, so the two server lists are not mixed.
        assertTrue(!listed(lists, 1).contains("omar") && !listed(lists, 0).contains("lina"));
        // The fans page's list, to scroll through its ten rows.
        RecyclerView fans = fansTab(lists, 1).getView().findViewById(R.id.follower_recycleview);
        // The window is laid out again so the list has its size before scrolling.
        lists.getWindow().getDecorView().requestLayout();
        // From position 9 down to 0, each visible row's describe line must be VISIBLE exactly when
        // its user has a synopsis, so a reused row keeps no other user's line.
        for (int at = 9; at >= 0; at--) { // scrolled through, a reused row shows the synopsis of its own user
            fans.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < fans.getChildCount(); c++) {
                // The child's adapter position maps each drawn row to its user in the adapter
                // data.
                UserEasyBean fan = (UserEasyBean) ((BaseQuickAdapter) fans.getAdapter()).getData().get(fans.getChildAdapterPosition(fans.getChildAt(c)));
                assertEquals(fan.getUsername(), fan.getSynopsis() != null, fans.getChildAt(c).findViewById(R.id.follower_describe).getVisibility() == View.VISIBLE);
            }
        }
        // The fans page is still the current page of the ViewPager.
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.vp_content)).getCurrentItem());
        AppStart.tapLabelled(main.findViewById(R.id.tv_follow_num));
        // The following count opens the same screen on page 0.
        assertEquals(0, ((ViewPager) AppStart.open(FansOrCollectActivity.class).findViewById(R.id.vp_content)).getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    /** The detail's comment list, in the related list's footer laid out on screen. */
    private static RecyclerView comments(RecyclerView related) {
        // The footer is the related list's last adapter position; with one header row, five videos
        // and the footer the count is 7 and row 6 is used.
        return row(related, related.getAdapter().getItemCount() - 1).findViewById(R.id.recyclerView);
    }

    /** Waits for the count over the comments to be the post's count as the server keeps it. */
    private static void waitForServerCount(RecyclerView comments, String pid) {
        // The expected label is built once from the server's count, such as commentcount followed
        // by "(2)", and the label is polled until it matches.
        String count = comments.getContext().getString(R.string.commentcount) + "(" + AppStart.fetchPost(pid).getCommentNum() + ")";
        AppStart.waitUntil("comment count " + count, () -> count.equals(AppStart.text((View) comments.getParent(), R.id.tv_comment_count)));
    }

    /** The owner of the video opens the replies to Alpha (drawn under Beta) and deletes the first: it goes from the sheet and the server. */
    private static void deleteReplyToAlpha(RecyclerView related, String alpha, int left, UserEasyBean owner) {
        // The wait needs the related list filled, so its footer exists, and Alpha drawn among the
        // comments.
        AppStart.waitUntil("Alpha", () -> related.getAdapter().getItemCount() > 0 && AppStart.rowTexts(comments(related)).contains("Alpha"));
        // Row 1 is Alpha, because Beta is newer and drawn first.
        AppStart.tapLabelled(row(comments(related), 1).findViewById(R.id.tv_reply));
        View thread = AppStart.popup();
        RecyclerView replies = thread.findViewById(R.id.recycle_commend);
        // Before the delete the sheet holds left + 1 replies; with left = 1 that is two.
        AppStart.waitUntil("replies", () -> replies.getAdapter().getItemCount() == left + 1);
        AppStart.tapLabelled(row(replies, 0).findViewById(R.id.tv_delete));
        // Both the sheet and the server's list for Alpha must be down to left.
        AppStart.waitUntil("reply deleted", () -> replies.getAdapter().getItemCount() == left
                && result(new DouyinModel().getCommentList(alpha, owner.getId(), 1, 0, 10)).size() == left);
        // The sheet is closed so the next popup found is a new one.
        thread.findViewById(R.id.iv_close).performClick();
    }

    /** Logs in, follows the user from the follow tab's recommendations and returns the tab once its feed is filled. */
    private static View followFeed(MainActivity main, String account, String... usernames) throws Exception {
        // The account string signs in a fresh user, so the follows below are its only ones.
        signIn(main, account);
        tab(main, 3);
        View explore = main.getSupportFragmentManager().findFragmentByTag("exploreTabFragment").getView();
        for (String username : usernames) {
            followIn((RecyclerView) explore.findViewById(R.id.recycle_commend), username);
        }
        // Resuming makes the Follow tab load the feed of the users just followed.
        AppStart.resume(main);
        RecyclerView feed = explore.findViewById(R.id.main_recycler);
        // The feed's data is polled until the server has filled it.
        assertTrue(AppStart.waitFor(() -> ((BaseQuickAdapter) feed.getAdapter()).getData().size() > 0));
        return explore;
    }

    /** The texts shown by the FansFragment of this type (0 following, 1 fans). */
    private static List<String> listed(FansOrCollectActivity activity, int type) {
        // Laying out the whole window makes the pager create its FansFragment pages.
        layout(activity.getWindow().getDecorView());
        FansFragment tab = fansTab(activity, type);
        // An empty list stands for a page not yet made, so a waitFor around it keeps polling.
        return tab == null ? new ArrayList<>() : AppStart.texts(layout(tab.getView()), new ArrayList<String>());
    }

    /** The shown FansFragment of this type (0 following, 1 fans); null before it is made. */
    private static FansFragment fansTab(FansOrCollectActivity activity, int type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The "tag" argument tells the two pages apart; fragments with no view yet are
            // skipped.
            if (f instanceof FansFragment && f.getView() != null && f.getArguments().getInt("tag", -1) == type) {
                return (FansFragment) f;
            }
        }
        return null;
    }

    /**
     * The server's follow list of this user, read through the same model call the app uses.
     */
    private static List<UserEasyBean> followList(int uid) {
        return result(new FollowVideoModel().getFollowerList(uid, 0, 10));
    }

    /**
     * The names keep the list's order, so indexOf gives a user's position in the adapter.
     */
    private static List<String> usernames(List<UserEasyBean> users) {
        List<String> names = new ArrayList<>();
        for (UserEasyBean u : users) {
            names.add(u.getUsername());
        }
        return names;
    }

    /** Taps the follow button of the user with this name in a user list. */
    private static void followIn(RecyclerView list, String username) {
        // Layout makes the view holders exist for findViewHolderForAdapterPosition.
        layout(list);
        List data = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (username.equals(((UserEasyBean) data.get(i)).getUsername())) {
                // The match's follow button is clicked, then the looper is idled so the click's
                // work runs.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ib_if_follower).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No match fails the test and prints the names that were listed.
        throw new AssertionError(username + " not listed in " + usernames(data));
    }

    /** Selects a bottom tab of the main screen. */
    private static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        // Idling lets the tab's fragment switch take effect before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects the channel tab with this title (server channel id) and returns its list once filled. */
    private static ListView channelList(MainActivity main, String channel, int channelId) throws Exception {
        // The channel tab's fragment, whose ViewPager holds one page per channel.
        android.support.v4.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag("classifyTabFragment");
        ViewPager pager = home.getView().findViewById(R.id.vp_content);
        int index = -1;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles are compared as strings; the last matching page wins.
            if (channel.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                index = i;
            }
        }
        // Only a match past page 0 passes, so a title found only at index 0 fails as not a tab.
        assertTrue(channel + " is not a tab", index > 0);
        pager.setCurrentItem(index, false); // settled at once: no frames are drawn here to end a smooth scroll
        // A one-cell array lets the lambda hand out the list it found.
        final ListView[] list = new ListView[1];
        assertTrue(AppStart.waitFor(() -> {
            ListSupportFragment page = channelPage(main, channelId);
            // The page or its view is null until the pager has made it; the list then counts as
            // not found.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv_content);
            // A list counts as filled once its adapter has at least one row.
            return list[0] != null && list[0].getAdapter().getCount() > 0;
        }));
        return list[0];
    }

    /** The channel tab's page of this server channel id; null before it is made. */
    private static ListSupportFragment channelPage(MainActivity main, int channelId) {
        // Pages are matched on their channelId field; the last match wins, and null means none has
        // been made yet.
        ListSupportFragment page = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().findFragmentByTag("classifyTabFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof ListSupportFragment && ((ListSupportFragment) f).channelId == channelId) {
                page = (ListSupportFragment) f;
            }
        }
        return page;
    }
}
