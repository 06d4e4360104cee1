/*
 * On a tap, builds two dialogs. A CustomDialog with the annotation's title and contents and a
 * StickyNoteCallback is kept on the reader; an AnnotationDialog for the tapped annotation is shown
 * at once.
 */
package app.callback2;

import id.weldelin.kbk5944607.main.Reader;

import pdfview.ReaderView;
import ui.dialog.AnnotationDialog;
import ui.dialog.CustomDialog;

/**
 * The reader's annotation listener: a tapped annotation gets the annotation dialog, and the
 * reader's annotation dialog becomes that annotation's note editor.
 */
public final class AnnotationCallback implements ReaderView.AnnotListener {

    public final Reader reader;

    public AnnotationCallback(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onTapAnnot(ReaderView owner, ReaderView.Annot annot) {
        // The note dialog is only created and stored here, not shown. It replaces any earlier one
        // on the reader before the AnnotationDialog is built and shown.
        reader.annotDialog = new CustomDialog(reader, annot.title, annot.contents, new StickyNoteCallback(reader)).create();
        new AnnotationDialog(reader, owner, annot).create().show();
    }
}
