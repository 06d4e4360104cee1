/*
 * Runnable that delivers one stored outcome to a ResultCallback. owner must be a MultiCallback
 * whose target is that callback, and value must match the type the mode expects.
 */
package runnables;

import app.callback.MultiCallback;
import http.ResultCallback;
import http.Task;

/** Hands a call's outcome to the result callback held by a MultiCallback: mode 14 the result, 15 the failure. */
public final class ResponseRunnable implements Runnable {
    private final int mode;
    private final Object owner;
    private final Object value;

    public ResponseRunnable(int mode, Object owner, Object value) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ResultCallback callback = (ResultCallback) ((MultiCallback) owner).target;
        // Any mode other than 14 goes to postError, so value must then be a Throwable or the cast
        // throws ClassCastException.
        if (mode == 14)
            callback.postResponse((Task) value);
        else
            callback.postError((Throwable) value);
    }
}
