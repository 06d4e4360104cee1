package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.CardRegistrationResponse;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface CardRegistrationCallback {
    void onSuccess(CardRegistrationResponse response);
    void onFailure(CardRegistrationResponse response, String reason);
    void onError(Throwable error);
}
