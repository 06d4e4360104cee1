/*
 * Both fields point at the same MidtransSDK instance, taken once when the controller is built.
 */
package payment;

import com.midtrans.sdk.corekit.core.MidtransSDK;

// What the card form charges through (api) and what runs its next step (loader).
public final class PaymentController {
    public final MidtransSDK api = MidtransSDK.getInstance();
    public final MidtransSDK loader = api;
}
