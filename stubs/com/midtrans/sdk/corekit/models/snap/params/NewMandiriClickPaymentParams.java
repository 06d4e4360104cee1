package com.midtrans.sdk.corekit.models.snap.params;

// Stand-in for the payment SDK's Mandiri Clickpay request (not the real thing).
public final class NewMandiriClickPaymentParams {
    public final String tokenId;
    public final String input3;
    public final String tokenResponse;

    public NewMandiriClickPaymentParams(String tokenId, String input3, String tokenResponse) {
        this.tokenId = tokenId;
        this.input3 = input3;
        this.tokenResponse = tokenResponse;
    }
}
