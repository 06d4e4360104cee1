/*
 * One class serves two kinds of click, told apart by which constructor ran. The runtime type of
 * source chooses the path in onClick and decides where cart() finds the DonationCart. A book
 * removal posts the content id and handles the server's answer itself, as the ApiCallback. A
 * voucher removal changes the cart's fields and views locally, with no request.
 */
package app.callback2;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

import app.callback.MultiCallback;
import app.donation.ListItemAdapter;
import core.ApiCallback;
import id.weldelin.kbk5944607.main.DonationCart;
import listeners.CartHolder;
import okhttp3.FormBody;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * Removes from the cart: a book row (the adapter's row, then the cart reloads on the reply), or
 * the applied voucher (made from its reply: the totals go back to the undiscounted total).
 */
public final class CartRemoveListener implements View.OnClickListener, ApiCallback {
    /**
     * Either a ListItemAdapter or a MultiCallback; its class decides every branch below.
     */
    public final Object source;
    /**
     * The content id string for a book, or the DecimalFormat that prints the total for a voucher.
     */
    public final Object data;
    /**
     * The row position for a book, or the undiscounted total for a voucher.
     */
    public final int value;

    public CartRemoveListener(int position, ListItemAdapter adapter, String idKonten) {
        this.source = adapter;
        this.data = idKonten;
        this.value = position;
    }

    public CartRemoveListener(MultiCallback voucherReply, DecimalFormat formatter, int total) {
        this.source = voucherReply;
        this.data = formatter;
        this.value = total;
    }

    @Override
    public void onClick(View v) {
        if (source instanceof ListItemAdapter) {
            // Only the content id is sent; the cart is redrawn from the server's reply rather than
            // by removing the row here.
            FormBody body = new FormBody.Builder().add("id_konten", (String) data).build();
            // This object is passed as the callback, so the reply comes back to onResponse or
            // onError below.
            cart().helper.post("https://books.example/api/wl/deleteTroli", body, this, null);
            return;
        }
        DonationCart cart = cart();
        // The code, discount and grand total are reset together, so the cart's fields match the
        // texts set next.
        cart.voucherCode = "";
        cart.discount = 0;
        // Example: after a discount of 20000 on a total of 150000, the grand total goes back to
        // 150000 and the discount text reads Rp. 0.
        cart.grandTotal = value;
        cart.discountText.setText("Rp. 0");
        cart.grandTotalText.setText("Rp. " + ((DecimalFormat) data).format(value));
        // Hiding the result and showing the input again lets another voucher be entered.
        cart.voucherResultLayout.setVisibility(View.GONE);
        cart.voucherInputLayout.setVisibility(View.VISIBLE);
    }

    private DonationCart cart() {
        // A book row reaches the cart through the adapter's context, which must be the
        // DonationCart activity; a voucher reaches it through the MultiCallback's context, which
        // must be a CartHolder.
        return source instanceof ListItemAdapter ? (DonationCart) ((ListItemAdapter) source).context
                : ((CartHolder) ((MultiCallback) source).context).cart;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Code 200 reloads the whole cart, and any other code shows the server's msg; a
            // missing field throws and is only logged.
            if (response.getInt("code") == 200) {
                cart().loadCart();
            } else {
                Snackbar.make(cart().rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Any error reply broadcasts a logout through the local broadcast manager of the cart's
        // context.
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(cart().context));
    }
}
