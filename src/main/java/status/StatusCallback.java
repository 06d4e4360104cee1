/*
 * Receives the SDK's status answer and forwards it to the status screen held in target. Success
 * and failure both become a TransactionResponse shown through showStatus, while an error goes to
 * onPaymentError.
 */
package status;

import com.midtrans.sdk.corekit.callback.GetTransactionStatusCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionStatusResponse;
import com.midtrans.sdk.uikit.views.gopay.status.GoPayStatusActivity;

import payment.TransactionMapper;

// Status answer of an e-wallet status screen: kind 3 GoPay, kind 4 ShopeePay (a GoPayStatusActivity too).
public final class StatusCallback implements GetTransactionStatusCallback {
    public final int kind;
    /**
     * Must be a GoPayStatusActivity whatever the kind, or each callback throws ClassCastException.
     */
    public final Object target;

    public StatusCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(TransactionStatusResponse response) {
        ((GoPayStatusActivity) target).showStatus(TransactionMapper.toTransactionResponse(response));
    }

    @Override
    public void onFailure(TransactionStatusResponse response, String reason) {
        // A failed status still carries a full status answer, so it is shown the same way as a
        // success; the reason text is dropped.
        onSuccess(response);
    }

    @Override
    public void onError(Throwable error) {
        ((GoPayStatusActivity) target).onPaymentError(error);
    }
}
