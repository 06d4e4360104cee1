// Stand-in for the Google sign-in service's entry point (not the real thing): hands out the
// sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // Null options pass straight through here, while the real entry point rejects them with a
        // not-null check.
        return new GoogleSignInClient(context, options);
    }
}
