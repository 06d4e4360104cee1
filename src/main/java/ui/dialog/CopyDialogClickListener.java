/*
 * Handles the two buttons of the citation SearchWordDialog: mode 0 only closes it, and any other
 * mode closes it, copies the citation text to the clipboard and confirms with a snackbar.
 */
package ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;

import model.CitationPayload;

public final class CopyDialogClickListener implements View.OnClickListener {

    public final SearchWordDialog dialog;
    public final int mode;

    public CopyDialogClickListener(SearchWordDialog dialog, int mode){
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0 -> dialog.dialog.dismiss();
            default -> {
                // The dialog is dismissed first, so it closes even if a cast below fails.
                dialog.dialog.dismiss();
                // The payload must be a CitationPayload whose host is a Reader and whose label and
                // text are Strings, or these casts throw ClassCastException.
                CitationPayload data = (CitationPayload) dialog.payload;
                ClipboardManager clipboard = (ClipboardManager) ((Reader)data.host).getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText((String) data.label, (String) data.text));
                Reader reader = (Reader) data.host;
                Snackbar.make(reader.rootView, reader.getString(R.string.copy_to_clipboard), Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
