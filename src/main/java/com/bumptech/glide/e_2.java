package com.bumptech.glide;

/** A mode-numbered helper object; its one caller only creates it (mode 1) and keeps it. */
public final class e_2 {
    public final int mode;

    public e_2(int mode) {
        this.mode = mode;
    }
}
