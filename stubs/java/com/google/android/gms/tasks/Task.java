// Stand-in for Google Sign-In (Play services); no service behind it. Written from the app's calls.
package com.google.android.gms.tasks;

/** An already finished task: holds a result or the exception it failed with. */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) return result;
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        throw new RuntimeException(exception);
    }
}
