/*
 * Card form state layered on the shared payment presenter: the card's token and a PaymentState
 * created fresh for each presenter.
 */
package creditcard;

import com.midtrans.sdk.corekit.models.TokenDetailsResponse;

import payment.PaymentState;
import presenters.PaymentPresenter;

// The card form's presenter: the card token, the charge's answer and the payment's state.
public final class CreditCardPresenter extends PaymentPresenter {
    public TokenDetailsResponse tokenDetails;
    public final PaymentState paymentState = new PaymentState();

    public CreditCardPresenter(Object view) {
        super(view);
    }
}
