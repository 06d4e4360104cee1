/*
 * Adds no behaviour to PaymentPresenter; its constructor only passes the screen on to the base
 * class.
 */
package shopeepay;

import presenters.PaymentPresenter;

// The ShopeePay screen's presenter.
public final class ShopeePayPresenter extends PaymentPresenter {
    public ShopeePayPresenter(Object view) {
        super(view);
    }
}
