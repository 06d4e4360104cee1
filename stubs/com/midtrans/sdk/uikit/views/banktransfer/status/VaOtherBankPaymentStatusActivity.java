package com.midtrans.sdk.uikit.views.banktransfer.status;

import android.view.View;

import com.midtrans.sdk.corekit.models.TransactionResponse;

import bank.transfer.OtherBankCopyClickListener;

// Stand-in for the payment SDK's transfer-from-another-bank screen (not the real thing): as the
// bank transfer screen, answered at MultiListener code 11, with the order id in Z and the status in Y.
public final class VaOtherBankPaymentStatusActivity extends VaPaymentStatusActivity {
    public static int a0;
    public String Z;

    @Override
    View.OnClickListener listener(int type) {
        return new OtherBankCopyClickListener(this, type);
    }

    @Override
    int code() {
        return 11;
    }

    @Override
    public void onPaymentSuccess(TransactionResponse response) {
        super.onPaymentSuccess(response);
        Z = response.getOrderId();
        Y = response.getTransactionStatus();
    }
}
