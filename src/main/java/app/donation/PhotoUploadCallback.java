/*
 * Handles the server's reply to a profile photo upload. On code 200 the returned address is saved
 * in the session and loaded into the profile image; any other code shows the server's message. An
 * error reply signs the user out by local broadcast.
 */
package app.donation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import core.ApiCallback;
import id.weldelin.kbk5944607.R;
import util.AppBroadcastLogger;
import util.RoundedCornersTransform;

import org.json.JSONObject;

/** The photo upload's reply (mode 2): the new photo address is kept and shown. */
public final class PhotoUploadCallback implements ApiCallback {
    public final int mode;
    public final Object target;

    public PhotoUploadCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The fragment is reached through the target, which must be a ProfileCallback. This cast
        // runs before the try block, so a wrong type is not caught here.
        ProfileFragment f = ((ProfileCallback) target).fragment;
        try {
            if (response.getInt("code") == 200) {
                String url = response.getString("url");
                // The address is stored before the picture loads, so the session keeps it even if
                // loading fails.
                f.session.editor.putString("URL_PROFILE", url).apply();
                Picasso.get().load(url).fit().transform(new RoundedCornersTransform(22)).into(f.profileImage);
                Snackbar.make(f.container, f.getString(R.string.successfully_updated), Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(f.container, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppBroadcastLogger.logError(e, "[READERAPP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ProfileCallback) target).fragment.context));
    }
}
