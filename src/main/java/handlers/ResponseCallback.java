/*
 * Gathers several unrelated callbacks in one class, where mode and target decide which casts hold,
 * and each interface method assumes its own role. The tunnel, gzip and picker callbacks unwrap
 * target, through MultiCallback.context and target or MultiListener.d, and hand on to what they
 * find. The two API callbacks branch on mode 26 and otherwise treat target as the donation
 * catalogue fragment. A mode paired with the wrong target fails with a ClassCastException at the
 * first cast.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.ParseListener;
import com.koushikdutta.async.MultiListener;
import com.koushikdutta.async.http.ProxyConnect;
import com.koushikdutta.async.TunnelSocket;

import java.io.IOException;

import app.adapter.LibraryListAdapter;
import app.callback.MultiCallback;
import app.donation.DonationCatalogueFragment;
import com.koushikdutta.async.callback.CompletedCallback;
import core.ApiCallback;
import dialog.FormDialog;
import gzip.GzipFilter;
import gzip.GzipStep;
import id.weldelin.kbk5944607.R;
import ui.dialog.ChoiceListener;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * One callback for several callers; mode picks the role and what target is: 9 the end of a proxy
 * tunnel's socket (a MultiCallback of type 5), 10 the gzip header's extra field (a MultiListener holding a
 * GzipStep), 26 the partner registration reply (a LibraryListAdapter), 27 the choice of a picker
 * list (a MultiListener holding a FormDialog) and 29 the donation catalogue reply (a DonationCatalogueFragment).
 */
public final class ResponseCallback implements ApiCallback, ChoiceListener, CompletedCallback, ParseListener {
    public final int mode;
    public final Object target;

    public ResponseCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /** The socket ended before the CONNECT reply's headers did, so the tunnel failed. */
    @Override
    public void onCompleted(Exception e) {
        // tunnel.context must be the ProxyConnect and tunnel.target the TunnelSocket. A null e is
        // replaced with an IOException, so onConnectCompleted always receives a failure here.
        MultiCallback tunnel = (MultiCallback) target;
        ((ProxyConnect) tunnel.context).callback.onConnectCompleted(e != null ? e : new IOException("socket closed before proxy connect response"), (TunnelSocket) tunnel.target);
    }

    @Override
    public void onParsed(Object value) {
        // The parser must deliver the extra field as a byte array, or this cast fails.
        byte[] extra = (byte[]) value;
        GzipStep step = (GzipStep) ((MultiListener) target).d;
        // The extra field is added to the header checksum only when checkCrc is set, and then the
        // whole array is added, from offset 0 to its length.
        if (step.checkCrc) {
            ((GzipFilter) step.filter).crc.update(extra, 0, extra.length);
        }
        // Runs whether or not the CRC was updated, moving the parser on to the header's next
        // field.
        step.next();
    }

    /**
     * Only records the chosen id on the FormDialog held in the MultiListener; no request is made
     * here.
     */
    @Override
    public void onChoice(String id) {
        ((FormDialog) ((MultiListener) target).d).selectedValue = id;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Mode 26 shows the server's msg as a toast whatever the code, and optString keeps a
        // missing msg from throwing.
        if (mode == 26) {
            LibraryListAdapter adapter = (LibraryListAdapter) target;
            Toast.makeText(adapter.context, response.optString("msg"), Toast.LENGTH_SHORT).show();
            return;
        }
        DonationCatalogueFragment fragment = (DonationCatalogueFragment) target;
        // The loading flag and spinners are cleared before parsing, so they hide even when the
        // body is malformed.
        fragment.loading = false;
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.swipeRefresh.setVisibility(View.VISIBLE);
        try {
            // With code 200, total_page and total go to the fragment's paging fields, data is
            // passed to fillList with items, and the adapter is told the whole set changed; any
            // other code shows msg in the warning area.
            if (response.getInt("code") == 200) {
                fragment.warningLayout.setVisibility(View.GONE);
                fragment.totalPages = response.getInt("total_page");
                fragment.totalItems = response.getInt("total");
                ActionCallback.fillList(fragment.items, response.getJSONArray("data"));
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // A missing key or a wrong type ends here and is only logged, so the counts and the
            // warning stay as they were.
            AppBroadcastLogger.logError(e, "[DONATION]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Both modes treat an API error as failed authentication: they show the message and send
        // BROADCAST_LOGOUT through the local broadcast manager.
        if (mode == 26) {
            LibraryListAdapter adapter = (LibraryListAdapter) target;
            Toast.makeText(adapter.context, adapter.context.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
            AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(adapter.context));
            return;
        }
        DonationCatalogueFragment fragment = (DonationCatalogueFragment) target;
        // The Snackbar is anchored to the catalogue's recyclerView, so that view must still be
        // attached.
        Snackbar.make(fragment.recyclerView, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
