// Stand-in for the Google sign-in client (not the real thing): signing out completes at once.
package j3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class a_2 {
    public final Context context;
    public final GoogleSignInOptions options;

    public a_2(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Signs out; the returned task is already complete. */
    public g4.l_2 d() {
        return new g4.l_2();
    }
}
