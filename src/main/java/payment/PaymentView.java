/*
 * Callbacks a payment screen implements: success and failure each carry the SDK's transaction
 * answer, while an error carries only the thrown exception.
 */
package payment;

import com.midtrans.sdk.corekit.models.TransactionResponse;

// A screen that receives the answer of a payment.
public interface PaymentView {
    void onPaymentSuccess(TransactionResponse response);

    void onPaymentFailure(TransactionResponse response);

    void onPaymentError(Throwable error);
}
