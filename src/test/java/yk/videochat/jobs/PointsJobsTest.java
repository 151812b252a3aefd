/*
 * Robolectric tests that drive the app's points screens (wallet, recharge, exchange, daily tasks
 * and lucky wheel) against the server reached through AppStart. Each test signs a user in, opens
 * screens by tapping, and waits for shown text, row counts or toasts. It then checks the server's
 * side through points(), server() and field(). Server-side shortcuts such as doTask and paySuccess
 * set up balances without going through the screens. The helpers at the end build BooleanSupplier
 * conditions for waitUntil, and awaitOrder scans the server's orders map under its lock.
 */
package yk.videochat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yk.videochat.AppStart.points;
import static yk.videochat.AppStart.result;
import static yk.videochat.AppStart.row;
import static yk.videochat.AppStart.rowTexts;
import static yk.videochat.AppStart.server;
import static yk.videochat.AppStart.text;
import static yk.videochat.AppStart.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.videochat.utils.UserUtils;
import util.IabHelper;
import util.Purchase;
import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.activity.ExchangeActivity;
import yk.videochat.activity.mine.DailyTaskActivity;
import yk.videochat.activity.mine.EditProfileActivity;
import yk.videochat.activity.mine.LuckPanActivity;
import yk.videochat.activity.mine.RechargeActivity;
import yk.videochat.activity.mine.WalletActivity;
import yk.videochat.fragment.PersonalTabFragment;
import yk.videochat.model.DailyTaskModel;
import yk.videochat.model.RechargeModel;
import yk.videochat.pk.R;
import yk.videochat.view.LuckySpinDialog;

