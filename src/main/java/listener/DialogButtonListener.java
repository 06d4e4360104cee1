/*
 * Every click, for any button and any mode, only dismisses the dialog. Mode and target are kept
 * exactly as given.
 */
package listener;

import android.content.DialogInterface;

/** Button of an alert built by a multi-role listener. Mode 3: the OK of ActionClickListener kind 4's notice closes it. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogButtonListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which tells which button was pressed; it is not checked.
        dialog.dismiss();
    }
}
