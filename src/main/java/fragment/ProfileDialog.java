/*
 * Builds a yes/cancel confirmation for the profile screen. The MultiListener made from the given
 * code holds this builder, and the handlers it runs later reach the profile through fragment.
 */
package fragment;

import androidx.appcompat.app.AlertDialog;

import com.koushikdutta.async.MultiListener;

import app.donation.ProfileFragment;
import dialog.DialogCallback;
import id.weldelin.kbk5944607.R;

/**
 * A confirmation on the profile screen. Yes runs MultiListener.onConfirm() with the given code: 28 deletes the
 * account, any other code logs out.
 */
public final class ProfileDialog extends AlertDialog.Builder {
    public final ProfileFragment fragment;

    public ProfileDialog(ProfileFragment fragment, int message, int code) {
        super(fragment.context);
        this.fragment = fragment;
        DialogCallback callback = new MultiListener(code, this);
        setTitle(R.string.confirmation);
        setMessage(message);
        // Cancel has a null listener, so it only closes the dialog.
        setPositiveButton(R.string.ok, (dialog, which) -> callback.onConfirm());
        setNegativeButton(R.string.btn_cancel, null);
    }
}
