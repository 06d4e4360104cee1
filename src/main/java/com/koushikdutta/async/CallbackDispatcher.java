/*
 * Routes two unrelated callbacks to one target: a picker choice is written into a FormDialog's
 * selectedValue, and an API reply is handed to an InitialDataFragment. The role is set only by
 * which interface method is called. The methods here do not read mode, and each one casts target
 * to the type it needs.
 */
package com.koushikdutta.async;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import catalog.InitialDataFragment;
import core.ApiCallback;
import dialog.FormDialog;
import id.weldelin.kbk5944607.R;
import ui.dialog.ChoiceListener;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * Mode 22: the choice of a picker list whose SwitchCallback holds the FormDialog. Mode 27: the
 * initialData reply of an InitialDataFragment.
 */
public final class CallbackDispatcher implements ChoiceListener, ApiCallback {
    public final int mode;
    /**
     * Either a SwitchCallback whose target is a FormDialog (for choices) or an InitialDataFragment
     * (for API replies). A target of the wrong kind throws ClassCastException on first use.
     */
    public final Object target;

    public CallbackDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onChoice(String id) {
        ((FormDialog) ((SwitchCallback) target).target).selectedValue = id;
    }

    @Override
    public void onResponse(JSONObject response) {
        ((InitialDataFragment) target).showInitialData(response);
    }

    @Override
    public void onError(JSONObject response) {
        // Every API error is treated as failed authentication: a snackbar appears on the
        // fragment's root view, then a logout is broadcast.
        InitialDataFragment fragment = (InitialDataFragment) target;
        Snackbar.make(fragment.rootView, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
