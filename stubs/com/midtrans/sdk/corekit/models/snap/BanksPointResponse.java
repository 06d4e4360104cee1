package com.midtrans.sdk.corekit.models.snap;

// Stand-in for the payment SDK's bank points answer (not the real thing).
public final class BanksPointResponse {
    private final String pointBalanceAmount;

    public BanksPointResponse(String pointBalanceAmount) {
        this.pointBalanceAmount = pointBalanceAmount;
    }

    public String getPointBalanceAmount() {
        return pointBalanceAmount;
    }
}
