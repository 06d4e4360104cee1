// Stand-in for the Google services task's completion listener (not the real thing).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
