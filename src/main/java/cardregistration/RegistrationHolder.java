/*
 * Adds nothing to SdkPresenter; it only passes the view up.
 */
package cardregistration;

import payment.SdkPresenter;

// The card registration screen's presenter.
public final class RegistrationHolder extends SdkPresenter {
    public RegistrationHolder(Object view) {
        super(view);
    }
}
