package fragment;

import androidx.appcompat.app.AlertDialog;

import com.koushikdutta.async.e_2;

import app.donation.ProfileFragment;
import dialog.DialogCallback;
import id.weldelin.kbk5944607.R;

/**
 * A confirmation on the profile screen. Yes runs e_2.onConfirm() with the given code: 28 deletes the
 * account, any other code logs out.
 */
public final class ProfileDialog extends AlertDialog.Builder {
    public final ProfileFragment fragment;

    public ProfileDialog(ProfileFragment fragment, int message, int code) {
        super(fragment.context);
        this.fragment = fragment;
        DialogCallback callback = new e_2(code, this);
        setTitle(R.string.confirmation);
        setMessage(message);
        setPositiveButton(R.string.ok, (dialog, which) -> callback.onConfirm());
        setNegativeButton(R.string.btn_cancel, null);
    }
}
