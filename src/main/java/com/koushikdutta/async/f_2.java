package com.koushikdutta.async;

import listener.CompletionListener;

/** End state of a wrapped socket: p once ended, q the exception it ended with, r the data not yet read, u told of the end. */
public class f_2 {
    public boolean p;
    public Exception q;
    public s_2 r = new s_2();
    public CompletionListener u;
}
