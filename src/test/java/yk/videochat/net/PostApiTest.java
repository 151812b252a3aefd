/*
 * Exercises posts and comments end to end: feed queries, commenting and replying, liking,
 * reporting, deleting, and the refusals for another user's post and for an unknown id. Each test
 * calls a presenter and reads the result from the shared Recorder. Its await fails at once if a
 * showErrorTip was logged, so refusals are checked as callbacks carrying false or null rather than
 * as errors. The expectations rest on posts already on the server: ids "1", "2" and "6", with "1"
 * in classify 5 and "2" among the featured.
 */
package yk.videochat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.startServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.bean.CommentBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.contract.SupportVideoContract;
import yk.videochat.contract.VideoDetailContract;
import yk.videochat.model.DetailFragmentModel;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.ListSupportModel;
import yk.videochat.net.ServerTestSupport.Recorder;
import yk.videochat.presenter.FeedPresenter;
import yk.videochat.presenter.GiftPresenter;
import yk.videochat.presenter.VideoPresenter;

/** Posts, comments and reports against the stand-in server, through the screens' presenters. */
@RunWith(RobolectricTestRunner.class)
public class PostApiTest {

    private final Recorder view = new Recorder();
    private final VideoPresenter detail = new VideoPresenter();
    private final FeedPresenter feed = new FeedPresenter();

    @Before
    public void setUp() {
        startServer();
        detail.setVM(view.as(VideoDetailContract.VideoDetailView.class), new DetailFragmentModel());
        feed.setVM(view.as(SupportVideoContract.SupportVideoView.class), new ListSupportModel());
    }

    /**
     * Linear scan; calling equals on the given id, not on p.getId(), keeps a post with a null id
     * from throwing.
     */
    private static boolean hasId(List<VideoEntity> posts, String id) {
        for (VideoEntity p : posts) if (id.equals(p.getId())) return true;
        return false;
    }

    @Test
    public void featureFeedAndChannelFeed() {
        int me = newUser("+2010101").getId();
        // Every featured post must have direction 1, the value passed as the last argument.
        feed.loadCommandVideos(0, 20, me, 1);
        List<VideoEntity> featured = view.first("showVideoList");
        assertTrue(hasId(featured, "2"));
        for (VideoEntity p : featured) assertEquals(1, p.getDirection());
        // The channel query passes 5 first, and every post returned must have classify 5, with
        // post "1" among them.
        feed.loadSupportVideos(5, 0, 20, me, 0);
        List<VideoEntity> food = view.first("showVideoList");
        assertTrue(hasId(food, "1"));
        for (VideoEntity p : food) assertEquals(5, p.getClassify());
    }

    @Test
    public void commentReplyLikeReportAndDelete() {
        UserEasyBean me = newUser("+2010104");
        // A top-level comment passes null as the parent and 0 last, while the reply below passes
        // the comment's id and 1; the result callback echoes the comment text.
        detail.postComment("6", null, "What a finish", me.getId(), me.getUsername(), me.getAvatar(), 0);
        assertEquals("What a finish", view.first("showShareResult"));
        // The new comment is expected at index 0 of the post's list.
        detail.loadCommentList("6", null, me.getId(), 0, 0, 10);
        CommentBean comment = view.<List<CommentBean>>first("showCommentList").get(0);
        assertEquals("What a finish", comment.getComment());

        detail.postComment("6", comment.getId(), "Agreed", me.getId(), me.getUsername(), me.getAvatar(), 1);
        // Consumed so that this reply's callback cannot be matched by a later showShareResult
        // wait.
        view.await("showShareResult");
        // Replies are listed by passing the comment's id where the post id went, with 1 in place
        // of 0.
        detail.loadCommentList(comment.getId(), null, me.getId(), 1, 0, 10);
        assertEquals("Agreed", view.<List<CommentBean>>first("showCommentList").get(0).getComment());
        detail.likeComment(comment.getId(), 1, me.getId());
        // Liking is checked only by its completion callback.
        view.await("onLoadComplete");
        detail.reportComment(me.getId(), me.getUsername(), "6", 2, "spam", 1, 3);
        // The report's outcome arrives through showPraiseResult, the same callback the refused
        // delete uses.
        assertEquals(Boolean.TRUE, view.await("showPraiseResult")[0]);

        detail.deleteComment(comment.getId(), me.getId(), 5);
        // The delete callback is expected to hand back the 5 passed as the last argument.
        assertEquals(Integer.valueOf(5), view.first("showBlackResult"));
        detail.loadCommentList("6", null, me.getId(), 0, 0, 10);
        // Only the top-level list is checked: the deleted comment's id must be gone from it.
        for (CommentBean c : view.<List<CommentBean>>first("showCommentList")) assertTrue(!comment.getId().equals(c.getId()));
    }

    @Test
    public void deletingSomeoneElsesPostIsRefused() {
        int me = newUser("+2010105").getId();
        GiftPresenter player = new GiftPresenter();
        player.setVM(view.as(LittleVideoContract.LittleVideoView.class), new DouyinModel());
        // The new user does not own post "1", so the delete must come back as false, and the post
        // must still load afterwards.
        player.deleteVideo(me, "1", 2);
        Object[] refused = view.await("showPraiseResult");
        assertEquals(Boolean.FALSE, refused[0]);
        detail.loadVideo("1");
        assertNotNull(view.first("showVideoDetail"));
    }

    @Test
    public void unknownPostIdShowsNoDetail() {
        detail.loadVideo("999999");
        // An unknown id must reach the view as a null detail; a showErrorTip instead would fail
        // the await.
        assertNull(view.await("showVideoDetail")[0]);
    }
}
