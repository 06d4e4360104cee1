/*
 * A single-method callback; AlertButtonListener calls it after dismissing the alert.
 */
package ui.dialog;

/**
 * Told when the OK button of a CustomAlertDialog alert is pressed.
 */
public interface AlertCallback {
    void onConfirm();
}
