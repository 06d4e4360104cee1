/*
 * A plain holder of a wrapped socket's end state, shared by the code that reads the socket and the
 * code that reports its end.
 */
package com.koushikdutta.async;

import com.koushikdutta.async.callback.CompletedCallback;

/** End state of a wrapped socket: whether it has ended, the exception it ended with, the data not yet read, and who is told of the end. */
public class SocketEndState {
    public boolean ended;
    public Exception endException;
    /**
     * Starts out empty, so unread data can be appended without a null check.
     */
    public ByteBufferList pending = new ByteBufferList();
    public CompletedCallback endCallback;
}
