// Stand-in for the Google sign-in client (not the real thing): signing out completes at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    public final Context context;
    public final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Signs out; the returned task is already complete. */
    public Task<Void> signOut() {
        // Nothing is cleared here, while the real client clears the stored sign-in before its task
        // completes.
        return new Task<>();
    }
}
