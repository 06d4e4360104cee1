// Stand-in for the Google sign-in service's options (not the real thing): only the fields and
// constructor ProfileFragment reads, holding what it is given.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class GoogleSignInOptions {
    public static final Scope n = new Scope("n");
    public static final Scope o = new Scope("o");
    public static final Scope p = new Scope("p");
    public static final Scope q = new Scope("q");
    /** The default options for signing in. */
    public static final GoogleSignInOptions m = new GoogleSignInOptions(3, new ArrayList<>(), null,
            false, false, false, null, null, new HashMap<>(), null);

    public final int version;
    public final ArrayList<Scope> d;
    public final Account e;
    public final boolean f, g, h;
    public final String i, j, l;
    public final ArrayList<Object> k;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean f, boolean g,
            boolean h, String i, String j, HashMap<Integer, Object> extensions, String l) {
        this.version = version;
        this.d = scopes;
        this.e = account;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = new ArrayList<>(extensions.values());
        this.l = l;
    }

    /** The extensions keyed by their position. */
    public static HashMap<Integer, Object> e(Collection<Object> extensions) {
        HashMap<Integer, Object> map = new HashMap<>();
        for (Object extension : extensions) {
            map.put(map.size(), extension);
        }
        return map;
    }
}
