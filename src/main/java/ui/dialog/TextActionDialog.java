/*
 * Builds the menu for text selected in the reader. The constructor shows the text and binds close,
 * copy and speak to CopyTextClickListener modes 0 to 2. The fields expose the reader, the text,
 * the copy handler and the reader's speech engine to those handlers.
 */
package ui.dialog;

import androidx.appcompat.app.AlertDialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;

import listeners.CopyRequestHandler;

/**
 * Dialog for text selected in the reader: close, copy (asks the server first) or read aloud.
 */
public final class TextActionDialog extends AlertDialog.Builder {

    /**
     * Null until create() runs; each call to create() replaces it with the newly built dialog.
     */
    public AlertDialog dialog;
    public final Reader activity;
    public final String text;
    public final CopyRequestHandler apiCallback;
    public final TextToSpeech textToSpeech;

    public TextActionDialog(Reader activity, String text, CopyRequestHandler apiCallback) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.apiCallback = apiCallback;
        // The speech engine is taken from the reader, not created here, so it is whatever the
        // reader held at construction time.
        this.textToSpeech = activity.textToSpeech;
        View view = LayoutInflater.from(activity).inflate(R.layout.text_action_dialog, null);
        setView(view);
        ((TextView) view.findViewById(R.id.selectedText)).setText(text);
        view.findViewById(R.id.btnCloseMenu).setOnClickListener(new CopyTextClickListener(this, 0));
        view.findViewById(R.id.btnCopy).setOnClickListener(new CopyTextClickListener(this, 1));
        view.findViewById(R.id.btnSpeak).setOnClickListener(new CopyTextClickListener(this, 2));
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // A transparent background means only the inflated layout is drawn, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
