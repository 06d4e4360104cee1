/*
 * Routes the outcome of a card charge back to the card details screen. Whether the charge is
 * accepted or declined, the charge's answer is stored on the screen's presenter. An accepted
 * charge is followed by a status request whose reply goes to the presenter; a decline is shown
 * right away.
 */
package creditcard;

import com.koushikdutta.async.SwitchCallback;
import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;

/**
 * Answer of the card charge. Mode 3 (the only one): a charge that went through is confirmed by its
 * status (SwitchCallback kind 11), a declined one is shown at once.
 */
public final class CardDetailsCallback implements TransactionCallback {
    public final CreditCardDetailsActivity activity;
    public final int mode;

    public CardDetailsCallback(CreditCardDetailsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(TransactionResponse response) {
        // Stored before the status request, so the presenter already holds the answer when the
        // status reply comes back.
        activity.presenter.transactionResponse = response;
        activity.y0.api.getTransactionStatus(response.getOrderId(), new SwitchCallback(11, activity.presenter));
    }

    @Override
    public void onFailure(TransactionResponse response, String reason) {
        activity.presenter.transactionResponse = response;
        activity.showTransactionStatus(response);
    }

    @Override
    public void onError(Throwable error) {
        // An error carries no answer to store, so it goes straight to the screen.
        activity.onPaymentError(error);
    }
}
