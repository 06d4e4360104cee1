/*
 * The donation cart screen, with its book list, a summary of subtotal, discount and total, voucher
 * controls and checkout. loadCart resets the list, the voucher and its two layouts, shows progress
 * and fetches the cart again. checkout packs subtotal, discount, grandTotal and voucherCode into
 * JSON for PaymentMethods. Here only loadCart changes voucherCode, and checkout sends whatever
 * values the four fields hold at the moment.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.donation.ListItemAdapter;
import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import listeners.CartHolder;
import util.ActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The donation cart: its books (callbacks.ApiCallback kind 5), a voucher, and checkout. */
public class DonationCart extends AppCompatActivity {
    public Context context;
    public ActionCallback helper;
    public View rootView, progressLayout, contentLayout, errorLayout, summaryLayout, voucherInputLayout, voucherResultLayout;
    public TextView errorMessage, subtotalText, discountText, grandTotalText;
    public EditText voucherInput;
    public Button checkoutButton, applyVoucherButton, removeVoucherButton;
    public ListItemAdapter adapter;
    public final ArrayList items = new ArrayList();
    /**
     * Whole-number amounts that start at 0, so a checkout before they are set sends zeros.
     */
    public int subtotal, discount, grandTotal;
    /**
     * Empty means no voucher; loadCart puts it back to empty.
     */
    public String voucherCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_cart);
        context = this;
        helper = ActionCallback.getInstance(this);
        rootView = findViewById(R.id.rootView);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        summaryLayout = findViewById(R.id.summaryLayout);
        subtotalText = findViewById(R.id.subtotal);
        discountText = findViewById(R.id.discount);
        grandTotalText = findViewById(R.id.grandTotal);
        voucherInputLayout = findViewById(R.id.voucherInputLayout);
        voucherResultLayout = findViewById(R.id.voucherResultLayout);
        voucherInput = findViewById(R.id.edVoucher);
        applyVoucherButton = findViewById(R.id.btnApplyVoucher);
        removeVoucherButton = findViewById(R.id.btnRemoveVoucher);
        checkoutButton = findViewById(R.id.btnCheckout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ListItemAdapter mode 3 draws the cart rows from the shared items list and is given
        // helper as well.
        adapter = new ListItemAdapter(items, this, helper, 3);
        recyclerView.setAdapter(adapter);
        // CartHolder gets this activity, so it can reach the voucher fields and amounts.
        applyVoucherButton.setOnClickListener(new CartHolder(this));
        checkoutButton.setOnClickListener(v -> checkout());
        loadCart();
    }

    /** Loads the cart anew; a voucher applied before is dropped. */
    public void loadCart() {
        // The list is cleared and the adapter notified first, so old rows are gone while the new
        // cart loads.
        items.clear();
        adapter.notifyDataSetChanged();
        // The code is dropped and the input shown again, so after a reload the user must apply a
        // voucher again.
        voucherCode = "";
        voucherResultLayout.setVisibility(View.GONE);
        voucherInputLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        helper.get("https://books.example/api/wl/getTroli", new ApiCallback(5, this), null);
    }

    private void checkout() {
        try {
            // The JSON keys are the server's names: total holds grandTotal, sub_total the
            // subtotal, diskon the discount and kode_voucher the code, which is empty when no
            // voucher is applied.
            JSONObject data = new JSONObject().put("total", grandTotal).put("sub_total", subtotal)
                    .put("diskon", discount).put("kode_voucher", voucherCode);
            // The summary travels as a string extra, and type 0 marks this cart flow for
            // PaymentMethods.
            startActivity(new Intent(this, PaymentMethods.class).putExtra("data", data.toString()).putExtra("type", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
