/*
 * Lets the holder finish an HTTP exchange, with or without an error.
 */
package com.koushikdutta.async.http;

/** An HTTP exchange; report ends it with the given exception. */
public interface HttpExchange {
    void report(Exception e);
}
