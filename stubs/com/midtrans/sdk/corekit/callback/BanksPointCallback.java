package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.BanksPointResponse;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface BanksPointCallback {
    void onSuccess(BanksPointResponse response);
    void onFailure(String reason);
    void onError(Throwable error);
}
