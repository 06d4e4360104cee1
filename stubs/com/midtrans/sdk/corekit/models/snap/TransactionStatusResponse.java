package com.midtrans.sdk.corekit.models.snap;

import org.json.JSONObject;

// Stand-in for the payment SDK's status answer (not the real thing): the status JSON the stand-in made.
public final class TransactionStatusResponse {
    public final JSONObject json;

    public TransactionStatusResponse(JSONObject json) {
        this.json = json;
    }
}
