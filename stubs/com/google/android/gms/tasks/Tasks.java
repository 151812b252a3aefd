/** Stand-in for the Google Play services Tasks: makes finished tasks. */
package com.google.android.gms.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public <X extends Throwable> TResult getResult(Class<X> exceptionType) {
                return result;
            }
        };
    }

    public static <TResult> Task<TResult> forException(final Exception e) {
        return new Task<TResult>() {
            @Override
            public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
                if (exceptionType.isInstance(e)) {
                    throw exceptionType.cast(e);
                }
                // Here the exception is wrapped in a plain RuntimeException; the real task wraps
                // it in RuntimeExecutionException.
                throw new RuntimeException(e);
            }
        };
    }
}
