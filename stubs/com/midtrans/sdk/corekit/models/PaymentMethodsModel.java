/*
 * Holds one payment method row's values exactly as the constructor receives them and gives them
 * back through getters; nothing here changes them afterwards.
 */
package com.midtrans.sdk.corekit.models;

// Stand-in for the payment SDK's payment method row (not the real thing).
public final class PaymentMethodsModel {
    private final String type;
    private final String name;
    private final String description;
    private final int imageId;
    private final String status;
    private final boolean havePromo;

    public PaymentMethodsModel(String type, String name, String description, int imageId, String status, boolean havePromo) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.imageId = imageId;
        this.status = status;
        this.havePromo = havePromo;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getImageId() {
        return imageId;
    }

    // "up" or "down"
    public String getStatus() {
        return status;
    }

    public boolean isHavePromo() {
        return havePromo;
    }
}
