/*
 * Runs point earning and spending end to end: each test makes a new user on the server that setUp
 * starts, then calls presenter methods or, through AppStart.result, models directly. It reads each
 * outcome from the Recorder, whose first and await block until the named view callback arrives and
 * then consume it. The presenters held in fields and the ones made inside tests all report to this
 * one Recorder. Callbacks are therefore told apart only by method name, and each first(...) takes
 * the earliest unconsumed callback of that name.
 */
package yk.videochat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static yk.videochat.AppStart.newUser;
import static yk.videochat.AppStart.points;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.startServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.contract.DailyTaskContract;
import yk.videochat.contract.IncomeContract;
import yk.videochat.contract.LittleVideoContract;
import yk.videochat.contract.LotteryContract;
import yk.videochat.contract.SignInContract;
import yk.videochat.contract.TaskPublishContract;
import yk.videochat.model.DailyTaskModel;
import yk.videochat.model.DouyinModel;
import yk.videochat.model.FirstModel;
import yk.videochat.model.LuckPanModel;
import yk.videochat.model.SignListModel;
import yk.videochat.model.WalletActivityModel;
import yk.videochat.net.ServerTestSupport.Recorder;
import yk.videochat.presenter.GiftPresenter;
import yk.videochat.presenter.LotteryPresenter;
import yk.videochat.presenter.SigninPresenter;
import yk.videochat.presenter.TaskPresenter;
import yk.videochat.presenter.TaskPresenter2;
import yk.videochat.presenter.WalletPresenter;

/** Points, gifts, lottery, exchange and pay against the stand-in server, through the screens' presenters. */
@RunWith(RobolectricTestRunner.class)
public class PointsApiTest {

    /**
     * User id that receives the gifts used to drain points in the last test; UserApiTest expects
     * id 3 to be the user named lina.
     */
    private static final int LINA = 3;
    private final Recorder view = new Recorder();
    private final GiftPresenter player = new GiftPresenter();
    private final LotteryPresenter lottery = new LotteryPresenter();
    private final WalletPresenter wallet = new WalletPresenter();

    @Before
    public void setUp() {
        startServer();
        // Each presenter gets the Recorder cast to its own contract's view interface, so every
        // callback it makes is logged instead of drawn on a screen.
        player.setVM(view.as(LittleVideoContract.LittleVideoView.class), new DouyinModel());
        lottery.setVM(view.as(LotteryContract.LotteryView.class), new LuckPanModel());
        wallet.setVM(view.as(IncomeContract.IncomeView.class), new WalletActivityModel());
    }

    @Test
    public void dailyTasksSignInAndPointFlow() {
        // A number no other test uses, so this account starts fresh; the empty finish list
        // asserted below relies on that.
        int me = newUser("+2010201").getId();
        TaskPresenter tasks = new TaskPresenter();
        tasks.setVM(view.as(DailyTaskContract.DailyTaskView.class), new DailyTaskModel());
        tasks.getDailyTask(me);
        TaskEntity today = view.first("showDailyTask");
        assertTrue(today.getFinish().isEmpty());

        SigninPresenter signIn = new SigninPresenter();
        signIn.setVM(view.as(SignInContract.SignInView.class), new SignListModel());
        signIn.loadSignList(me);
        assertEquals(Integer.valueOf(0), view.first("showSignListData"));
        TaskPresenter2 publish = new TaskPresenter2();
        publish.setVM(view.as(TaskPublishContract.TaskPublishView.class), new FirstModel());
        publish.publishTask(me, 7);
        TaskBean published = view.first("showTaskResult");
        assertEquals(1, published.getFinishnum());
        player.watchAdForPoint(me);
        assertEquals(Integer.valueOf(5), view.first("showGiftCount"));
        tasks.getDailyTask(me);
        // After the sign-list, publish and ad steps above, three finished tasks are expected,
        // against none at the start.
        assertEquals(3, view.<TaskEntity>first("showDailyTask").getFinish().size());
        // Two tasks are full (the ad task takes five ads): the first box (three) stays shut and credits nothing.
        assertEquals(Integer.valueOf(0), result(new DailyTaskModel().finishOneThirdTask(me, 3)));

        wallet.getIncomeList(me, 0);
        List<PointFlow> flow = view.first("showIncomeList");
        // One entry per credited step; index 0 is the ad, the last step taken, so the list is
        // expected newest first.
        assertEquals(3, flow.size());
        assertEquals("Watch an ad", flow.get(0).getName());
        wallet.getUserInfo(me);
        // The type witness on first is needed here: without it T is inferred as Object and
        // getPoints does not compile. The expected total is 1 + 10 + 5 = 16.
        assertEquals(1 + 10 + 5, view.<UserEasyBean>first("showUserInfo").getPoints());
    }

    @Test
    public void giftsLeaderboardAndLuckyDraw() {
        UserEasyBean fan = newUser("+2010202"), star = newUser("+2010203");
        // The fan signs in through the model before spending anything; the rose below is asserted
        // to cost 1 point.
        result(new SignListModel().signList(fan.getId()));
        player.loadGiftList(0);
        GiftBean rose = view.<List<GiftBean>>first("showGiftList").get(0);
        assertEquals(1, rose.getPoint());
        // The rose is passed both as its id and as the bean.
        player.sendGift(fan.getId(), star.getId(), rose.getId(), rose);
        // await returns the callback's whole argument array, and argument 0 must be Boolean.TRUE.
        assertEquals(Boolean.TRUE, view.await("showGiftResult")[0]);
        player.loadGiftOrderList(star.getId());
        // In the receiver's gift ranking the fan is expected on top, with the rose's 1 point as
        // the total.
        GiftOrderBean top = view.<List<GiftOrderBean>>first("showGiftOrders").get(0);
        assertEquals(fan.getUsername(), top.getUsername());
        assertEquals(1, top.getPoint());

        lottery.loadFreeCount(fan.getId());
        // A user who has not drawn yet is expected to have one free draw.
        assertEquals(Integer.valueOf(1), view.first("showFreeCount"));
        lottery.drawLottery(fan.getId(), fan.getUsername());
        // The prize is left to chance, so only the presence of a message is checked.
        assertNotNull(view.<LuckData>first("showLotteryResult").getMsg());
        lottery.loadWinnerList();
        // Whatever the draw gave, the fan is expected at the head of the winners list.
        assertEquals(fan.getUsername(), view.<List<LotteryLog>>first("showWinnerList").get(0).getUsername());
    }

    @Test
    public void luckyDrawWithoutEnoughPointsGivesNoResult() {
        UserEasyBean me = newUser("+2010205");
        lottery.drawLottery(me.getId(), me.getUsername());
        // The free draw answers with a result, unlike the paid draw at the end.
        assertNotNull(view.first("showLotteryResult"));
        // The free draw may win points: give them away (largest gifts first) until a draw (20) is not affordable.
        int[] costs = {500, 300, 100, 50, 20};
        // p is reread from the server after each gift, and the loop stops once fewer than 20
        // points are left.
        for (int p = points(me.getId()), g = 0; p >= 20; p = points(me.getId())) {
            while (costs[g] > p) g++;
            assertTrue(result(new DouyinModel().sendGift(me.getId(), LINA, 8 - g)));
        }
        lottery.drawLottery(me.getId(), me.getUsername());
        // With under 20 points the draw must answer with null rather than an error tip, which
        // await would turn into a failure.
        assertNull(view.await("showLotteryResult")[0]);
    }
}
