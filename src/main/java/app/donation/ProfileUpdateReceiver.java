/*
 * Lets local broadcasts update the profile screen. Mode 0 refetches the whole profile through
 * ProfileCallback mode 0. Mode 1 bumps the quote count on screen without a request. Any other mode
 * requests the total read count through ProfileFragmentCallback mode 2.
 */
package app.donation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProfileUpdateReceiver extends BroadcastReceiver {
	public final ProfileFragment fragment;
	public final int mode;

	public ProfileUpdateReceiver(ProfileFragment fragment, int mode) {
		super();

		this.mode = mode;
		this.fragment = fragment;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch(mode) {
        case 0: {
        	int requestCode = ProfileFragment.PROFILE_REQUEST;
        	fragment.session.get(" https://readerapp.example/api/wl/userProfile", new ProfileCallback(fragment, 0), null);
        	break;
        }
        case 1:
        	// Pre-increment updates the fragment's field and then shows it; for example a count of
        	// 4 becomes 5.
        	int booksQuoteCount = ++fragment.booksQuoteCount;
            fragment.quotes.setText(String.valueOf(booksQuoteCount));
            break;
        default: fragment.session.get("https://readerapp.example/api/wl/totalBookRead", new ProfileFragmentCallback(fragment,2),null);
        	break;

        }
    }
}
