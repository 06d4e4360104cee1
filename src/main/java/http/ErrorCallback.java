/*
 * postError receives the Throwable that made a call fail.
 */
package http;

/** Told when a call fails. */
public interface ErrorCallback {
    void postError(Throwable error);
}
