// Stand-in for the Google sign-in service's entry point (not the real thing): checks the options
// and hands out the sign-in client.
package v3;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class d_2 {
    private d_2() {
    }

    public static void r(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static j3.a_2 U(Context context, GoogleSignInOptions options) {
        return new j3.a_2(context, options);
    }
}
