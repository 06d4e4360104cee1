/*
 * Builds three kinds of alert: a plain choice list, a choice list built from maps with a parallel
 * list of IDs, and a two-button confirmation backed by an AlertCallback. The list kinds give a
 * ChoiceAdapter to the builder and set isList. create() keeps the built dialog in the dialog field
 * and attaches AlertButtonListeners only when the confirmation views exist.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.SignUpEx;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomAlertDialog extends AlertDialog.Builder{

    public AlertCallback callback;
    public AlertDialog dialog;
    public MaterialButton okButton, cancelButton;
    public TextView title, message;
    /**
     * Both list constructors set this to true; create() keeps the default window background for
     * lists and makes it transparent otherwise.
     */
    public boolean isList = false;

    /**
     * The map constructor fills this in the same order as the displayed names, so index i of ids
     * belongs to row i of the list.
     */
    public final ArrayList ids = new ArrayList<>();

    /**
     * choices alert dialog
     * @param context Activity
     * @param items ArrayList
     */
    public CustomAlertDialog(SignUpEx context, ArrayList items, EditText editText){
        super(context);
        ChoiceAdapter adapter = new ChoiceAdapter(this, context, items, editText);
        ChoiceSelectListener onItemSelectionListener = new ChoiceSelectListener();
        setAdapter(adapter, onItemSelectionListener);
        isList = true;

    }

    /**
     * choices alert dialog, obtain data
     * @param context Activity | Context
     * @param items ArrayList
     */
    public CustomAlertDialog(Context context, ArrayList items, EditText editText, final ChoiceListener listener){
        super(context);
        ids.clear();
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each item must be a HashMap whose "nama" and "id" entries are Strings; "nama"
            // becomes the visible label.
            HashMap hashMap = (HashMap) items.get(i);
            list.add((String) hashMap.get("nama"));
            ids.add((String) hashMap.get("id"));
        }
        ChoiceAdapter adapter = new ChoiceAdapter(this, context, list, editText, listener);
        ChoiceSelectListener onItemSelectionListener = new ChoiceSelectListener();
        setAdapter(adapter, onItemSelectionListener);
        isList = true;
    }

    /**
     * Alert dialog with OK and cancel buttons.
     * @param context Activity | Context
     * @param callback alert callback
     */
    public CustomAlertDialog(Context context, AlertCallback callback){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        // Back presses and outside touches do not close this dialog, so it stays up until it is
        // dismissed in code.
        setCancelable(false);
        setView(view);
        okButton = view.findViewById(R.id.btnOK);
        cancelButton = view.findViewById(R.id.btnCancel);
        this.title = view.findViewById(R.id.titleLabel);
        this.message = view.findViewById(R.id.message);
        this.callback = callback;
    }

    @Override
    public AlertDialog create() {
        // Kept in the field so the button listeners, which receive this builder, can reach the
        // built dialog.
        dialog = super.create();
        if (!isList){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The list constructors never set the buttons or the callback, so these checks skip
        // listener wiring for lists; a null callback leaves OK without a listener.
        if (cancelButton != null){
            AlertButtonListener cancelClickListener = new AlertButtonListener(this, 0);
            cancelButton.setOnClickListener(cancelClickListener);
        }
        if (callback != null){
            AlertButtonListener okClickListener = new AlertButtonListener(this, 1);
            okButton.setOnClickListener(okClickListener);
        }
        return dialog;
    }
}
