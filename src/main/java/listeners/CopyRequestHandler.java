/*
 * Holds one reference, typed Object and set once, so users cast it back to ReaderHolder.
 */
package listeners;

/**
 * Carried by a text action dialog to its copy request; readerHolder is the ReaderHolder whose
 * selection opened the dialog.
 */
public final class CopyRequestHandler {

    public final Object readerHolder;

    public CopyRequestHandler(Object readerHolder) {
        this.readerHolder = readerHolder;
    }
}
