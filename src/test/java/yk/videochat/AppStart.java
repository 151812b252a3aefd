package yk.videochat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import app.videochat.utils.UserCacheFile;
import app.videochat.utils.UserUtils;
import rx.Observable;
import rx.Subscriber;
import videochat.server.StandInServer;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;
import yk.videochat.fragment.PersonalTabFragment;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.net.ApiClient;
import yk.videochat.model.WalletActivityModel;
import yk.videochat.pk.R;
import yk.videochat.view.CommentDialog;
import yk.videochat.view.LoginDialog;
import yk.videochat.activity.PremissActivity;

/** The steps the tests share: the app's start as a user would make it, sign-in, waits on the main looper and the stand-in server's answers and records. */
public final class AppStart {

    private AppStart() {
    }

    /** Runs PremissActivity -> LuncherActivity -> MainActivity against the stand-in server. */
    public static MainActivity toMain() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity premiss = Robolectric.buildActivity(PremissActivity.class).setup().get();
        Intent toLuncher = next(app, LuncherActivity.class);
        LuncherActivity luncher = Robolectric.buildActivity(LuncherActivity.class, toLuncher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent toMain = next(app, MainActivity.class);
        // The host binds FileDownloader's service, as Android would for the app's downloads.
        Intent service = new Intent(app, FileDownloadService.SharedMainProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().get().onBind(service));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                    if (tab.getView() != null && filledLists(tab.getView()) == 0 && !(tab instanceof PersonalTabFragment)) {
                        return false;
                    }
                }
                return true;
            }
        });
        return main;
    }

    /** Starts the app on a device that keeps the user signed in, with animations off as in the developer options. */
    public static MainActivity startAs(UserEasyBean me) throws Exception {
        // The feed's endless animators would otherwise keep the looper busy.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        UserCacheFile.saveUserJson(RuntimeEnvironment.getApplication(), new Gson().toJson(me));
        UserUtils.setUser(null);
        return toMain();
    }

    /** Builds and shows the activity the app started next, which must be of the given class. */
    public static <T extends Activity> T open(Class<T> expected) {
        return Robolectric.buildActivity(expected, next(RuntimeEnvironment.getApplication(), expected)).setup().get();
    }

    /** The next activity the app started, which must be of the given class. */
    public static Intent next(Application app, Class<?> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                return intent;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    /** Idles the main looper until the condition holds, or 20 s have passed. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Waits as waitFor does; the test fails, saying what never happened, if the time runs out. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue(what, waitFor(condition));
    }

    /** The value an app model's request emits, delivered on the main looper as in the app; null if it fails. */
    public static <T> T result(Observable<T> observable) {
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
        assertTrue("no answer", waitFor(() -> done[0]));
        return values.isEmpty() ? null : values.get(0);
    }

    /** Starts the stand-in server; it stays up for the other test classes. */
    public static void startServer() {
        try {
            StandInServer.start();
        } catch (IOException e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /** A fresh user, signed in on the server as the login screen does for a phone number. */
    public static UserEasyBean newUser(String mobile) {
        return result(new LoginActivityModel().Login(null, null, null, null, null, 2, null, null, null, mobile, "EG", "dev-" + mobile, -1));
    }

    public static int points(int uid) {
        return result(new WalletActivityModel().getuserInfo(uid)).getPoints();
    }

    /** A name no earlier test used, for users made by this run. */
    public static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Taps the fifth tab of the main screen and returns the personal tab. */
    public static PersonalTabFragment personalTab(MainActivity main) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PersonalTabFragment) main.getSupportFragmentManager().findFragmentByTag("personalTabFragment");
    }

    /** The sign-in screen the host started for a result answers for the given account ("id|name|email|phone|photo"). */
    public static void answerSignIn(Activity host, String account) {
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

    /** Signs in with Facebook from the personal tab's own button as the given account ("id|name|email|phone|photo"). */
    public static PersonalTabFragment signIn(MainActivity main, String account) {
        final PersonalTabFragment tab = personalTab(main);
        tapLabelled(tab.getView().findViewById(R.id.rl_facebook_login));
        answerSignIn(main, account);
        assertTrue("not signed in", waitFor(() -> UserUtils.isLogin(tab.getContext())));
        return tab;
    }

    /** Taps a control after checking that a user sees it and its word or image. */
    public static void tapLabelled(View control) {
        assertTrue("hidden", control.isShown());
        assertTrue("0 px", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue("no word or image", labelled(control));
        control.performClick();
    }

    private static boolean labelled(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof TextView) {
            return !((TextView) view).getText().toString().trim().isEmpty();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && labelled(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen goes to the background and comes back, as when another screen was on top. */
    public static void resume(Activity main) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back closes the screen, as the system then destroys it. */
    public static void closed(Activity screen) {
        screen.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** The phone turns to landscape and back; returns the screen then on show (a re-created one is shown, as the system does). */
    public static <T extends Activity> T turned(org.robolectric.android.controller.ActivityController<T> screen) {
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        return screen.visible().get();
    }

    /** The item view of a list row, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The texts shown by a list's rows. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts(row(list, i), texts);
        }
        return texts;
    }

    /** Lays the view out as on a phone's width. */
    public static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** Types the text into the comment input the app opened last and sends it. */
    public static void write(Activity activity, String words) {
        activity.getFragmentManager().executePendingTransactions();
        CommentDialog input = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof CommentDialog) {
                input = (CommentDialog) f;
            }
        }
        ((EditText) input.getDialog().findViewById(R.id.dialog_comment_content)).setText(words);
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.tapLabelled(input.getDialog().findViewById(R.id.iv_comment_send));
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window the app showed last, laid out; null before any. */
    public static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : layout(window.getContentView());
    }

    /** A tap on the child, as the finger gives it to the parent. */
    public static void tap(View parent, View child) {
        int[] p = new int[2], c = new int[2];
        parent.getLocationOnScreen(p);
        child.getLocationOnScreen(c);
        float x = c[0] - p[0] + child.getWidth() / 2f, y = c[1] - p[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The post as the server has it now. */
    public static VideoEntity fetchPost(String pid) {
        Map<String, Object> q = new HashMap<>();
        q.put("pid", pid);
        return result(ApiClient.getInstance().apiService.getVideoById(q).map(r -> r.getData()));
    }

    /** The user's posts as the server lists them. */
    public static List<VideoEntity> posts(int uid) {
        Map<String, Object> q = new HashMap<>();
        q.put("uid", uid);
        q.put("page", 0);
        q.put("pagesize", 10);
        return result(ApiClient.getInstance().apiService.getLittleVideoList(q).map(r -> r.getData()));
    }

    /** Another user, signed up on the server as that user's own device would (Facebook login). */
    public static UserEasyBean otherUser(String name) {
        return result(new LoginActivityModel().Login(unique("fb-"), name, null, null, null, 1, null, null, null, null, "EG", unique("dev-"), -1));
    }

    /** The login dialog the host showed last. */
    public static LoginDialog loginDialog(Activity host) {
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) host.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no login dialog", dialog);
        return dialog;
    }

    /** Taps Facebook in the login dialog the host showed and signs in as the given account ("id|name|email|phone|photo"). */
    public static void signInFromDialog(final Activity host, String account) {
        loginDialog(host).getDialog().findViewById(R.id.bt_facebook_login).performClick();
        answerSignIn(host, account);
        waitUntil("not signed in", () -> UserUtils.isLogin(host));
    }

    /** A field of the stand-in server's backend (its records), read as the server holds it. */
    public static Object server(String field) {
        try {
            Field backend = StandInServer.class.getDeclaredField("backend");
            backend.setAccessible(true);
            return field(backend.get(null), field);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The number of lists in the tree that hold items. */
    public static int filledLists(View view) {
        int count = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0
                || view instanceof AdapterView && ((AdapterView) view).getCount() > 0 ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += filledLists(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** The texts of the visible text views in the tree, in order. */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
