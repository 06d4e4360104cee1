package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.TokenDetailsResponse;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface CardTokenCallback {
    void onSuccess(TokenDetailsResponse response);
    void onFailure(TokenDetailsResponse response, String reason);
    void onError(Throwable error);
}
