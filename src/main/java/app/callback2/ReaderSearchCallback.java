/*
 * An immutable carrier of one Reader reference, set in the constructor, with no methods.
 */
package app.callback2;

import id.weldelin.kbk5944607.main.Reader;

/**
 * Payload of the in-book search dialog: the reader it searches.
 */
public final class ReaderSearchCallback {

    public final Reader reader;

    public ReaderSearchCallback(Reader reader) {
        this.reader = reader;
    }
}
