/*
 * On each text selection from the ReaderView, builds and shows a new TextActionDialog. The dialog
 * gets the reader, the selected text and a CopyRequestHandler pointing back at this holder, so one
 * holder serves every selection.
 */
package listeners;

import id.weldelin.kbk5944607.main.Reader;

import pdfview.ReaderView;
import ui.dialog.TextActionDialog;

/**
 * The reader's text selection listener: selected text opens the text action dialog, whose copy
 * request comes back to this holder's reader.
 */
public final class ReaderHolder implements ReaderView.TextListener {

    public final Reader reader;

    public ReaderHolder(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onTextSelected(String text) {
        new TextActionDialog(reader, text, new CopyRequestHandler(this)).create().show();
    }
}
