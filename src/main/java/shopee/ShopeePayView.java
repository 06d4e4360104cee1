package shopee;

import payment.PaymentView;

// The ShopeePay payment screen.
public interface ShopeePayView extends PaymentView {
}
