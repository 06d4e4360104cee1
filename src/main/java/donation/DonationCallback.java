/*
 * Handles the reply to the messaging token upload: a normal reply is written to the debug log, and
 * an authentication failure is ignored.
 */
package donation;

import android.util.Log;

import core.ApiCallback;

import org.json.JSONObject;

/** Mode 19: the reply to WeldelinMessagingService's token upload, only logged. */
public final class DonationCallback implements ApiCallback {
    public final int mode;
    public final Object target;

    public DonationCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.d("[BOOKSHELF]", "TOKEN UPDATED: " + response);
    }

    /**
     * An authentication failure is dropped without writing any log line.
     */
    @Override
    public final void onError(JSONObject response) {
    }
}
