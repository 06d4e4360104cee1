/*
 * Starts with a PaymentDetails built from two nulls; the field itself is final.
 */
package payment;

import com.midtrans.sdk.corekit.models.PaymentDetails;

// The state of a card payment; details.bank is the bank whose points it redeems.
public final class PaymentState {
    public final PaymentDetails details = new PaymentDetails(null, null);
}
