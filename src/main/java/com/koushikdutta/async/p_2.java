package com.koushikdutta.async;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.WritableCallback;
import http.Task;

/** A socket: f sets the receiver of its data, i the callback told when it ends, k the callback told when it can be written again; e ends it. */
public interface p_2 {
    void f(Task dataCallback);

    void i(CompletedCallback endCallback);

    void k(WritableCallback writableCallback);

    void e();
}
