/*
 * Adds success delivery, so one sink receives either a Task or a Throwable.
 */
package http;

/** Told a call's result, or (postError) its failure. */
public interface ResultCallback extends ErrorCallback {
    void postResponse(Task task);
}
