package com.koushikdutta.async;

/** Receives the data an emitter has ready. */
public interface y_2 {
    void onDataReady(t_2 emitter, s_2 sink);
}
