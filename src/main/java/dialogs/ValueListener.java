/*
 * A hook that receives each value typed into an input.
 */
package dialogs;

/** Takes a value typed into an InputDialog. */
public interface ValueListener {
    void onValue(String value);
}
