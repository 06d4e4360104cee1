/*
 * Takes UserDonationList from its empty or error state back to loading and asks it to load again.
 */
package callbacks;

import android.view.View;

import id.weldelin.kbk5944607.main.UserDonationList;

/** UserDonationList's retry buttons: mode 0 on the empty state, 1 on the error; both reload. */
public final class DonationListClickListener implements View.OnClickListener {
    public final ApiCallback reply;
    public final int mode;

    public DonationListClickListener(ApiCallback reply, int mode) {
        this.reply = reply;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The screen is reached through the reply's target, which must be a UserDonationList or
        // the cast fails.
        UserDonationList screen = (UserDonationList) reply.target;
        (mode == 0 ? screen.emptyLayout : screen.errorLayout).setVisibility(View.GONE);
        screen.progressLayout.setVisibility(View.VISIBLE);
        screen.loadContent();
    }
}
