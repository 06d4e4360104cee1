/*
 * Reacts to two events for the profile screen. A server reply shows a done message and broadcasts
 * a logout, while a finished task starts the fragment's logout request.
 */
package app.donation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.widget.Toast;

import id.weldelin.kbk5944607.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import core.ApiCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

public final class LogoutCallback implements ApiCallback, OnCompleteListener<Void> {

    public final ProfileFragment fragment;

    public LogoutCallback(ProfileFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Server errors are ignored, so nothing is shown or broadcast.
     */
    @Override
    public final void onError(JSONObject jSONObject) {}

    @Override
    public final void onResponse(JSONObject jSONObject) {

        ProfileFragment profileFragment = this.fragment;

        Toast.makeText(profileFragment.context, profileFragment.getString(R.string.done_delete), Toast.LENGTH_SHORT).show();

        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
    }

    @Override
    public final void onComplete(Task<Void> task) {

        // The task result is not checked, so the logout request runs whether the task succeeded or
        // failed.
        ProfileFragment.logout(this.fragment);
    }

}
