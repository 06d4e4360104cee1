package com.koushikdutta.async;

import java.util.ArrayList;

/** A push parser: c holds the pending reads (such as z_2) in order, d the values parsed so far. */
public class d0_2 {
    public final ArrayList<Object> c = new ArrayList<>();
    public final ArrayList<Object> d = new ArrayList<>();
}
