/*
 * A builder that wires its close button to the dialog it creates.
 */
package dialog;

import android.content.Context;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import ui.ActionClickListener;

/** A review's dialog; its close button dismisses it. */
public final class ReviewDialogBuilder extends AlertDialog.Builder {
    public ImageButton closeButton;

    public ReviewDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // closeButton must be set before create is called, because the dialog to dismiss only
        // exists after super.create.
        AlertDialog dialog = super.create();
        // ActionClickListener kind 3 dismisses the dialog it carries.
        closeButton.setOnClickListener(new ActionClickListener(3, this, dialog));
        return dialog;
    }
}
