package com.midtrans.sdk.corekit.models;

// Stand-in for the payment SDK's saved card entry (not the real thing; the stand-in keeps no cards).
public final class SaveCardRequest {
    private final String maskedCard;
    private final String type;
    private final String savedTokenId;

    public SaveCardRequest(String maskedCard, String type, String savedTokenId) {
        this.maskedCard = maskedCard;
        this.type = type;
        this.savedTokenId = savedTokenId;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public String getType() {
        return type;
    }

    public String getSavedTokenId() {
        return savedTokenId;
    }
}
