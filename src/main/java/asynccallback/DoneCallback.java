/*
 * A single method per write, so success and failure arrive through the same call.
 */
package asynccallback;

/** Told when a write is done: null on success, else what went wrong. */
public interface DoneCallback {
    void onDone(Exception e);
}
