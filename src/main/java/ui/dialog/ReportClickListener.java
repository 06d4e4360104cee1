/*
 * Report dialog buttons: mode 1 posts the report form through the shared API client before
 * closing, while the other modes only close.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;

import app.donation.ReportCallback;
import util.ActionCallback;

/**
 * Buttons of the report dialog: mode 1 sends the description typed for the reported id, 0 (close)
 * and 2 (negative) only close it.
 */
public final class ReportClickListener implements View.OnClickListener {

    public final CustomDialog dialog;
    public final int mode;

    public ReportClickListener(CustomDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 1) {
            ReportCallback report = (ReportCallback) dialog.data;
            // The form pairs the report id from the dialog's ReportCallback data with the
            // description typed in titleField, under the keys "id" and "deskripsi".
            okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                    .add("id", report.id)
                    .add("deskripsi", dialog.titleField.getText().toString())
                    .build();
            // messageField holds the activity in the report form.
            ActionCallback.getInstance((Context) dialog.messageField).post("https://bookapp.example/api/wl/sendReport", body, report, null);
        }
        // Dismisses at once for every mode. The reply reaches the ReportCallback later, and
        // because no progress dialog is passed, nothing else is closed then.
        dialog.dialog.dismiss();
    }
}
