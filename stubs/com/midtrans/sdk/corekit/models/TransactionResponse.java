package com.midtrans.sdk.corekit.models;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// Stand-in for the payment SDK's payment answer (not the real thing): the result JSON the stand-in made.
public final class TransactionResponse {
    private final JSONObject json;

    public TransactionResponse(JSONObject json) {
        this.json = json;
    }

    public TransactionResponse(String orderId, String paymentType, String transactionStatus) {
        this(new JSONObject(Map.of("order_id", orderId, "payment_type", paymentType, "transaction_status", transactionStatus)));
    }

    public String getOrderId() {
        return json.optString("order_id");
    }

    public String getPaymentType() {
        return json.optString("payment_type");
    }

    // "pending", "deny", or "settlement" only for an order a test marked paid
    public String getTransactionStatus() {
        return json.optString("transaction_status");
    }

    // The stand-in's virtual account number, made from the order id.
    public String getVaNumber() {
        // Derived locally, not from a server answer: non-negative hash mod 100000000, zero-padded
        // to eight digits.
        return String.format(Locale.US, "8808%08d", (getOrderId().hashCode() & 0x7fffffff) % 100000000);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
