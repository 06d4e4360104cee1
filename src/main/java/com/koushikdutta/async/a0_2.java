package com.koushikdutta.async;

/** Told when a sink can take data again (h); i is a second notice its users may ignore. */
public interface a0_2 {
    void h();

    void i();
}
