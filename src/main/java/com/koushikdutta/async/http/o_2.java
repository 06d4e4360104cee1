package com.koushikdutta.async.http;

/** An HTTP exchange; r ends it with the given exception. */
public interface o_2 {
    void r(Exception e);
}
