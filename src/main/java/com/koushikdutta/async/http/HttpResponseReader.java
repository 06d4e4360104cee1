/*
 * Base state of a response in progress; subclasses finish it through report, and callers check
 * headers for null to see whether the headers have arrived.
 */
package com.koushikdutta.async.http;

/** A response being read: headers stays null until they arrive, completed is set once the body is done. */
public abstract class HttpResponseReader {
    public Headers headers;
    public boolean completed;

    /** Ends the response, with the exception (null when it ended cleanly). */
    public abstract void report(Exception e);
}
