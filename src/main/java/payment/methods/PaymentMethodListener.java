/*
 * A single callback for a row tap, given the row's adapter position in the bank list.
 */
package payment.methods;

// Receives the tapped row of PaymentMethodsAdapter (a bank of the transfer list).
public interface PaymentMethodListener {
    void onItemClick(int position);
}
