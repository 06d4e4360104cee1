/*
 * Handles clicks for entries of LibraryListAdapter, where the stored int picks the action rather
 * than a list index. Mode 0 opens a confirmation dialog whose buttons go to a callback built
 * around this listener. Any other value builds a login form from the entry's map and posts it
 * through the adapter's shared callback while a progress dialog is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import id.weldelin.kbk5944607.R;
import ui.dialog.CustomAlertDialog;
import ui.dialog.ProgressDialog;

import java.util.HashMap;

public final class PartnerClickListener implements View.OnClickListener {
    public final int position;
    public final HashMap data;
    public final LibraryListAdapter adapter;

    public PartnerClickListener(LibraryListAdapter adapter, HashMap data, int position) {
        this.position = position;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        // Despite its name, position only selects between the two branches: 0 for the dialog,
        // anything else for the request.
        switch (position) {
            case 0:
                com.koushikdutta.async.SwitchCallback callback = new com.koushikdutta.async.SwitchCallback(19, this);
                CustomAlertDialog dialog = new CustomAlertDialog(adapter.context, callback);
                Context activity = adapter.context;
                String message = activity.getString(R.string.confirm_register_affiliate);
                dialog.message.setText(message);
                String title = activity.getString(R.string.confirmation);
                dialog.title.setText(title);
                dialog.create().show();
                return;

            default:
                // Three values come from the entry map; kode_mitra is sent under the key kode,
                // while the other two keep their names.
                final String partnerCode = (String) data.get("id_mitra");
                final String paramLibraryId = (String) data.get("id_user");
                final String paramCode = (String) data.get("kode_mitra");
                final okhttp3.FormBody.Builder bodyBuilder = new okhttp3.FormBody.Builder();
                bodyBuilder.add("os", "ANDROID");
                bodyBuilder.add("kode", paramCode);
                bodyBuilder.add("id_mitra", partnerCode);
                bodyBuilder.add("id_user", paramLibraryId);
                final okhttp3.FormBody paramBody = bodyBuilder.build();
                ProgressDialog progress = new ProgressDialog(adapter.context);
                progress.setMessage(adapter.context.getString(R.string.signing_in));
                final AlertDialog loadingDialog = progress.create();
                // The dialog is shown before the request starts and is handed to post together
                // with the response handler, which is built around the adapter.
                loadingDialog.show();
                final com.koushikdutta.async.MultiListener dispatch = new com.koushikdutta.async.MultiListener(21, adapter);
                adapter.callback.post("https://library-portal.example/api/wl/directLogin", paramBody, dispatch, loadingDialog);
                return;
        }
    }
}
