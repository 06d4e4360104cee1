package com.midtrans.sdk.corekit.models.snap;

// Stand-in for the payment SDK's saved card token (not the real thing).
public final class SavedToken {
    private String tokenType;
    private String maskedCard;
    private String token;

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
