package com.koushikdutta.async;

/** A source of data that can be paused; h resumes it. */
public interface t_2 {
    void h();
}
