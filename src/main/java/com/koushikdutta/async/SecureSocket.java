/*
 * Lets the holder finish a TLS socket wrapper, either with an error or cleanly.
 */
package com.koushikdutta.async;

/** A TLS socket wrapper; report ends it with the given exception (null when it ended cleanly). */
public interface SecureSocket {
    void report(Exception e);
}
