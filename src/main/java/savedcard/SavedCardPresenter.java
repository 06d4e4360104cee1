/*
 * Presenter holding saved cards in a raw list created with it; the field is final, so a refresh
 * has to change the list's contents rather than replace it.
 */
package savedcard;

import java.util.ArrayList;

import payment.SdkPresenter;

// The saved cards screen's presenter; cards holds the cards last fetched.
public final class SavedCardPresenter extends SdkPresenter {
    public final ArrayList cards = new ArrayList();

    public SavedCardPresenter(Object view) {
        super(view);
    }
}
