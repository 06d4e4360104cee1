/*
 * Holds the AccountDetails screen in a final field set once in the constructor, so a saved profile
 * can be reported back to that screen.
 */
package account;

import id.weldelin.kbk5944607.main.AccountDetails;

/** The AccountDetails screen that SwitchCallback's default kind reports a saved profile to. */
public final class ProfileUpdateCallback {
    public final AccountDetails details;

    public ProfileUpdateCallback(AccountDetails details) {
        this.details = details;
    }
}
