/*
 * Accumulates parsed text, with one list entry for each chunk parsed.
 */
package com.koushikdutta.async;

import java.util.ArrayList;

/** Collects the strings read so far, one entry per parsed chunk. */
public class StringCollector {
    public final ArrayList<String> lines = new ArrayList<>();
}
