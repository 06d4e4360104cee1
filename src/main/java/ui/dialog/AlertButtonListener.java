/*
 * Handles an alert's buttons: both modes dismiss the alert first, and mode 1 then tells the
 * dialog's AlertCallback.
 */
package ui.dialog;

import android.view.View;

/**
 * Buttons of a CustomAlertDialog alert: mode 0 closes it, 1 closes it and confirms.
 */
public final class AlertButtonListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;
    public final int mode;

    public AlertButtonListener(CustomAlertDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Because the alert is dismissed before onConfirm, the callback runs with the alert
        // already closed; any mode other than 1 only closes it.
        dialog.dialog.dismiss();
        if (mode == 1) {
            dialog.callback.onConfirm();
        }
    }
}
