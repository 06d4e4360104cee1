package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.TransactionStatusResponse;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface GetTransactionStatusCallback {
    void onSuccess(TransactionStatusResponse response);
    void onFailure(TransactionStatusResponse response, String reason);
    void onError(Throwable error);
}
