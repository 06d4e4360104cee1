/*
 * Click handler for the other-bank virtual account payment status screen, with three behaviors
 * chosen by type. Type 0 shows a copied or failed message based on the boolean from the activity's
 * H call. Type 1 shares the payment's virtual account number. Any other type finishes the payment
 * only when both Y and Z hold text.
 */
package bank.transfer;

import android.text.TextUtils;
import android.view.View;

import com.midtrans.sdk.uikit.views.banktransfer.status.VaOtherBankPaymentStatusActivity;

import id.weldelin.kbk5944607.R;

import sdkui.UiHelper;

public final class OtherBankCopyClickListener implements View.OnClickListener {
    public final int type;
    public final VaOtherBankPaymentStatusActivity activity;

    public OtherBankCopyClickListener(VaOtherBankPaymentStatusActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    int value = VaOtherBankPaymentStatusActivity.a0;
                    // Copy the virtual account number and report whether it worked
                    UiHelper.showMessage(activity,
                            activity.getString(activity.H(activity.getString(R.string.message_virtual_account),
                                    activity.T.getText().toString())
                            ? R.string.copied_to_clipboard : R.string.failed_to_copy));
                    return;
                }
            case 1:
                {
                    int value = VaOtherBankPaymentStatusActivity.a0;
                    UiHelper.share(activity, activity.R.vaNumber());
                    return;
                }
            default:
                // TextUtils.isEmpty is true for both null and "", so if either value is null or
                // empty the click does nothing.
                if (!TextUtils.isEmpty(activity.Y) && !TextUtils.isEmpty(activity.Z)) {
                    // Z is passed first and Y second; Q runs only after finishPayment returns.
                    activity.R.finishPayment(activity.Z, activity.Y);
                    activity.Q();
                }
                return;
        }
    }
}
