/*
 * Robolectric tests of ActionCallback's get and post. Each request goes to the API server the
 * tests run against, whose replies are set per endpoint with reply() and whose api.requests log
 * holds one line per request. A callback records the kind of reply, the thread it arrived on and
 * whether a dialog was still showing, and an extra interceptor records each final URL. The tests
 * check which callback runs for JSON, auth-failure, non-JSON and network-failure replies.
 */
package client;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import core.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import encoding.UrlEncoder;
import testsupport.AppTest;
import util.ActionCallback;
import util.AppBroadcastLogger;

public class ClientTest extends AppTest {
    /**
     * Characters that canonicalize percent-encodes in form names and values; the expected body
     * shows that '*' is not among them and stays literal.
     */
    private static final String FORM_SET = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
    private final List<String> calls = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    /**
     * The reply passed to the most recent callback.
     */
    private JSONObject last;
    private ActionCallback client;

    /** Records "kind, thread, whether the dialog still shows" and the reply of each callback. */
    private ApiCallback callback(Dialog dialog) {
        return new ApiCallback() {
            public void onResponse(JSONObject r) { record("response", r); }
            public void onError(JSONObject r) { record("error", r); }
            private void record(String kind, JSONObject r) {
                // For example, a success on the main thread while the dialog still shows records
                // "response main shown".
                calls.add(kind + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other")
                        + (dialog != null && dialog.isShowing() ? " shown" : ""));
                last = r;
            }
        };
    }

    @Before
    public void recordUrls() {
        client = ActionCallback.getInstance(RuntimeEnvironment.getApplication());
        // The recording interceptor is added to a copy of the client, and the copy is stored back,
        // so it sees each request's URL as resolved by ActionCallback.
        client.client = client.client.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build();
    }

    private void get(String endpoint) {
        // Counting before the call lets the wait end on this call's reply and not on an earlier
        // one in the same test.
        int before = calls.size();
        client.get("https://library.example/api/wl/" + endpoint, callback(null), null);
        waitUntil(() -> calls.size() > before);
    }

    @Test
    public void aReplyReachesOnResponseOnTheMainThreadFromTheStandIn() throws Exception {
        reply("probe", "{\"code\": 200, \"data\": [1]}");
        get("probe?page=2&q=a b");
        assertEquals(List.of("response main"), calls);
        assertEquals("{\"code\":200,\"data\":[1]}", last.toString());
        // The host is rewritten to the server's base URL, and the space in the query becomes %20.
        assertEquals(List.of(api.baseUrl() + "/api/wl/probe?page=2&q=a%20b"), urls);
        // Each log line holds method, path and body separated by spaces, without the query, so a
        // GET ends in a space.
        assertEquals(List.of("GET /api/wl/probe "), api.requests);
        // With the property cleared, resolve returns the URL unchanged.
        System.clearProperty(ActionCallback.BASE_URL_PROPERTY);
        assertEquals("https://library.example/api/wl/x?p=1", ActionCallback.resolve("https://library.example/api/wl/x?p=1"));
    }

    @Test
    public void anAuthFailureReachesOnErrorAndOtherStatusesOnResponse() throws Exception {
        // A reply carrying _status 401 goes to onError, while the 404 for an endpoint with no
        // reply set still goes to onResponse.
        reply("probe", "{\"_status\": 401, \"msg\": \"expired\"}");
        get("probe");
        assertEquals(List.of("error main"), calls);
        assertEquals("expired", last.getString("msg"));
        get("noSuchEndpoint");
        assertEquals("response main", calls.get(1));
        assertEquals(404, last.getInt("code"));
    }

    @Test
    public void theDialogIsDismissedBeforeTheCallbackRunsAndTheFormIsSentEncoded() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        names.add(UrlEncoder.canonicalize("id", 0, 0, FORM_SET, false, false, true, false, null, 91));
        // values is passed both as the target and as the value list, so the encoded value lands at
        // index 0, beside the encoded name.
        FormBody body = AppBroadcastLogger.buildFormBody(values,
                UrlEncoder.canonicalize("a b+c%/é~*\n", 0, 0, FORM_SET, false, false, true, false, null, 91), names, values);
        client.post("https://books.example/api/wl/executeLogout", body, callback(dialog), dialog);
        waitUntil(() -> !calls.isEmpty());
        // The missing " shown" suffix proves the dialog was dismissed before onResponse ran.
        assertEquals(List.of("response main"), calls);
        assertFalse(dialog.isShowing());
        // Space, plus, percent, slash, tilde, newline and é are percent-encoded (é as its two
        // UTF-8 bytes), while * is kept.
        assertEquals(List.of("POST /api/wl/executeLogout id=a%20b%2Bc%25%2F%C3%A9%7E*%0A"), api.requests);
    }

    @Test
    public void aNetworkFailureOrABodyThatIsNoJsonReachesOnResponseAsMsgWithoutCode() throws Exception {
        reply("probe", "<html>busy</html>");
        get("probe");
        // A body that is not JSON still reaches onResponse, replaced by an object whose only key
        // is msg.
        assertEquals("HTTP 200", last.getString("msg"));
        assertEquals(1, last.length());
        // Stopping the server makes the next call fail at the network level, which also reaches
        // onResponse with a msg and no code.
        api.stop();
        get("probe");
        assertEquals(List.of("response main", "response main"), calls);
        assertTrue(last.has("msg"));
        assertFalse(last.has("code"));
    }
}
