/*
 * Serves the profile fragment both as a server reply handler and as an activity-result handler,
 * with the mode choosing which. Server replies either sign the user out or fill in the books-read
 * count. Activity results are turned into an intent that carries an image address, then passed to
 * ProfileCallback mode 2.
 */
package app.donation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.ApiCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * Mode 0 is the logout reply, 1 the camera result, 2 the total-read reply, 3 the picker result.
 * A photo from the camera or the picker goes on to the gallery's upload (ProfileCallback mode 2).
 */
public final class ProfileFragmentCallback implements ApiCallback, ActivityResultCallback<ActivityResult> {
    public final ProfileFragment fragment;
    public final int mode;

    public ProfileFragmentCallback(ProfileFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (mode == 0) {
                if (response.getInt("code") == 200) {
                    AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
                } else {
                    Toast.makeText(fragment.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } else if (response.getInt("code") == 200) {
                fragment.booksRead.setText(response.getString("books_read"));
            }
        } catch (Exception e) {
            AppBroadcastLogger.logError(e, "[READERAPP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // The camera hands back a small picture and no address: it is put in the media store first.
        if (mode == 1 && result.getResultCode() == -1 && data != null && data.getData() == null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // The user id becomes the stored picture's title. insertImage returns the new content
            // address as a string, or null when the insert fails.
            String uri = MediaStore.Images.Media.insertImage(fragment.context.getContentResolver(), photo, fragment.session.getUserId(), null);
            // With no stored image there is nothing to upload, so nothing is passed on.
            if (uri == null) {
                return;
            }
            result = new ActivityResult(-1, new Intent().setData(Uri.parse(uri)));
        }
        // Every result reaches this line, cancelled ones included, and ProfileCallback mode 2
        // decides what to do with it.
        new ProfileCallback(fragment, 2).onActivityResult(result);
    }
}
