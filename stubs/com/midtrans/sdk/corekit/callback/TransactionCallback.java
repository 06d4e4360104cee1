package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.TransactionResponse;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface TransactionCallback {
    void onSuccess(TransactionResponse response);
    void onFailure(TransactionResponse response, String reason);
    void onError(Throwable error);
}
