/*
 * Passes a tap straight to the payment SDK, along with the screen and its current status text.
 */
package callbacks;

import android.view.View;

import com.midtrans.sdk.corekit.core.MidtransSDK;

import id.weldelin.kbk5944607.main.TransactionDetail;

/** TransactionDetail's how-to-pay button (mode 1): the payment SDK shows the payment's status and steps. */
public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionDetail screen;
    public final int mode;

    public TransactionClickListener(TransactionDetail screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The SDK is set up with the screen's context on every tap, before it shows the status.
        MidtransSDK.init(screen.context).showPaymentStatus(screen, screen.statusText);
    }
}
