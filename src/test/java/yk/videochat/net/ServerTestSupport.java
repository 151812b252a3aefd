package yk.videochat.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import videochat.server.StandInServer;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.model.LoginActivityModel;
import yk.videochat.model.WalletActivityModel;

/** Shared by the API tests: the stand-in server, recording views and waits for results on the paused main looper. */
final class ServerTestSupport {

    private static final long TIMEOUT_MS = 10000;

    private ServerTestSupport() {
    }

    /** Starts the stand-in server; it stays up for the other test classes. */
    static void startServer() {
        try {
            StandInServer.start();
        } catch (IOException e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /** Runs the main looper until done() holds, failing after the timeout. */
    private static void loopUntil(String what, Done done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.done()) return;
            if (System.currentTimeMillis() > end) fail("no " + what + " within " + TIMEOUT_MS + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private interface Done {
        boolean done();
    }

    /** The value a model's Observable emits (subscribed as the presenters do, observed on the main thread). */
    static <T> T result(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        final Throwable[] error = new Throwable[1];
        final boolean[] finished = new boolean[1];
        observable.subscribe(new Subscriber<T>() {
            public void onNext(T t) {
                values.add(t);
            }

            public void onError(Throwable e) {
                error[0] = e;
                finished[0] = true;
            }

            public void onCompleted() {
                finished[0] = true;
            }
        });
        loopUntil("result", new Done() {
            public boolean done() {
                return finished[0];
            }
        });
        if (error[0] != null) throw new AssertionError("request failed", error[0]);
        return values.get(0);
    }

    /** A fresh user, logged in as the login screen does for a phone number. */
    static UserEasyBean newUser(String mobile) {
        return result(new LoginActivityModel().Login(null, null, null, null, null, 2, null, null, null, mobile, "EG", "dev-" + mobile, -1));
    }

    static int points(int uid) {
        return result(new WalletActivityModel().getuserInfo(uid)).getPoints();
    }

    /** A view of any contract: records each callback with its arguments. */
    static final class Recorder implements InvocationHandler {
        private final List<String> names = new ArrayList<>();
        private final List<Object[]> args = new ArrayList<>();

        <V> V as(Class<V> view) {
            return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "Recorder";
            }
            names.add(method.getName());
            args.add(a == null ? new Object[0] : a);
            return null;
        }

        /** Waits for the callback and takes its arguments; an error tip instead fails the test. */
        Object[] await(final String callback) {
            loopUntil(callback, new Done() {
                public boolean done() {
                    int error = names.indexOf("showErrorTip");
                    if (error >= 0) fail("showErrorTip(" + args.get(error)[0] + ") instead of " + callback);
                    return names.contains(callback);
                }
            });
            int i = names.indexOf(callback);
            names.remove(i);
            return args.remove(i);
        }

        /** The first argument of the awaited callback. */
        @SuppressWarnings("unchecked")
        <T> T first(String callback) {
            return (T) await(callback)[0];
        }
    }
}
