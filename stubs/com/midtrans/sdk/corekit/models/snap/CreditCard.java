package com.midtrans.sdk.corekit.models.snap;

import java.util.List;

// Stand-in for the payment SDK's card settings (not the real thing).
public final class CreditCard {
    private List<SavedToken> savedTokens;

    public void setSavedTokens(List<SavedToken> savedTokens) {
        this.savedTokens = savedTokens;
    }
}
