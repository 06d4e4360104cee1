package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.Transaction;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface TransactionOptionsCallback {
    void onSuccess(Transaction transaction);
    void onFailure(Transaction transaction, String reason);
    void onError(Throwable error);
}
