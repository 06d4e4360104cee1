package com.koushikdutta.async;

/** A pending read of a push parser: the next length bytes go to callback as a byte[]. */
public class z_2 {
    public final int length;
    public final ParseListener callback;

    public z_2(int length, ParseListener callback) {
        this.length = length;
        this.callback = callback;
    }
}
