/*
 * Handles an annotation dialog's buttons: mode 0 closes it, mode 1 deletes its annotation from the
 * PDF page by object ID, and any other mode opens the reader's annotation dialog for that
 * annotation.
 */
package ui.dialog;

import android.view.View;

import id.weldelin.kbk5944607.main.Reader;

import app.callback2.AnnotationCallback;

public final class DialogButtonListener implements View.OnClickListener {

    public final AnnotationDialog dialog;
    public final int mode;

    public DialogButtonListener(AnnotationDialog dialog, int mode){
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0 -> dialog.dialog.dismiss();
            case 1 -> {
                dialog.readerView.getPlugPDFDisplay().getPageView().removeAnnotFromPDF(dialog.annot.getObjID());
                dialog.dialog.dismiss();
            }
            default -> {
                Reader reader = ((AnnotationCallback) dialog.owner.callback).reader;
                // Assigned before show(), so the annotation is already in reader.selectedAnnot
                // when the other dialog appears.
                reader.selectedAnnot = dialog.annot;
                reader.annotDialog.show();
                dialog.dialog.dismiss();
            }
        }
    }
}
