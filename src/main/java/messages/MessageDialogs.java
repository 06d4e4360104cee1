/*
 * Shows a message with a single OK button, whose null listener just closes the dialog.
 */
package messages;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk5944607.R;

// Error dialogs of the payment screens.
public final class MessageDialogs {
    public static void showError(Activity activity, String message) {
        // Once the activity is finishing, no dialog is shown and the message is dropped.
        if (!activity.isFinishing())
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