/** Point jobs: wallet, recharge, exchange, daily tasks, lucky wheel. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /** The wallet shows the user's points and the record of how they were earned. */
    @Test
    public void walletShowsBalanceAndHistory() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = AppStart.signIn(main, "fb-wafa|Wafa");
        int id = UserUtils.getUser(main).getId();
        // The task is done on the server before the wallet opens, so the wallet's first load
        // already shows it: 10 points and a "+10" row, meaning this one task is the whole balance.
        result(new DailyTaskModel().doTask(id, 7));
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        WalletActivity wallet = AppStart.open(WalletActivity.class);
        // dot_num is formatted with 10, so the label must match the app's own formatting exactly,
        // not just contain the number.
        waitForText(wallet, R.id.tv_dot_num, wallet.getString(R.string.dot_num, 10));
        assertEquals(wallet.getString(R.string.wallet), ((TextView) wallet.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView history = (RecyclerView) wallet.findViewById(R.id.recyclerView);
        // waitForRows waits for at least one row, then requires exactly one, so a doubled history
        // entry fails here.
        waitForRows(history, 1);
        List<String> texts = rowTexts(history);
        assertTrue(texts.toString(), texts.contains("Publish a video") && texts.contains("+10"));
    }

    /** An unpaid purchase credits nothing; a paid one is credited once, and the wallet shows it. */
    @Test
    public void rechargeCreditsOnlyPaidPurchaseOnce() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = AppStart.signIn(main, "fb-rana|Rana");
        int id = UserUtils.getUser(main).getId();
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        WalletActivity wallet = AppStart.open(WalletActivity.class);
        AppStart.tapLabelled(wallet.findViewById(R.id.tv_bt_get_dot));
        // The intent that started recharge for a result is captured now so that receiveResult
        // below can answer that same request when recharge closes.
        Intent toRecharge = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        RechargeActivity recharge = AppStart.open(RechargeActivity.class);
        RecyclerView prices = (RecyclerView) recharge.findViewById(R.id.recyclerView);
        // Four price rows are expected; the first offers "100 points" for "0.99", and both taps
        // below use that row.
        waitForRows(prices, 4);
        assertTrue(rowTexts(prices).containsAll(java.util.Arrays.asList("100 points", "0.99")));

        // No test purchase is set before this tap, so the order it creates must stay unpaid.
        AppStart.tapLabelled(row(prices, 0).findViewById(R.id.ll_recharge));
        // awaitOrder does not run the main looper, so the app's callbacks only run at the idle two
        // lines down.
        Object unpaid = awaitOrder(id, 1);
        // The sleep gives background work time to finish; the idle then delivers its main-thread
        // callbacks, so a wrong credit would show up in the two checks that follow.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pending", AppStart.field(unpaid, "state"));
        assertEquals(0, points(id));

        AppStart.tapLabelled(row(prices, 0).findViewById(R.id.ll_recharge));
        Object order = awaitOrder(id, 2);
        // The purchase carries the second order's id as its payload, which ties the payment to
        // that order and not to the pending first one.
        final Purchase paid = purchase((String) AppStart.field(order, "id"), "points_100");
        IabHelper.setTestPurchase(paid);
        // Crediting is checked on the server: the balance must reach exactly 100.
        waitUntil("not credited", credited(id, 100));

        recharge.finish();
        // RESULT_CANCELED still returns control to the wallet, which must reload and show 100
        // without a pull to refresh.
        shadowOf(wallet).receiveResult(toRecharge, Activity.RESULT_CANCELED, null);
        waitForText(wallet, R.id.tv_dot_num, wallet.getString(R.string.dot_num, 100));

        // The same purchase owned again (reported twice) is consumed at the next visit but credits nothing more.
        IabHelper.setTestPurchase(paid);
        AppStart.tapLabelled(wallet.findViewById(R.id.tv_bt_get_dot));
        AppStart.open(RechargeActivity.class);
        // This gives the app the chance to credit the same purchase a second time, to 200; the
        // assertion after it requires the balance to stay at 100.
        AppStart.waitFor(credited(id, 200));
        assertEquals(100, points(id));
    }

    /** Exchange lists the goods; without enough points it refuses, with them it takes the points; the wallet's refresh shows the rest. */
    @Test
    public void exchangeTakesPointsOnlyWhenEnough() throws Exception {
        MainActivity main = AppStart.toMain();
        PersonalTabFragment tab = AppStart.signIn(main, "fb-eman|Eman");
        int id = UserUtils.getUser(main).getId();
        AppStart.tapLabelled(tab.getView().findViewById(R.id.ll_wallet));
        WalletActivity wallet = AppStart.open(WalletActivity.class);
        AppStart.tapLabelled(wallet.findViewById(R.id.rl_gift_view));
        ExchangeActivity exchange = AppStart.open(ExchangeActivity.class);
        RecyclerView goods = (RecyclerView) exchange.findViewById(R.id.recyclerView_product);
        // Three goods rows are expected; the first is "1 USD" for 1000 points.
        waitForRows(goods, 3);
        assertTrue(rowTexts(goods).containsAll(java.util.Arrays.asList("1 USD", "1000")));

        // The balance is 0 here, below the first item's 1000, so the exchange must be refused and
        // no points taken.
        row(goods, 0).findViewById(R.id.tv_exchange).performClick();
        waitForToast(exchange.getString(R.string.not_have_enought_point));
        assertEquals(0, points(id));

        String order = result(new RechargeModel().payOrder(id, "points_1200"));
        // The paid order credits 1200 points, so the same exchange now succeeds: 1200 − 1000 = 200
        // left.
        result(new RechargeModel().paySuccess(id, "0", "GPA.1", "1", order, "yk.videochat.pk", "points_1200"));
        row(goods, 0).findViewById(R.id.tv_exchange).performClick();
        waitForToast(exchange.getString(R.string.exchange_success));
        assertEquals(200, points(id));
        // Back in the wallet, a pull to refresh shows the points left.
        wallet.onRefresh();
        waitForText(wallet, R.id.tv_dot_num, wallet.getString(R.string.dot_num, 200));
    }

    /** Jobs 36 and 34: the day's first start signs the user in; daily tasks show each task's progress, also of the actions
     *  the server counts itself; with three done the first reward box pays out its points. */
    @Test
    public void dailyTasksShowProgressAndPayTheFirstBox() throws Exception {
        // The first start only signs in to learn the user's id; tasks 7 and 8 are then done on the
        // server before the day's real start below.
        int id = UserUtils.getUser(AppStart.signIn(AppStart.toMain(), "fb-dina|Dina").getContext()).getId();
        for (int task : new int[]{7, 8}) {
            result(new DailyTaskModel().doTask(id, task));
        }
        MainActivity main = AppStart.toMain();
        // The start shows a dialog fragment tagged "dialog" whose luck-spin image must have
        // loaded.
        assertNotNull(((android.widget.ImageView) ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.iv_luck_spin)).getDrawable());
        // Tapping sign-in on the sign-in dialog is expected to lead on to the wallet, which the
        // next line opens.
        AppStart.tapLabelled(((yk.videochat.view.SigninDialog) main.getFragmentManager().findFragmentByTag("signin")).getDialog().findViewById(R.id.tv_sign_in));
        AppStart.open(WalletActivity.class);
        // A look, a like, a share, a comment, a follow, a collect and a gift, as the other screens send them; a look and
        // a share carry the author, not the viewer, and count no task.
        yk.videochat.model.DouyinModel douyin = new yk.videochat.model.DouyinModel();
        result(douyin.startLook(id, "1"));
        result(douyin.priaseVideo(id, "1", 0, 1, 1));
        result(douyin.addShareVideo(id, "1"));
        result(douyin.comment("1", null, "Nice", id, "Dina", null, 0));
        result(douyin.followPeople(id, 2, 1));
        result(new yk.videochat.model.LittleVideoFragmentModel().collectVideo(id, "1", 0, 1));
        result(douyin.sendGift(id, 2, 1));
        AppStart.tapLabelled(AppStart.personalTab(main).getView().findViewById(R.id.ll_dailytask));
        DailyTaskActivity daily = AppStart.open(DailyTaskActivity.class);
        RecyclerView tasks = (RecyclerView) daily.findViewById(R.id.recyclerView_task);
        // Nine task rows are expected; progress[i] below gives the label for row i in list order.
        waitForRows(tasks, 9);
        String[] progress = {daily.getString(R.string.signed), daily.getString(R.string.finish), "1/5", "0/5", "1/3", "1/3", daily.getString(R.string.finish), daily.getString(R.string.finish), "1/3"};
        for (int i = 0; i < progress.length; i++) {
            assertEquals(progress[i], text(row(tasks, i), R.id.tv_task_progress));
        }
        // A finished task's white label has a coloured background to read on.
        TextView signed = (TextView) row(tasks, 0).findViewById(R.id.tv_task_progress);
        // The finished label's colour must differ from its own background colour, or the text
        // would not be readable.
        assertTrue(signed.getBackground() instanceof ColorDrawable && ((ColorDrawable) signed.getBackground()).getColor() != signed.getCurrentTextColor());
        // A finished task's bar is full at 100.
        assertEquals(100, ((ProgressBar) row(tasks, 0).findViewById(R.id.progressBar)).getProgress());

        View box1 = daily.findViewById(R.id.box1);
        // With this progress only the first reward box can be claimed; the second stays locked.
        assertTrue(box1.isClickable());
        assertFalse(daily.findViewById(R.id.box2).isClickable());
        int before = points(id);
        box1.performClick();
        // The toast joins the get_lottery text with the reward of 5, and the balance must grow by
        // exactly that amount.
        waitForToast(daily.getString(R.string.get_lottery) + " 5");
        assertEquals(before + 5, points(id));
        // A second claim made directly on the server returns 0 and adds nothing, so the box pays
        // out only once.
        assertEquals(Integer.valueOf(0), result(new DailyTaskModel().finishOneThirdTask(id, 3)));
        assertEquals(before + 5, points(id));

        // The list's ad, watched to the end, counts task 4; the reloaded list counts its finished tasks afresh.
        AppStart.tapLabelled(row(tasks, 3).findViewById(R.id.tv_task_progress));
        // Row 3 is the ad task; it goes from "0/5" to "1/5" once the ad is watched.
        waitUntil("ad not counted", () -> "1/5".equals(text(row(tasks, 3), R.id.tv_task_progress)));
        // One more finished step is not enough to unlock the second box.
        assertFalse(daily.findViewById(R.id.box2).isClickable());
        // Opened again, daily tasks count the ad watched there on that screen.
        daily.finish();
        AppStart.tapLabelled(AppStart.personalTab(main).getView().findViewById(R.id.ll_dailytask));
        RecyclerView again = (RecyclerView) AppStart.open(DailyTaskActivity.class).findViewById(R.id.recyclerView_task);
        waitForRows(again, 9);
        AppStart.tapLabelled(row(again, 3).findViewById(R.id.tv_task_progress));
        // The count carries over from the earlier screen: the second ad makes it "2/5", not "1/5".
        waitUntil("ad not counted on the second screen", () -> "2/5".equals(text(row(again, 3), R.id.tv_task_progress)));
    }

    /** The wheel asks for a full profile first, then gives a free spin, then spends points; winners are recorded; Play again on the result dialog restored with a re-created wheel draws again; a turn of the phone mid-spin keeps the spin. */
    @Test
    public void luckyWheelSpinsFreeThenForPoints() throws Exception {
        MainActivity main = AppStart.toMain();
        AppStart.signIn(main, "fb-lamis|Lamis");
        final int id = UserUtils.getUser(main).getId();
        main.findViewById(R.id.fab).performClick();
        // The wheel is built through a controller, not opened directly, so the test can later
        // recreate it and change its configuration.
        ActivityController<LuckPanActivity> shown = Robolectric.buildActivity(LuckPanActivity.class,
                AppStart.next(main.getApplication(), LuckPanActivity.class)).setup();
        final LuckPanActivity wheel = shown.get();
        // A new user starts with one free spin.
        waitForText(wheel, R.id.tv_free_count, wheel.getString(R.string.free_lucky_count, 1));

        wheel.findViewById(R.id.go).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // With the profile incomplete, "go" shows a tips dialog instead of spinning; its right
        // button leads to profile editing.
        tips.findViewById(R.id.btn_right).performClick();
        EditProfileActivity edit = AppStart.open(EditProfileActivity.class);
        // Profile editing opened from the wheel hides the logout button.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_logout).getVisibility());
        ((EditText) edit.findViewById(R.id.et_email)).setText("lamis@example.com");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("+201055500011");
        edit.findViewById(R.id.btn_save).performClick();
        // The save is confirmed through the stored user, which the wheel also reads, so the next
        // spin sees a complete profile.
        waitUntil("profile not saved", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return "+201055500011".equals(UserUtils.getUser(wheel).getMobile());
            }
        });

        // The server's list is held live, so its size grows as draws are recorded and before marks
        // the starting point.
        final List<?> winners = (List<?>) server("winners");
        final int before = winners.size();
        wheel.findViewById(R.id.go).performClick();
        waitForText(wheel, R.id.tv_free_count, wheel.getString(R.string.free_lucky_count, 0));
        waitUntil("no draw", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return winners.size() == before + 1;
            }
        });
        assertEquals("Lamis", AppStart.field(winners.get(winners.size() - 1), "username"));
        waitUntil("no result dialog", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Each poll advances the main looper by one second, so the spin animation can run
                // until the result dialog is added.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return wheel.getFragmentManager().findFragmentByTag("dialog") != null;
            }
        });

        // The wheel re-created with the result shown: Play again on the restored dialog draws on the new wheel.
        shown.recreate();
        final LuckPanActivity turned = shown.get();
        waitForText(turned, R.id.tv_free_count, turned.getString(R.string.free_lucky_count, 0));
        result(new DailyTaskModel().doTask(id, 7));
        // These tasks give the user points for the paid draw, which costs 20 as checked below.
        result(new DailyTaskModel().doTask(id, 8));
        ((LuckySpinDialog) turned.getFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.tv_buy).performClick();
        waitUntil("no paid draw", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return winners.size() == before + 2;
            }
        });
        // With no free spins left, the counter shows the no-chance text.
        assertTrue(turned.getString(R.string.lottery_no_chance).contentEquals(((TextView) turned.findViewById(R.id.tv_free_count)).getText()));
        Object spent = null;
        // The loop keeps the last flow for this user named "Lucky draw", which is the paid draw's
        // record.
        for (Object flow : (List<?>) server("flows")) {
            if (Integer.valueOf(id).equals(AppStart.field(flow, "uid")) && "Lucky draw".equals(AppStart.field(flow, "name"))) {
                spent = flow;
            }
        }
        assertNotNull("no points spent", spent);
        // The draw costs 20 points and its flow is stored with type 1.
        assertEquals(20, AppStart.field(spent, "point"));
        assertEquals(1, AppStart.field(spent, "type"));
        // A turn of the phone while the paid spin turns: the wheel keeps the spin and shows its result 7 s on.
        LuckPanActivity upright = AppStart.turned(shown);
        // Eight seconds passes the result's 7 s delay, so the dialog must exist on the activity
        // after the turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotNull("paid spin's result", upright.getFragmentManager().findFragmentByTag("dialog"));
        RuntimeEnvironment.setQualifiers("+land"); // in landscape the prize and both buttons stay in sight, the ad below them
        // The landscape qualifier set above only takes effect with this configuration change.
        shown.configurationChange();
        View window = ((LuckySpinDialog) upright.getFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        // Idling lets the dialog lay out again before its views are measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (int line : new int[]{R.id.tv_lottery, R.id.tv_buy, R.id.tv_cancle}) {
            int[] at = new int[2];
            window.findViewById(line).getLocationOnScreen(at);
            // Each view's bottom edge, its top on screen plus its height, must fit within the
            // display height.
            assertTrue("off the screen", at[1] + window.findViewById(line).getHeight() <= upright.getResources().getDisplayMetrics().heightPixels);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static BooleanSupplier credited(final int id, final int points) {
        // The balance must match exactly; going past the expected value fails too.
        return new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return points(id) == points;
            }
        };
    }

    /** Waits, without running the app's main thread, until the server holds the user's n-th order. */
    private static Object awaitOrder(int id, int n) throws InterruptedException {
        // Ten-second deadline, measured in wall-clock time because the main looper is not run
        // here.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Object last = null;
            int count = 0;
            // Locking the same object the server uses keeps the map from changing while its values
            // are scanned.
            synchronized (AppStart.server("orders")) {
                for (Object o : ((Map<?, ?>) server("orders")).values()) {
                    if (Integer.valueOf(id).equals(AppStart.field(o, "uid"))) {
                        last = o;
                        count++;
                    }
                }
            }
            // Exactly n orders must exist; with more, the loop keeps waiting until the deadline.
            // last is simply the final match that the iteration meets.
            if (count == n) {
                return last;
            }
            // A short sleep between scans lets the server's thread make progress.
            Thread.sleep(20);
        }
        throw new AssertionError("no order " + n);
    }

    /** The purchase Google Play reports for a paid order: the order id rides as the developer payload. */
    private static Purchase purchase(String orderId, String sku) throws Exception {
        // The JSON gives the order id with a "GPA." prefix, the order id again as the developer
        // payload, and a token built from it; the signature is a fixed string.
        return new Purchase("{\"orderId\":\"GPA." + orderId + "\",\"packageName\":\"yk.videochat.pk\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"developerPayload\":\"" + orderId
                + "\",\"purchaseToken\":\"token-" + orderId + "\"}", "signature");
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws InterruptedException {
        waitUntil("never shown: " + text, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // contentEquals compares against any CharSequence the view holds, including styled
                // text.
                return text.contentEquals(((TextView) activity.findViewById(id)).getText());
            }
        });
    }

    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        waitUntil("list has not " + rows + " rows", rowsAtLeast(list, rows));
        // The wait only needs at least `rows` rows; this then requires exactly that many, so extra
        // rows fail.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private static BooleanSupplier rowsAtLeast(final RecyclerView list, final int rows) {
        return new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The adapter can still be null before the screen sets it, and that counts as not
                // ready.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= rows;
            }
        };
    }

    private static void waitForToast(final String text) throws InterruptedException {
        waitUntil("no toast: " + text, new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // Only the latest toast is compared, so an earlier toast with the right text does
                // not satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
