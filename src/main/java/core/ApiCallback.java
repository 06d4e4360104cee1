/*
 * The callback pair through which the API's JSON replies reach their handlers.
 */
package core;

import org.json.JSONObject;

/**
 * A JSON reply of the API. The client calls onError on an authentication failure and onResponse
 * on every other reply, on the main thread.
 */
public interface ApiCallback {

    void onResponse(JSONObject response);

    void onError(JSONObject response);
}
