package com.koushikdutta.async;

import callbacks.CompletionCallback;
import http.Task;

/** A socket: f sets the receiver of its data, i the callback told when it ends, k the callback told when it can be written again; e ends it. */
public interface p_2 {
    void f(Task dataCallback);

    void i(CompletionCallback endCallback);

    void k(a0_2 writableCallback);

    void e();
}
