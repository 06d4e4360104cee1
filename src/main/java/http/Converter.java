/*
 * Turns an OkHttp Response into a Task, and reading it may throw IOException.
 */
package http;

import java.io.IOException;

import okhttp3.Response;

/** Turns a call's raw response into its result. */
public interface Converter {
    Task convert(Response response) throws IOException;
}
