/*
 * Stand-in for the payment SDK (not the real thing): no network, nothing is charged. It answers
 * UNPAID: transfers and e-wallets end "pending", card payments "deny". Only a test's own call to
 * markPaidForTest makes an order answer "settlement". Answers arrive later on the main thread.
 */
package com.midtrans.sdk.corekit.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.midtrans.sdk.corekit.callback.CardTokenCallback;
import com.midtrans.sdk.corekit.callback.GetCardCallback;
import com.midtrans.sdk.corekit.callback.GetTransactionStatusCallback;
import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.callback.TransactionOptionsCallback;
import com.midtrans.sdk.corekit.core.themes.ColorTheme;
import com.midtrans.sdk.corekit.models.PaymentDetails;
import com.midtrans.sdk.corekit.models.TokenDetailsResponse;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.CreditCard;
import com.midtrans.sdk.corekit.models.snap.MerchantData;
import com.midtrans.sdk.corekit.models.snap.Transaction;
import com.midtrans.sdk.corekit.models.snap.TransactionStatusResponse;
import com.midtrans.sdk.corekit.models.snap.params.NewMandiriClickPaymentParams;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import com.midtrans.sdk.uikit.views.banktransfer.status.VaPaymentStatusActivity;
import com.midtrans.sdk.uikit.views.gopay.status.GoPayStatusActivity;
import com.midtrans.sdk.uikit.views.shopeepay.status.ShopeePayStatusActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidtransSDK {
    public static final String EXTRA_PAYMENT_TYPE = "payment.type";
    public static final String EXTRA_RESULT = "payment.result";
    public static final String EXTRA_BANK = "payment.bank";
    private static final Set<String> paidOrders = new HashSet<>();
    private static MidtransSDK instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CreditCard creditCard = new CreditCard();
    private JSONObject transaction;
    private TransactionCallback finished;
    private Transaction options;
    private List promos;
    private String merchantLogo;
    private String merchantName;
    private PaymentDetails paymentDetails;
    private ColorTheme colorTheme;

    private MidtransSDK(Context context) {
        this.context = context;
    }

    public static MidtransSDK init(Context context) {
        if (instance == null)
            instance = new MidtransSDK(context.getApplicationContext());
        return instance;
    }

    public static MidtransSDK getInstance() {
        return instance;
    }

    // For tests only: the stand-in's one way to answer an order as paid.
    public static void markPaidForTest(String orderId) {
        paidOrders.add(orderId);
    }

    /**
     * Opens the method list for the transaction the app built (its JSON text) and, when paymentType
     * names a method, that method's screen. The end of the payment goes to callback.
     */
    public void startPaymentUiFlow(Activity activity, String paymentType, String transactionJson, TransactionCallback callback) {
        try {
            transaction = new JSONObject(transactionJson);
        } catch (JSONException | NullPointerException e) {
            transaction = null;
        }
        finished = callback;
        activity.startActivity(new Intent(activity, PaymentMethodsActivity.class).putExtra(EXTRA_PAYMENT_TYPE, paymentType));
    }

    // Shows the status screen of an earlier answer (TransactionResponse.toString() text).
    public void showPaymentStatus(Activity activity, String resultJson) {
        finished = null;
        String type = "";
        try {
            type = new JSONObject(resultJson).optString("payment_type");
        } catch (JSONException | NullPointerException e) {
            Logger.e("MidtransSDK", "no payment result");
        }
        Class<?> screen = type.equals("gopay") ? GoPayStatusActivity.class
                : type.equals("shopeepay") ? ShopeePayStatusActivity.class : VaPaymentStatusActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_RESULT, resultJson));
    }

    public Context getContext() {
        return context;
    }

    private String orderId() {
        JSONObject details = transaction == null ? null : transaction.optJSONObject("transaction_details");
        return details == null ? "" : details.optString("order_id");
    }

    /**
     * Returns the order id, or "" when no transaction parsed, where the SDK gives the token the
     * payment server issued for the transaction.
     */
    public String readAuthenticationToken() {
        return orderId();
    }

    public void getTransactionOptions(TransactionOptionsCallback callback) {
        JSONObject json = transaction;
        handler.post(() -> {
            if (json == null)
                callback.onFailure(null, "no transaction");
            else
                callback.onSuccess(new Transaction(json));
        });
    }

    public void setTransaction(Transaction options) {
        this.options = options;
    }

    public void setPromoResponses(List promos) {
        this.promos = promos;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPaymentDetails(PaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public ColorTheme getColorTheme() {
        return colorTheme;
    }

    public void setColorTheme(ColorTheme colorTheme) {
        this.colorTheme = colorTheme;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public MerchantData getMerchantData() {
        return options.getMerchantData();
    }

    // Charges the transaction with paymentType: the answer is unpaid unless a test marked the order paid.
    public void pay(String paymentType, TransactionCallback callback) {
        String orderId = orderId();
        boolean card = paymentType.equals("credit_card") || paymentType.equals("mandiri_clickpay");
        // Unlike the SDK, which gets this status from the payment server, the status is picked
        // here: an unmarked "gopay" order gives "pending", an unmarked "credit_card" order gives
        // "deny", and any order marked by markPaidForTest gives "settlement".
        String status = paidOrders.contains(orderId) ? "settlement" : card ? "deny" : "pending";
        TransactionResponse response = new TransactionResponse(orderId, paymentType, status);
        handler.post(() -> {
            if (status.equals("deny"))
                callback.onFailure(response, status);
            else
                callback.onSuccess(response);
        });
    }

    /**
     * The token and params are ignored, unlike in the SDK, which sends them with the charge; the
     * answer depends only on the current order, as in pay.
     */
    public void paymentUsingMandiriClickPay(String token, NewMandiriClickPaymentParams params, TransactionCallback callback) {
        pay("mandiri_clickpay", callback);
    }

    // the card screen's charge with a card token
    public void request(String cardToken, TransactionCallback callback) {
        pay("credit_card", callback);
    }

    // runs the card screen's next step once the transaction is at hand
    public void load(String token, Runnable next) {
        handler.post(next);
    }

    public void getCardToken(String cardNumber, CardTokenCallback callback) {
        // The card number is ignored and the token is built from the order id, whereas the SDK
        // gets a token for the card from the payment server.
        TokenDetailsResponse token = new TokenDetailsResponse("token-" + orderId(), null);
        handler.post(() -> callback.onSuccess(token));
    }

    public void getTransactionStatus(String orderId, GetTransactionStatusCallback callback) {
        // Any order id not marked by markPaidForTest, even one never charged, gives "pending"
        // through onSuccess; onFailure and onError are never called here.
        TransactionStatusResponse status = new TransactionStatusResponse(new JSONObject(Map.of("order_id", orderId,
                "transaction_status", paidOrders.contains(orderId) ? "settlement" : "pending")));
        handler.post(() -> callback.onSuccess(status));
    }

    // the stand-in keeps no saved cards
    public void getCards(GetCardCallback callback) {
        handler.post(() -> callback.onSuccess(new ArrayList()));
    }

    // Hands the end of the payment to the app's callback, once.
    public void report(TransactionResponse response) {
        TransactionCallback callback = finished;
        finished = null;
        if (callback == null)
            return;
        if (response.getTransactionStatus().equals("deny"))
            callback.onFailure(response, "deny");
        else
            callback.onSuccess(response);
    }
}
