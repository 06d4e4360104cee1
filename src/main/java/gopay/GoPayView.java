package gopay;

import payment.PaymentView;

// The GoPay payment screen.
public interface GoPayView extends PaymentView {
}
