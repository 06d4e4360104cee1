/*
 * Holds the length and listener of one queued fixed-size read; both fields are final, so a read
 * never changes once queued.
 */
package com.koushikdutta.async;

/** A pending read of a push parser: the next length bytes go to callback as a byte[]. */
public class ByteArrayRead {
    public final int length;
    public final ParseListener callback;

    public ByteArrayRead(int length, ParseListener callback) {
        this.length = length;
        this.callback = callback;
    }
}
