/*
 * Handles both buttons of the retry prompt, with the mode fixed at construction choosing the
 * action.
 */
package paymentmethods;

import android.content.DialogInterface;

import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;

// The method list's retry prompt: mode 3 asks for the options again, mode 2 (cancel) closes the list.
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final PaymentMethodsActivity activity;
    public final int mode;

    public DialogButtonListener(PaymentMethodsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every mode other than 3, not just 2, falls through to finish().
        if (mode == 3)
            activity.load();
        else
            activity.finish();
    }
}
