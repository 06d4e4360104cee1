/*
 * Builds a non-cancelable progress dialog with a message line that setMessage can change. create()
 * makes the window transparent and keeps the result in dialog.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import id.weldelin.kbk5944607.R;

public final class ProgressDialog extends AlertDialog.Builder{

    public AlertDialog dialog;
    public final TextView messageView;

    public ProgressDialog(Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
        setView(view);
        setCancelable(false);
        messageView = view.findViewById(R.id.progressTitle);
    }

    /**
     * This overloads the builder's setMessage(CharSequence): a String argument picks this method
     * and updates the layout's label, while a non-String CharSequence goes to the builder's own
     * setMessage. The view exists from construction, so this works before or after create().
     */
    public void setMessage(String message){
        messageView.setText(message);
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
