// Stand-in for the Google services task (not the real thing): always complete, so a listener
// added to it is called at once.
package com.google.android.gms.tasks;

public final class Task<TResult> {
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The listener runs at once on the calling thread, while the real task runs it later
        // through the main thread.
        listener.onComplete(this);
        return this;
    }
}
