/*
 * Fills the list dialog's item-listener slot with a handler that ignores both the dialog and the
 * clicked index.
 */
package ui.dialog;

import android.content.DialogInterface;

/**
 * The list's own item listener. Each row handles its click itself (PositionClickListener), so
 * nothing is left to do here.
 */
public final class ChoiceSelectListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
