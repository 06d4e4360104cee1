/*
 * A single callback that CustomDialogClickListener runs after dismissing the dialog.
 */
package ui.dialog;

/**
 * Told when the positive button of a CustomDialog confirmation is pressed.
 */
public interface CustomDialogCallback {
    void onPositive();
}
