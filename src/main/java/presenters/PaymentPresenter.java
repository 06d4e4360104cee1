/*
 * Presenter shared by the payment screens; the stored answer feeds both the shared account number
 * and the final report, so it must be set before either is used.
 */
package presenters;

import com.midtrans.sdk.corekit.models.TransactionResponse;

import payment.SdkPresenter;

// A payment screen's presenter; the payment callbacks keep the answer in transactionResponse.
public class PaymentPresenter extends SdkPresenter {
    public TransactionResponse transactionResponse;

    public PaymentPresenter(Object view) {
        super(view);
    }

    // what the share button sends: the answer's virtual account number
    public String vaNumber() {
        // Before any answer is stored, this yields an empty string instead of dereferencing null.
        return transactionResponse == null ? "" : transactionResponse.getVaNumber();
    }

    // hands the end of the payment (order and status) to the app
    public void finishPayment(String orderId, String status) {
        // The order and status come from the arguments and the payment type from the stored
        // answer, so a null transactionResponse throws NullPointerException here.
        sdk().report(new TransactionResponse(orderId, transactionResponse.getPaymentType(), status));
    }
}
