package com.midtrans.sdk.corekit.models.snap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the payment SDK's transaction options (not the real thing): read from the transaction
// JSON the app handed over; methods and banks not given there come from the lists below.
public final class Transaction {
    static final String PAYMENTS = "[{\"type\":\"credit_card\",\"name\":\"Credit card\",\"description\":\"Visa, Mastercard, JCB\"},"
            + "{\"type\":\"bank_transfer\",\"name\":\"Bank transfer\",\"description\":\"Pay to a virtual account\"},"
            + "{\"type\":\"gopay\",\"name\":\"GoPay\",\"description\":\"Pay in the GoPay app\"},"
            + "{\"type\":\"shopeepay\",\"name\":\"ShopeePay\",\"description\":\"Pay in the ShopeePay app\"},"
            + "{\"type\":\"mandiri_clickpay\",\"name\":\"Mandiri Clickpay\",\"description\":\"Debit card and token\"},"
            + "{\"type\":\"uob_web\",\"name\":\"UOB EZ Pay\",\"description\":\"Pay on the bank's web page\"},"
            + "{\"type\":\"uob_app\",\"name\":\"UOB EZ Pay app\",\"description\":\"Pay in the bank's app\"}]";
    static final String BANKS = "[{\"code\":\"bca\",\"name\":\"BCA\",\"description\":\"BCA virtual account\"},"
            + "{\"code\":\"bni\",\"name\":\"BNI\",\"description\":\"BNI virtual account\"},"
            + "{\"code\":\"bri\",\"name\":\"BRI\",\"description\":\"BRI virtual account\"},"
            + "{\"code\":\"permata\",\"name\":\"Permata\",\"description\":\"Permata virtual account\"},"
            + "{\"code\":\"other\",\"name\":\"Other banks\",\"description\":\"ATM Bersama, Prima, Alto\"}]";
    private final JSONObject json;

    public Transaction(JSONObject json) {
        this.json = json;
    }

    public MerchantData getMerchantData() {
        JSONObject merchant = json.optJSONObject("merchant");
        return new MerchantData(merchant == null ? new JSONObject() : merchant);
    }

    public List getPromos() {
        return new ArrayList();
    }

    public JSONObject getTransactionDetails() {
        return json.optJSONObject("transaction_details");
    }

    public JSONArray getItemDetails() {
        return json.optJSONArray("item_details");
    }

    public JSONArray getEnabledPayments() {
        return list("enabled_payments", PAYMENTS);
    }

    public JSONArray getBanks() {
        return list("banks", BANKS);
    }

    private JSONArray list(String name, String standard) {
        try {
            // The SDK gets the enabled methods from the server; here a missing key falls back to
            // the fixed list, and a key whose value is not an array gives an empty array.
            return json.has(name) ? json.getJSONArray(name) : new JSONArray(standard);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
