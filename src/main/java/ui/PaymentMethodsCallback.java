package ui;

// Receives the taps of PaymentMethodsAdapter's rows (the SDK's method list screen).
public interface PaymentMethodsCallback {
}
