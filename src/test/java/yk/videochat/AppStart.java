package yk.videochat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import videochat.server.StandInServer;
import yk.videochat.activity.PremissActivity;

/** Drives the app's start as a user would: permission granted, launcher, then the main screen. */
public final class AppStart {

    private AppStart() {
    }

    /** Runs PremissActivity -> LuncherActivity -> MainActivity against the stand-in server. */
    public static MainActivity toMain() throws Exception {
        StandInServer.start();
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
                    if (tab.getView() != null && filledLists(tab.getView()) == 0 && !(tab instanceof yk.videochat.fragment.PersonalTabFragment)) {
                        return false;
                    }
                }
                return true;
            }
        }, 20000);
        return main;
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

    /** Idles the main looper until the condition holds, or the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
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
