package com.midtrans.sdk.corekit.models;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the payment SDK's payment details (not the real thing).
public final class PaymentDetails {
    public final JSONObject transactionDetails;
    public final JSONArray itemDetails;
    // the bank whose points a card payment redeems
    public String bank;

    public PaymentDetails(JSONObject transactionDetails, JSONArray itemDetails) {
        this.transactionDetails = transactionDetails;
        this.itemDetails = itemDetails;
    }
}
