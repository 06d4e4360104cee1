/*
 * Holds a screen weakly, so code that runs later can close it without keeping it alive.
 */
package common;

import android.app.Activity;

import java.lang.ref.WeakReference;

// A screen held without keeping it alive.
public final class ActivityReference {
    private final WeakReference<Activity> activity;

    public ActivityReference(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void finish() {
        Activity held = activity.get();
        // The screen may already have been collected; in that case there is nothing to finish.
        if (held != null)
            held.finish();
    }
}
