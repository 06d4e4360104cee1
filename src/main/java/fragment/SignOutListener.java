/*
 * Finishes a confirmed logout once Google sign-out completes. target must be the MultiListener
 * whose d is the ProfileDialog, and that dialog's fragment is logged out whatever the task's
 * outcome.
 */
package fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.koushikdutta.async.MultiListener;

import app.donation.ProfileFragment;

/** Google sign-out has completed: the profile whose logout was confirmed logs out. */
public final class SignOutListener implements OnCompleteListener<Void> {
    public final int mode;
    public final Object target;

    public SignOutListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Void> task) {
        ProfileFragment.logout(((ProfileDialog) ((MultiListener) target).d).fragment);
    }
}
