/*
 * Answers a report request by showing the reply's message as a toast, whatever the code; an error
 * reply signs the user out by local broadcast.
 */
package app.donation;

import android.content.Context;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.ApiCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * Payload of the report dialog: the id reported, and the reply to the report request.
 */
public final class ReportCallback implements ApiCallback {

    public final Context context;
    public final String id;

    public ReportCallback(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void onResponse(JSONObject object) {
        // optString does not throw when msg is missing, so no try block is needed here.
        Toast.makeText(context, object.optString("msg"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(JSONObject object) {
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
    }
}
