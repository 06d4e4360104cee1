package com.midtrans.sdk.corekit.callback;

import java.util.ArrayList;

// Stand-in for the payment SDK's callback of the same name (not the real thing).
public interface GetCardCallback {
    void onSuccess(ArrayList cards);
    void onFailure(String reason);
    void onError(Throwable error);
}
