/*
 * Takes and returns Object, so the body and result types are not checked.
 */
package http;

/** Reads a response body into a value. */
public interface ResponseReceiver {
    Object parseResponse(Object body);
}
