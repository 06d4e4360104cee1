package uob;

import payment.PaymentView;

// The UOB app payment screen.
public interface UobPaymentView extends PaymentView {
}
