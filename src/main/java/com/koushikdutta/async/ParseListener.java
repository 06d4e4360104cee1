/*
 * Callback through which a parser hands back each value it has read.
 */
package com.koushikdutta.async;

/** Receives one value read by a parser (a byte[] for a fixed-length read). */
public interface ParseListener {
    void onParsed(Object value);
}
