/*
 * Lets the user pick a payment method for an order and pays for it. onCreate reads the order from
 * the data extra, adds the type extra, and requests the method list, whose reply an ApiCallback of
 * kind 10 handles. onMethodsLoaded fills in the amounts and applies any method the server marks;
 * choose sets the fee and enables paying. pay posts a checkout, and its reply carries the
 * transaction for the payment SDK's UI flow. The SDK's success or failure is posted back, and that
 * reply opens the transaction's detail screen.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.donation.ListItemAdapter;
import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import okhttp3.FormBody;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * The app's payment choice for an order (extras "data": total, sub_total, diskon[, kode_voucher];
 * "type": 0 cart, 1 points). Paying creates the transaction on the server, runs the payment SDK's
 * flow for the chosen method, sends its result back and shows the transaction.
 */
public class PaymentMethods extends AppCompatActivity implements core.ApiCallback, TransactionCallback {
    public Context context;
    public ActionCallback helper;
    public View progressLayout, contentLayout, errorLayout;
    public TextView errorMessage, subtotalText, discountText, feeText, grandTotalText;
    public Button payButton;
    public ListItemAdapter adapter;
    public final ArrayList items = new ArrayList();
    /**
     * The order from the data extra plus a type field; pay sends its fields back to the server.
     */
    public JSONObject order;
    /**
     * total is the order's total before the fee; fee is set by choose.
     */
    public int total, fee;
    /**
     * paymentId and paymentType are set by choose and used by pay and the SDK flow. transactionId
     * comes from the checkout reply and is used by sendResult and the detail screen.
     */
    public String paymentId, paymentType, transactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        context = this;
        helper = ActionCallback.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        subtotalText = findViewById(R.id.subtotal);
        discountText = findViewById(R.id.discount);
        feeText = findViewById(R.id.fee);
        grandTotalText = findViewById(R.id.grandTotal);
        payButton = findViewById(R.id.btnPay);
        // Stays disabled until choose sets a method, so pay never runs without a paymentId.
        payButton.setEnabled(false);
        payButton.setOnClickListener(v -> pay());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListItemAdapter(items, this, helper, 4);
        recyclerView.setAdapter(adapter);
        try {
            // If data is missing or not JSON, the exception is only printed, order stays null and
            // total stays 0.
            order = new JSONObject(getIntent().getStringExtra("data")).put("type", getIntent().getIntExtra("type", 0));
            total = order.getInt("total");
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.get("https://books.example/api/wl/paymentMethod", new ApiCallback(10, this), null);
    }

    /** Shows the order's amounts; a method the server marks as chosen is taken as the choice. */
    public static void onMethodsLoaded(PaymentMethods screen) {
        screen.subtotalText.setText(rupiah(screen.order.optInt("sub_total")));
        screen.discountText.setText(rupiah(screen.order.optInt("diskon")));
        screen.grandTotalText.setText(rupiah(screen.total));
        for (Object item : screen.items) {
            HashMap<String, String> m = (HashMap<String, String>) item;
            // Any value other than "0", a missing one included, counts as chosen.
            if (!"0".equals(m.get("choose"))) {
                screen.choose(m.get("id"), Integer.parseInt(m.get("fee")), Double.parseDouble(m.get("persen")), m.get("type"), m.get("provider"));
            }
        }
    }

    /** A percentage charge is taken of the order's total, else the flat fee. */
    public void choose(String id, int flatFee, double percentage, String type, String provider) {
        paymentId = id;
        paymentType = type;
        // Example: a total of 150000 at 2.5 percent gives a fee of 3750; with a percentage of 0
        // the flat fee is used as it is.
        fee = percentage == 0 ? flatFee : (int) Math.round(total * percentage / 100);
        feeText.setText(rupiah(fee));
        grandTotalText.setText(rupiah(total + fee));
        payButton.setEnabled(true);
    }

    static String rupiah(int amount) {
        // Groups thousands with the default locale's separator; in an English locale 1500000
        // becomes Rp. 1,500,000.
        return "Rp. " + new DecimalFormat("#,###,###").format(amount);
    }

    private void pay() {
        // Disabled until a reply comes back, so a second tap cannot send a second checkout; the
        // error paths enable it again.
        payButton.setEnabled(false);
        FormBody.Builder body = new FormBody.Builder().add("id_payment", paymentId).add("fee", String.valueOf(fee));
        // optString yields an empty value for a missing key, so, for example, an order with no
        // voucher still sends kode_voucher.
        for (String key : new String[]{"type", "total", "sub_total", "diskon", "kode_voucher"}) {
            body.add(key, order.optString(key));
        }
        helper.post("https://books.example/api/wl/checkout", body.build(), this, null);
    }

    /** The checkout reply (id, cara_bayar: the transaction for the SDK) or the result upload's reply. */
    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") != 200) {
                payButton.setEnabled(true);
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            } else if (response.has("cara_bayar")) {
                transactionId = response.getString("id");
                // paymentType selects the SDK's flow, and its outcome arrives at onSuccess,
                // onFailure or onError(Throwable).
                MidtransSDK.init(this).startPaymentUiFlow(this, paymentType, response.getString("cara_bayar"), this);
            } else {
                startActivity(new Intent(this, TransactionDetail.class).putExtra("id", transactionId));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this));
    }

    @Override
    public void onSuccess(TransactionResponse result) {
        sendResult(result);
    }

    @Override
    public void onFailure(TransactionResponse result, String reason) {
        sendResult(result);
    }

    @Override
    public void onError(Throwable error) {
        payButton.setEnabled(true);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the SDK response as its toString text, together with the transaction id from the
     * checkout.
     */
    private void sendResult(TransactionResponse result) {
        FormBody body = new FormBody.Builder().add("id", transactionId).add("result", result.toString()).build();
        helper.post("https://books.example/api/wl/updateTransaksi", body, this, null);
    }
}
