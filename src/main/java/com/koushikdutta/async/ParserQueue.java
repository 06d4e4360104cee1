/*
 * Shared state of a push parser: the reads still waiting to run, kept in order, and the values
 * they have produced so far.
 */
package com.koushikdutta.async;

import java.util.ArrayList;

/** A push parser: reads holds the pending reads (such as a ByteArrayRead) in order, values the values parsed so far. */
public class ParserQueue {
    public final ArrayList<Object> reads = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();
}
