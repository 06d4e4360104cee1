package com.midtrans.sdk.corekit.models;

// Stand-in for the payment SDK's card token answer (not the real thing).
public final class TokenDetailsResponse {
    private final String tokenId;
    private final String redirectUrl;

    public TokenDetailsResponse(String tokenId, String redirectUrl) {
        this.tokenId = tokenId;
        this.redirectUrl = redirectUrl;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
