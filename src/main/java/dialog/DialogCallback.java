/*
 * A single hook that runs when the user confirms a dialog.
 */
package dialog;

/** The positive answer of a confirmation dialog. */
public interface DialogCallback {
    void onConfirm();
}
