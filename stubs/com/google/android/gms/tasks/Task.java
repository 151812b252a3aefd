/** Stand-in for the Google Play services Task: a finished call holding its result or its exception. */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** The result, or the failure when it is of the given type; another failure is thrown wrapped. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
