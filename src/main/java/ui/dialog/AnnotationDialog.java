/*
 * Builds the menu for one tapped annotation. The constructor inflates the layout, sets the
 * annotation's title, and binds the three buttons to DialogButtonListener modes 0 to 2. create()
 * keeps the dialog it builds in a field.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;

import pdfview.ReaderView;

/**
 * Dialog of a tapped annotation: close, delete (removes it from the PDF) or edit (the reader's
 * annotation dialog). owner is the page view the annotation was tapped on.
 */
public final class AnnotationDialog extends AlertDialog.Builder {

    /**
     * Null until create() runs; after that it holds the dialog built most recently.
     */
    public AlertDialog dialog;
    public final ReaderView readerView;
    public final ReaderView owner;
    public final ReaderView.Annot annot;

    public AnnotationDialog(Reader reader, ReaderView owner, ReaderView.Annot annot) {
        super(reader);
        // readerView is the reader's whole PDF view, which is distinct from owner, the page view
        // that was tapped.
        this.readerView = reader.pdfView;
        this.owner = owner;
        this.annot = annot;
        View view = LayoutInflater.from(reader).inflate(R.layout.annotation_dialog, null);
        setView(view);
        ((TextView) view.findViewById(R.id.annotTitle)).setText(annot.title);
        view.findViewById(R.id.btnCloseMenu).setOnClickListener(new DialogButtonListener(this, 0));
        view.findViewById(R.id.btnDelete).setOnClickListener(new DialogButtonListener(this, 1));
        view.findViewById(R.id.btnEdit).setOnClickListener(new DialogButtonListener(this, 2));
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // A transparent window background lets the layout draw without the default dialog frame
        // behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
