package com.midtrans.sdk.analytics;

// Stand-in for the payment SDK's analytics (not the real thing): it sends nothing.
public final class MixpanelAnalyticsManager {
    public boolean isLogEnabled;
}
