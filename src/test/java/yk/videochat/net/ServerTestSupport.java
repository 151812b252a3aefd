/*
 * Gives the API tests a recording view: Recorder implements any contract's view interface through
 * a dynamic proxy and logs every callback's name and arguments. A test can then block until a
 * named callback has arrived and take it. Each await removes one entry, the earliest of that name,
 * so repeated callbacks are consumed in order.
 */
package yk.videochat.net;

import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import yk.videochat.AppStart;

/** Shared by the API tests: a view that records the presenters' callbacks. */
final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /** A view of any contract: records each callback with its arguments. */
    static final class Recorder implements InvocationHandler {
        private final List<String> names = new ArrayList<>();
        /**
         * Parallel to names: entry i holds the arguments of callback i, so both lists are only
         * ever removed from at the same index.
         */
        private final List<Object[]> args = new ArrayList<>();

        <V> V as(Class<V> view) {
            return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            if (method.getDeclaringClass() == Object.class) {
                // Object's own methods are answered here and never logged: equals is identity,
                // hashCode is 0 and toString is "Recorder".
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "Recorder";
            }
            names.add(method.getName());
            // A no-argument callback is stored as an empty array, so first(...) on it throws
            // ArrayIndexOutOfBoundsException.
            args.add(a == null ? new Object[0] : a);
            return null;
        }

        /** Waits for the callback and takes its arguments; an error tip instead fails the test. */
        Object[] await(final String callback) {
            AppStart.waitUntil("no " + callback, () -> {
                int error = names.indexOf("showErrorTip");
                // An error tip is never removed, so once logged it fails every later await in the
                // test, even one whose callback also arrived.
                if (error >= 0) fail("showErrorTip(" + args.get(error)[0] + ") instead of " + callback);
                return names.contains(callback);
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
