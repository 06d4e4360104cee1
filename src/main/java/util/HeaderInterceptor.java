/*
 * OkHttp interceptor that copies every entry of the headers map onto each outgoing request before
 * passing it down the chain. The map is read again on every call, so later changes to it reach
 * later requests.
 */
package util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds each entry of the session map as a request header. */
public final class HeaderInterceptor implements Interceptor {

    public final ActionCallback session;
    public final HashMap<String, String> headers;

    public HeaderInterceptor(ActionCallback session, HashMap<String, String> headers) {
        this.session = session;
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any value already set under the same name instead of adding a
            // second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
