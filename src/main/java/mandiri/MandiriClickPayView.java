package mandiri;

import payment.PaymentView;

// The Mandiri Clickpay payment screen.
public interface MandiriClickPayView extends PaymentView {
}
