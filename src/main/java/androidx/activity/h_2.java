package androidx.activity;

import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;

/**
 * A task posted to run later; mode picks what it does with target. Mode 22 (posted once the
 * payment options have loaded) opens the payment method the app already chose.
 */
public final class h_2 implements Runnable {
    public final int mode;
    public final Object target;

    public h_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        ((PaymentMethodsActivity) target).openPreselected();
    }
}
