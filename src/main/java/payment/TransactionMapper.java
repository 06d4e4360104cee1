/*
 * Builds a TransactionResponse from the raw json field of a status answer; a null status throws
 * NullPointerException when that field is read.
 */
package payment;

import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.TransactionStatusResponse;

// Turns a status answer into a payment answer.
public final class TransactionMapper {
    public static TransactionResponse toTransactionResponse(TransactionStatusResponse status) {
        return new TransactionResponse(status.json);
    }
}
