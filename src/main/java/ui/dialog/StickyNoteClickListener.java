/*
 * Handles the sticky note buttons against the reader's selected annotation. Saving first updates
 * the annotation on the page, then posts the content id, page, title and note, and the reply goes
 * to the dialog's StickyNoteCallback.
 */
package ui.dialog;

import android.view.View;
import android.widget.EditText;

import id.weldelin.kbk5944607.main.Reader;

import app.callback2.StickyNoteCallback;
import pdfview.ReaderView;

/**
 * Buttons of the sticky note dialog: mode 0 closes it, 1 saves the note into the reader's selected
 * annotation (a new one on the current page when none is selected), sends it and closes, 2 removes
 * the selected annotation from the page and closes.
 */
public final class StickyNoteClickListener implements View.OnClickListener {

    public final CustomDialog dialog;
    public final int mode;

    public StickyNoteClickListener(CustomDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            StickyNoteCallback callback = (StickyNoteCallback) dialog.data;
            Reader reader = callback.reader;
            ReaderView.Annot annot = reader.selectedAnnot;
            // With nothing selected, a new annotation is made for the current page index and added
            // to the current page view before it is filled in.
            if (annot == null) {
                annot = new ReaderView.Annot(reader.pdfView.getPageIdx());
                reader.pdfView.getPageView().addAnnot(annot);
            }
            // The title comes from titleField and the note from messageField, cast to EditText;
            // both are set on the annotation before the form reads them back.
            annot.title = dialog.titleField.getText().toString();
            annot.contents = ((EditText) dialog.messageField).getText().toString();
            okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                    .add("id_konten", reader.contentId)
                    .add("page", String.valueOf(annot.page))
                    .add("judul", annot.title)
                    .add("catatan", annot.contents)
                    .build();
            // No progress dialog is passed, so the dialog closes straight away while the request
            // is still running.
            reader.api.post("https://bookapp.example/api/wl/saveNote", body, callback, null);
        } else if (mode == 2) {
            Reader reader = ((StickyNoteCallback) dialog.data).reader;
            // Deletes from the PDF by the annotation's object id; with nothing selected, delete
            // only closes the dialog.
            if (reader.selectedAnnot != null) {
                reader.pdfView.getPageView().removeAnnotFromPDF(reader.selectedAnnot.getObjID());
            }
        }
        // Every mode ends here, so the dialog closes whether or not a request was sent.
        dialog.dialog.dismiss();
    }
}
