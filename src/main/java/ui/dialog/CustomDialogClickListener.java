/*
 * Every button closes the confirmation; only mode 1 then runs the positive callback.
 */
package ui.dialog;

import android.view.View;

/**
 * Buttons of a CustomDialog confirmation: modes 0 (negative) and 2 (close) close it, 1 (positive)
 * closes it and tells its CustomDialogCallback.
 */
public final class CustomDialogClickListener implements View.OnClickListener {

    public final CustomDialog dialog;
    public final int mode;

    public CustomDialogClickListener(CustomDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
        // Any other mode only closes the dialog. For mode 1, the dialog's data must be a
        // CustomDialogCallback or the cast throws ClassCastException.
        if (mode == 1) {
            ((CustomDialogCallback) dialog.data).onPositive();
        }
    }
}
