/*
 * Sends a save reply back to the Reader it was built with: a success appears as a snackbar on the
 * reader's root view, and a failure goes to Reader.onError.
 */
package app.callback2;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.main.Reader;

import core.ApiCallback;

import org.json.JSONObject;

/**
 * Payload of the sticky note dialog and the reply to its save request.
 */
public final class StickyNoteCallback implements ApiCallback {

    public final Reader reader;

    public StickyNoteCallback(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onResponse(JSONObject object) {
        // optString gives an empty text instead of throwing when msg is absent, so a snackbar is
        // shown for every successful reply.
        Snackbar.make(reader.rootView, object.optString("msg"), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onError(JSONObject object) {
        reader.onError(object);
    }
}
