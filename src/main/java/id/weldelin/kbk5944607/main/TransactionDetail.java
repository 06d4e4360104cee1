/*
 * Binds every view of the transaction screen and sets up a horizontal list of content rows. It
 * then posts the id extra to the transaction detail endpoint, and ApiCallback kind 19 takes the
 * reply with this activity. Nothing is filled in onCreate itself, so all texts, the status badge,
 * the point view and the list wait for that reply, which reaches them through these public fields.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import okhttp3.FormBody;
import util.ActionCallback;

/** One transaction (extra "id"): amounts, status badge, and its books or points (callbacks.ApiCallback kind 19). */
public class TransactionDetail extends AppCompatActivity {
    public Context context;
    public ActionCallback helper;
    public View progressLayout, container, warningLayout, pointContainer;
    /**
     * Start empty; each is written only by the kind 19 reply through this activity.
     */
    public TextView warningText, invoiceNo, invoiceDate, total, discount, paymentFee, grandTotal, paymentMethod, statusBadge, pointValue;
    public Button btnHowToPay;
    public String statusText, labelText;
    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    /**
     * Shared with the adapter, so rows put here show once the adapter is notified.
     */
    public final ArrayList items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        context = this;
        helper = ActionCallback.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        container = findViewById(R.id.container);
        warningLayout = findViewById(R.id.warningLayout);
        warningText = findViewById(R.id.warningText);
        invoiceNo = findViewById(R.id.invoiceNo);
        invoiceDate = findViewById(R.id.invoiceDate);
        total = findViewById(R.id.total);
        discount = findViewById(R.id.discount);
        paymentFee = findViewById(R.id.fee);
        grandTotal = findViewById(R.id.grandTotal);
        paymentMethod = findViewById(R.id.paymentMethod);
        statusBadge = findViewById(R.id.statusBadge);
        btnHowToPay = findViewById(R.id.btnHowToPay);
        pointContainer = findViewById(R.id.pointContainer);
        pointValue = findViewById(R.id.pointValue);
        recyclerView = findViewById(R.id.recyclerView);
        // Orientation 0 is horizontal, and false keeps the normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        adapter = new ContentAdapter(5, this, items);
        recyclerView.setAdapter(adapter);
        // The id extra is the request's only form field.
        FormBody body = new FormBody.Builder().add("id", getIntent().getStringExtra("id")).build();
        helper.post("https://books.example/api/wl/detailTransaksi", body, new ApiCallback(19, this), null);
    }
}
