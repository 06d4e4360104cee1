/*
 * Callback that receives progress as a current value out of max.
 */
package utils;

/** Progress of a long task, e.g. the start screen's wait. */
public interface ProgressListener {
    void onProgress(long current, long max);
}
