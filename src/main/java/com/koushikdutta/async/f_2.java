package com.koushikdutta.async;

import com.koushikdutta.async.callback.CompletedCallback;

/** End state of a wrapped socket: p once ended, q the exception it ended with, r the data not yet read, u told of the end. */
public class f_2 {
    public boolean p;
    public Exception q;
    public ByteBufferList r = new ByteBufferList();
    public CompletedCallback u;
}
