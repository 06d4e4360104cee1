package com.koushikdutta.async;

/** A byte buffer list: c moves all its bytes to the end of another list, f tells whether any remain. */
public class s_2 extends ByteBufferList {
    public void c(s_2 into) {
        get(into);
    }

    public boolean f() {
        return hasRemaining();
    }
}
