/*
 * Each row's listener captures the row's payment details and its map at bind time. On click it
 * marks that map as chosen, redraws the list, and passes the details to the PaymentMethods screen
 * that owns the adapter.
 */
package app.callback2;

import android.view.View;

import java.util.HashMap;

import app.donation.ListItemAdapter;
import id.weldelin.kbk5944607.main.PaymentMethods;

/** A payment method row: it becomes the chosen row and the screen's chosen method. */
public final class PaymentMethodClickListener implements View.OnClickListener {
    public final ListItemAdapter adapter;
    public final String paymentId, type, provider;
    public final int fee;
    public final double percentageCharge;
    public final HashMap map;

    /**
     * The map passed in must be the row's own entry in adapter.items; otherwise the row marked as
     * chosen would not be the one drawn.
     */
    public PaymentMethodClickListener(ListItemAdapter adapter, int choose, String paymentId, int fee,
            double percentageCharge, String type, String provider, HashMap map, int position) {
        this.adapter = adapter;
        this.paymentId = paymentId;
        this.fee = fee;
        this.percentageCharge = percentageCharge;
        this.type = type;
        this.provider = provider;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        // Every row gets choose set to 0 instead of losing the key, so afterwards exactly one row
        // reads 1.
        for (Object item : adapter.items) {
            ((HashMap) item).put("choose", "0");
        }
        map.put("choose", "1");
        // The list is redrawn before the screen is told. The adapter's context must be a
        // PaymentMethods activity for the cast that follows.
        adapter.notifyDataSetChanged();
        ((PaymentMethods) adapter.context).choose(paymentId, fee, percentageCharge, type, provider);
    }
}
