/*
 * Tests accounts end to end. A login by Facebook id is repeated to check that the same account and
 * its edited name come back. A user already on the server is viewed through the profile screen. An
 * unfollow changes nothing, and a follow and the system each produce notices. A single Recorder
 * serves as every screen's view: FollowPresenter is wired in setUp, and the others are wired
 * inside the tests that use them.
 */
package yk.videochat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.startServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.FollowListContract;
import yk.videochat.contract.LoginContract;
import yk.videochat.contract.NotificationContract;
import yk.videochat.contract.PersonalContract;
import yk.videochat.model.EditProfileModel;
import yk.videochat.model.FanFragmentModel;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.model.NotificationModel;
import yk.videochat.model.PersonalCenterModel;
import yk.videochat.net.ServerTestSupport.Recorder;
import yk.videochat.presenter.FollowPresenter;
import yk.videochat.presenter.LoginPresenter;
import yk.videochat.presenter.NotificationPresenter;
import yk.videochat.presenter.UserPresenter;

/** Users, blacklist and notices against the stand-in server, through the screens' presenters. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    /**
     * Ids of accounts expected on the server before any test; the profile test requires user 3 to
     * be named lina.
     */
    private static final int OMAR = 2, LINA = 3;
    private final Recorder view = new Recorder();
    private final FollowPresenter follow = new FollowPresenter();

    @Before
    public void setUp() {
        startServer();
        follow.setVM(view.as(FollowListContract.FollowListView.class), new FanFragmentModel());
    }

    private static List<Integer> ids(List<UserEasyBean> users) {
        List<Integer> ids = new ArrayList<>();
        for (UserEasyBean u : users) ids.add(u.getId());
        return ids;
    }

    @Test
    public void facebookLoginActivateAndProfile() {
        LoginPresenter login = new LoginPresenter();
        login.setVM(view.as(LoginContract.LoginView.class), new LoginActivityModel());
        // A first sign-in with a Facebook id, a name, 2, country "EG", a device id, and -1 where
        // no user id is kept yet; the other arguments are null.
        login.login("fb-login-test", "Nour", null, null, null, 2, null, null, null, null, "EG", "dev-login", -1);
        UserEasyBean user = view.first("showLoginData");
        assertEquals("Nour", user.getUsername());
        // The launcher logs in again with the kept bean: the same account comes back.
        login.login(user.getFid(), user.getUsername(), null, null, null, 2, null, null, null, null, "EG", user.getDid(), user.getId());
        assertEquals(user.getId(), view.<UserEasyBean>first("showLoginData").getId());
        // A profile edit stays when the user signs in with Facebook again.
        result(new EditProfileModel().modifyUserInfo("Nour Ali", null, null, null, null, null, null, null, null, 2, user.getId()));
        // Signing in again with -1 and the old name "Nour" must still return the edited name, so a
        // repeat sign-in must not overwrite the name it is given.
        login.login(user.getFid(), "Nour", null, null, null, 2, null, null, null, null, "EG", user.getDid(), -1);
        assertEquals("Nour Ali", view.<UserEasyBean>first("showLoginData").getUsername());
        result(new LoginActivityModel().active("dev-login", "campaign"));

        UserPresenter profile = new UserPresenter();
        profile.setVM(view.as(PersonalContract.PersonalView.class), new PersonalCenterModel());
        profile.loadPersonalInfo(LINA);
        UserEasyBean lina = view.first("showPersonData");
        assertEquals("lina", lina.getUsername());
        // LINA must have at least two posts on the server.
        assertTrue(lina.getPostSmallNum() >= 2);
    }

    @Test
    public void unfollowOfSomeoneNotFollowedChangesNothing() {
        int me = newUser("+2010002").getId();
        // The server refuses; the client reads only the data (the target), so the screen goes on quietly.
        follow.followUser(me, OMAR, 0);
        // onFollowSuccess is awaited even though the server refuses; a showErrorTip here would
        // fail the await.
        view.await("onFollowSuccess");
        follow.loadFollowerList(me, 0, 10);
        // The user's follower list must still be empty afterwards.
        assertTrue(view.<List<UserEasyBean>>first("showFollowList").isEmpty());
    }

    @Test
    public void noticesOfTheSystemAndOfAFollow() {
        UserEasyBean me = newUser("+2010004"), fan = newUser("+2010005");
        // Guards the rest of the test: two numbers must give two accounts, or the follow would be
        // to oneself.
        assertNotEquals(me.getId(), fan.getId());
        // The follower's id comes first and the followed user's id second; 1 follows, while the 0
        // in the test above unfollows.
        follow.followUser(fan.getId(), me.getId(), 1);
        view.await("onFollowSuccess");

        NotificationPresenter notices = new NotificationPresenter();
        notices.setVM(view.as(NotificationContract.NotificationView.class), new NotificationModel());
        notices.loadMyNotify(me.getId(), 0, 10);
        List<MyNotificationBean> mine = view.first("showMyNotify");
        // The follow is the new user's only notice, worded with the follower's name.
        assertEquals(1, mine.size());
        assertEquals(fan.getUsername() + " followed you", mine.get(0).getContent());
        notices.loadSystemNotify(0, 10);
        List<NotificationBean> system = view.first("showSystemNotify");
        // System notices take no user id, so they are the same for everyone: two of them, the
        // first about daily tasks.
        assertEquals(2, system.size());
        assertTrue(system.get(0).getContent().startsWith("Daily tasks"));
        result(new NotificationModel().setRead(me.getId()));
    }
}
