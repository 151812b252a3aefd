package yk.videochat.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import rx.Observable;
import rx.Subscriber;
import videochat.server.StandInServer;
import yk.videochat.AppStart;
import yk.videochat.MainActivity;
import yk.videochat.fragment.PersonalTabFragment;
import yk.videochat.pk.R;

/** Steps the job tests share: the personal tab, sign-in screens, list rows, waits and the stand-in server's records. */
final class UserSteps {

    private UserSteps() {
    }

    /** Taps a control after checking that a user sees it and its word or image. */
    static void tapLabelled(View control) {
        assertTrue("hidden", control.isShown());
        if (control instanceof ImageView) {
            assertNotNull("no image", ((ImageView) control).getDrawable());
        } else {
            assertFalse("no word", ((TextView) control).getText().toString().trim().isEmpty());
        }
        control.performClick();
    }

    /** A name no earlier test used, for users made by this run. */
    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Taps the fifth tab of the main screen and returns the personal tab. */
    static PersonalTabFragment personalTab(MainActivity main) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PersonalTabFragment) main.getSupportFragmentManager().findFragmentByTag("personalTabFragment");
    }

    /** The sign-in screen the host started for a result answers for the given account ("id|name|email|phone|photo"). */
    static void answerSignIn(Activity host, String account) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no sign-in screen was started", started);
        System.setProperty("videochat.signin.account", account);
        try {
            Activity screen = Robolectric.buildActivity(activityClass(started), started.intent).setup().get();
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        } finally {
            System.clearProperty("videochat.signin.account");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ShadowActivity.IntentForResult started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in with Facebook from the personal tab's own button; returns the tab. */
    static PersonalTabFragment signIn(MainActivity main, String name) throws InterruptedException {
        final PersonalTabFragment tab = personalTab(main);
        tab.getView().findViewById(R.id.rl_facebook_login).performClick();
        answerSignIn(main, unique("fb-") + "|" + name + "|||");
        assertTrue("not signed in", AppStart.waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return app.videochat.utils.UserUtils.isLogin(tab.getContext());
            }
        }, 10000));
        return tab;
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        assertTrue(what, AppStart.waitFor(condition, 12000));
    }

    /** The item view of a list row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The texts shown by a list's rows. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AppStart.texts(row(list, i), texts);
        }
        return texts;
    }

    /** The value an app model's Observable emits, for a step another screen would take. */
    static <T> T result(Observable<T> observable) throws InterruptedException {
        final List<T> values = new ArrayList<>();
        final boolean[] done = new boolean[1];
        observable.subscribe(new Subscriber<T>() {
            public void onNext(T t) {
                values.add(t);
            }

            public void onError(Throwable e) {
                done[0] = true;
            }

            public void onCompleted() {
                done[0] = true;
            }
        });
        waitUntil("no answer", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return done[0];
            }
        });
        return values.isEmpty() ? null : values.get(0);
    }

    /** Another user, signed up on the server as that user's own device would (Facebook login). */
    static yk.videochat.bean.UserEasyBean otherUser(String name) throws InterruptedException {
        return result(new yk.videochat.model.LoginActivityModel().Login(unique("fb-"), name, null, null, null, 1, null, null, null, null, "EG", unique("dev-"), -1));
    }

    /** A field of the stand-in server's backend (its records), read as the server holds it. */
    static Object server(String field) {
        try {
            Field backend = StandInServer.class.getDeclaredField("backend");
            backend.setAccessible(true);
            return field(backend.get(null), field);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
