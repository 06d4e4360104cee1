/*
 * A chained request: create wraps the SDK, getStatus records the order id on the same object, and
 * enqueue hands both to the SDK along with the callback. The calls must come in that order,
 * because calling enqueue before getStatus passes a null order id.
 */
package status;

import com.midtrans.sdk.corekit.core.MidtransSDK;

// Asks the SDK for an order's status: create(sdk).getStatus(orderId).enqueue(callback).
public final class StatusService {
    private final MidtransSDK sdk;
    private String orderId;

    private StatusService(MidtransSDK sdk) {
        this.sdk = sdk;
    }

    public static StatusService create(MidtransSDK sdk) {
        return new StatusService(sdk);
    }

    public StatusService getStatus(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public void enqueue(StatusCallback callback) {
        sdk.getTransactionStatus(orderId, callback);
    }
}
