/*
 * One builder serves three layouts, chosen by the constructor and recorded in kind: 0 is a
 * title-and-message dialog with positive, negative and close buttons, 1 is a report dialog, and 2
 * is a sticky note editor. The fields are shared across kinds but mean different things in each.
 * create() uses kind to pick the listener class for each button: CustomDialogClickListener,
 * ReportClickListener or StickyNoteClickListener. Every kind gets a transparent window so the
 * layout's own background shows.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailUserDonation;
import id.weldelin.kbk5944607.main.Reader;

import app.callback2.StickyNoteCallback;

import app.donation.ReportCallback;

public final class CustomDialog extends AlertDialog.Builder{

    public AlertDialog dialog;
    public final int kind;
    public final TextView titleField;
    /**
     * Typed Object because it holds the message TextView for kind 0, the editable content EditText
     * for kind 2, and the DetailUserDonation activity itself for kind 1.
     */
    public final Object messageField;
    public final MaterialButton positiveButton, negativeButton;
    public final ImageButton closeButton;
    /**
     * The caller's callback for the kind: a StickyNoteCallback, a CustomDialogCallback or a
     * ReportCallback.
     */
    public final Object data;

    /**
     * Sticky note dialog
     * @param reader reader
     * @param title note title
     * @param content note content
     * @param data callback
     */
    public CustomDialog(Reader reader, String title, String content, StickyNoteCallback data){
        super(reader);
        kind = 2;
        View view = LayoutInflater.from(reader).inflate(R.layout.sticky_note_dialog, null);
        setView(view);
        this.data = data;
        // The title view in this layout must be an EditText, since it is cast to one below to set
        // the title.
        titleField = view.findViewById(R.id.noteTitle);
        messageField = view.findViewById(R.id.noteContent);
        closeButton = view.findViewById(R.id.btnCloseMenu);
        // The field names follow the general layout, so here positiveButton is the delete button
        // and negativeButton is the save button.
        positiveButton = view.findViewById(R.id.btnDelete);
        negativeButton = view.findViewById(R.id.btnSave);
        ((EditText)messageField).setText(content);
        ((EditText)titleField).setText(title);
    }

    /**
     * custom dialog positive & negative button
     * @param context require Context or Activity
     * @param title require String title
     * @param content require String content
     * @param payload require Interface
     */
    public CustomDialog(Context context, String title, String content, CustomDialogCallback payload) {
        super(context);
        kind = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setView(view);
        // Only this kind is made non-cancelable; the report and sticky note kinds keep the
        // builder's default.
        setCancelable(false);
        titleField = view.findViewById(R.id.dialogTitle);
        messageField = view.findViewById(R.id.dialogMessage);
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);
        titleField.setText(title);
        ((TextView)messageField).setText(content);
        data = payload;
    }

    /**
     * Report dialog
     */
    public CustomDialog(DetailUserDonation activity, ReportCallback payload){
        super(activity);
        kind = 1;
        messageField = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.report_dialog, null);
        setView(view);
        data = payload;
        // In the report layout, titleField is the description view, and there is no message view.
        titleField = view.findViewById(R.id.description);
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    @Override
    public AlertDialog create() {
        switch (kind){
            case 0 -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Listener modes for kind 0: 0 for negative, 1 for positive, 2 for close.
                negativeButton.setOnClickListener(new CustomDialogClickListener(this, 0));
                positiveButton.setOnClickListener(new CustomDialogClickListener(this, 1));
                closeButton.setOnClickListener(new CustomDialogClickListener(this, 2));
            }
            case 1 -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Report modes: 0 for close, 1 for positive, 2 for negative, which is a different
                // order from kind 0.
                closeButton.setOnClickListener(new ReportClickListener(this, 0));
                positiveButton.setOnClickListener(new ReportClickListener(this, 1));
                negativeButton.setOnClickListener(new ReportClickListener(this, 2));
            }
            // Only kind 2, the sticky note constructor, reaches this branch.
            default -> {
                dialog = super.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Sticky note modes: 0 close, 1 save, 2 delete.
                closeButton.setOnClickListener(new StickyNoteClickListener(this, 0));
                negativeButton.setOnClickListener(new StickyNoteClickListener(this, 1));
                positiveButton.setOnClickListener(new StickyNoteClickListener(this, 2));
            }
        }
        return dialog;
    }
}
