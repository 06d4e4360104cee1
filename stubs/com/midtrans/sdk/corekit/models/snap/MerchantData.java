package com.midtrans.sdk.corekit.models.snap;

import org.json.JSONObject;

// Stand-in for the payment SDK's merchant data and preferences (not the real thing), read from the
// transaction's "merchant" object.
public final class MerchantData {
    private final JSONObject json;

    public MerchantData(JSONObject json) {
        this.json = json;
    }

    // the preferences are kept in the same object
    public MerchantData getPreference() {
        return this;
    }

    public String getLogoUrl() {
        return json.optString("logo_url", null);
    }

    public String getDisplayName() {
        return json.optString("display_name", null);
    }

    public String getColorScheme() {
        return json.optString("color_scheme", null);
    }

    public String getPriorityCardFeature() {
        return json.optString("priority_card_feature", null);
    }

    public boolean getRecurringMidIsActive() {
        return json.optBoolean("recurring_mid_is_active");
    }
}
