/*
 * Stand-in for the payment SDK's method list (not the real thing): shows the order of the
 * transaction the app handed to MidtransSDK, its methods and banks, and opens the stand-in screen
 * of the chosen one. The options arrive at MultiListener code 9, which fills the fields below.
 */
package com.midtrans.sdk.uikit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.PaymentMethodsModel;
import com.midtrans.sdk.corekit.models.snap.Transaction;
import com.midtrans.sdk.uikit.views.banktransfer.status.VaOtherBankPaymentStatusActivity;
import com.midtrans.sdk.uikit.views.banktransfer.status.VaPaymentStatusActivity;
import com.midtrans.sdk.uikit.views.creditcard.saved.SavedCreditCardActivity;
import com.midtrans.sdk.uikit.views.gopay.payment.GoPayPaymentActivity;
import com.midtrans.sdk.uikit.views.mandiri_clickpay.MandiriClickPayActivity;
import com.midtrans.sdk.uikit.views.shopeepay.payment.ShopeePayPaymentActivity;
import com.midtrans.sdk.uikit.views.uob.app.UobAppPaymentActivity;
import com.midtrans.sdk.uikit.views.uob.web.UobWebPaymentActivity;

import banks.BankItem;
import errors.ErrorMessages;
import id.weldelin.kbk5944607.R;
import messages.MessageDialogs;
import model.OrderItem;
import payment.methods.PaymentMethodListener;
import ui.OrderAdapter;
import ui.PaymentMethodsAdapter;
import ui.PaymentMethodsCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentMethodsActivity extends AppCompatActivity implements PaymentMethodsCallback, PaymentMethodListener {
    // set once the options have answered
    public boolean a0;
    public View h0;
    public View f0;
    public TextView g0;
    public ImageView j0;
    public ImageView p0;
    public AlertDialog n0;
    public MidtransSDK c0;
    public PaymentMethodsAdapter m0;
    public payment.methods.PaymentMethodsAdapter banks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_payment_methods);
        h0 = findViewById(R.id.progress);
        f0 = findViewById(R.id.layout_header);
        g0 = findViewById(R.id.text_merchant_name);
        j0 = findViewById(R.id.img_merchant_logo);
        p0 = findViewById(R.id.img_environment_logo);
        c0 = MidtransSDK.getInstance();
        m0 = new PaymentMethodsAdapter();
        m0.methods = new ArrayList();
        m0.listener = this;
        list(R.id.rv_payment_methods, m0);
        banks = new payment.methods.PaymentMethodsAdapter();
        banks.items = new ArrayList();
        banks.clickListener = this;
        list(R.id.rv_bank_list, banks);
        load();
    }

    private void list(int id, RecyclerView.Adapter adapter) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
    }

    // asks for the payment options (again after the retry prompt)
    public void load() {
        h0.setVisibility(View.VISIBLE);
        c0.getTransactionOptions(new MultiListener(9, this));
    }

    // the method the app chose, or null
    public String p() {
        return getIntent().getStringExtra(MidtransSDK.EXTRA_PAYMENT_TYPE);
    }

    public void openPreselected() {
        open(p());
    }

    public void z(PaymentMethodsModel method) {
        open(method.getType());
    }

    private void open(String type) {
        Class<?> screen;
        switch (String.valueOf(type)) {
            case "bank_transfer":
                findViewById(R.id.rv_bank_list).setVisibility(View.VISIBLE);
                return;
            case "credit_card":
                screen = SavedCreditCardActivity.class;
                break;
            case "gopay":
                screen = GoPayPaymentActivity.class;
                break;
            case "shopeepay":
                screen = ShopeePayPaymentActivity.class;
                break;
            case "mandiri_clickpay":
                screen = MandiriClickPayActivity.class;
                break;
            case "uob_web":
                screen = UobWebPaymentActivity.class;
                break;
            case "uob_app":
                screen = UobAppPaymentActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(this, screen));
    }

    @Override
    public void onItemClick(int position) {
        BankItem bank = (BankItem) banks.items.get(position);
        Class<?> screen = bank.code.equals("other") ? VaOtherBankPaymentStatusActivity.class : VaPaymentStatusActivity.class;
        startActivity(new Intent(this, screen).putExtra(MidtransSDK.EXTRA_BANK, bank.name));
    }

    // the order: a header row with the total, then one row per item
    public static void A(PaymentMethodsActivity activity, Transaction transaction) {
        JSONObject details = transaction.getTransactionDetails();
        JSONArray items = transaction.getItemDetails();
        ArrayList<OrderItem> rows = new ArrayList<>();
        rows.add(new OrderItem("item.header", null, details.optString("gross_amount"), items != null && items.length() > 0));
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            rows.add(new OrderItem("item", item.optString("name"), item.optInt("quantity", 1) + " x " + item.optString("price"), false));
        }
        activity.list(R.id.rv_order, new OrderAdapter(rows, null, details.optString("order_id")));
    }

    public static void B(PaymentMethodsActivity activity, Throwable error) {
        MessageDialogs.showError(activity, ErrorMessages.fromThrowable(activity, error).message);
    }

    public static void C(PaymentMethodsActivity activity, JSONArray enabledPayments) {
        activity.h0.setVisibility(View.GONE);
        activity.m0.methods.clear();
        for (int i = 0; i < enabledPayments.length(); i++) {
            JSONObject method = enabledPayments.optJSONObject(i);
            // Every row gets the same bank transfer icon, whereas the SDK's list shows each
            // method's own logo.
            activity.m0.methods.add(new PaymentMethodsModel(method.optString("type"), method.optString("name"), method.optString("description"),
                    R.drawable.ic_bank_transfer, method.optString("status", "up"), method.optBoolean("promo")));
        }
        activity.m0.notifyDataSetChanged();
    }

    public static void D(PaymentMethodsActivity activity, Transaction transaction) {
        JSONArray list = transaction.getBanks();
        activity.banks.items.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject bank = list.optJSONObject(i);
            activity.banks.items.add(new BankItem(bank.optString("code"), bank.optString("name"), bank.optString("description"), bank.optString("status", "up")));
        }
        activity.banks.notifyDataSetChanged();
    }
}
