// Stand-in for the Google sign-in service's Scope (not the real thing): a named permission scope.
package com.google.android.gms.common.api;

public final class Scope {
    public final String name;

    public Scope(String name) {
        // Any name is accepted here, including null or empty, while the real Scope rejects those.
        this.name = name;
    }
}
