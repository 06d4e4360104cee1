/*
 * Handles the buttons of a TextActionDialog for selected text: mode 0 closes it, mode 1 posts a
 * "check" form about copying the text, and any other mode reads the text aloud. Every path ends by
 * dismissing the dialog.
 */
package ui.dialog;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Reader;

import app.callback.MultiCallback;

import listeners.CopyRequestHandler;

import listeners.ReaderHolder;

public final class CopyTextClickListener implements View.OnClickListener{

    public final TextActionDialog dialog;
    public final int mode;

    public CopyTextClickListener(TextActionDialog dialog, int mode){
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0 -> dialog.dialog.dismiss();
            case 1 -> {
                CopyRequestHandler callback = dialog.apiCallback;
                okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                builder.add("type", "check");
                // apiCallback.readerHolder must be a ReaderHolder; its reader supplies the content
                // ID and the page count sent as "total".
                ReaderHolder owner = (ReaderHolder) callback.readerHolder;
                builder.add("id_konten", owner.reader.contentId);
                Reader reader = owner.reader;
                builder.add("total", String.valueOf(reader.pdfView.getPageCount()));
                okhttp3.FormBody requestBody = builder.build();
                // The content ID and page count go in the form, and the selected text goes into
                // the MultiCallback tagged 15 together with the original callback.
                reader.api.post("https://bookapp.example/api/wl/copyTextInfo", requestBody, new MultiCallback(15, callback, dialog.text), null);
                dialog.dialog.dismiss();
            }
            default -> {
                if (dialog.textToSpeech != null) {
                    // QUEUE_FLUSH drops anything still queued, so the new text replaces earlier
                    // speech instead of waiting behind it.
                    dialog.textToSpeech.speak(dialog.text, TextToSpeech.QUEUE_FLUSH, null, null);
                }else {
                    Snackbar.make(dialog.activity.rootView, dialog.activity.getString(R.string.text_to_speech_prohibited), Snackbar.LENGTH_SHORT).show();
                }
                dialog.dialog.dismiss();
            }
        }
    }
}
