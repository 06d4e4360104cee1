/*
 * A callback with a single method that takes the value as a plain Object.
 */
package listener;

/** Receives one parsed value. */
public interface ValueListener {
    void onValue(Object value);
}
