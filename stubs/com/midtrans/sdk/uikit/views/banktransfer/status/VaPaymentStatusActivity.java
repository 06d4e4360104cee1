/*
 * Stand-in for the payment SDK's bank transfer screen (not the real thing): charges the transaction
 * by bank transfer (MultiListener code 10), or shows the earlier answer it was opened with, and shows the
 * virtual account number with copy, share and done buttons. (The field R hides the R class here.)
 */
package com.midtrans.sdk.uikit.views.banktransfer.status;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import bank.transfer.VaPaymentCopyClickListener;
import payment.PaymentView;
import presenters.PaymentPresenter;

public class VaPaymentStatusActivity extends BaseActivity implements PaymentView {
    public static int Z;
    public TextView T;
    public PaymentPresenter R;
    // status and order id of the answer
    public String X;
    public String Y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(id.weldelin.kbk5944607.R.layout.sdk_va_payment_status);
        T = findViewById(id.weldelin.kbk5944607.R.id.text_va_number);
        ((TextView) findViewById(id.weldelin.kbk5944607.R.id.text_bank_name)).setText(getIntent().getStringExtra(MidtransSDK.EXTRA_BANK));
        int[] buttons = {id.weldelin.kbk5944607.R.id.button_copy_va, id.weldelin.kbk5944607.R.id.button_share_instruction,
                id.weldelin.kbk5944607.R.id.button_finish};
        for (int i = 0; i < buttons.length; i++)
            findViewById(buttons[i]).setOnClickListener(listener(i));
        R = new PaymentPresenter(this);
        R.transactionResponse = result();
        if (R.transactionResponse != null) {
            onPaymentSuccess(R.transactionResponse);
        } else {
            progress(View.VISIBLE);
            R.sdk().pay("bank_transfer", new MultiListener(code(), R));
        }
    }

    View.OnClickListener listener(int type) {
        return new VaPaymentCopyClickListener(this, type);
    }

    int code() {
        return 10;
    }

    @Override
    public void onPaymentSuccess(TransactionResponse response) {
        hideProgress();
        T.setText(response.getVaNumber());
        Y = response.getOrderId();
        X = response.getTransactionStatus();
    }

    // copies text to the clipboard; false when there is none
    public boolean H(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null)
            return false;
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }
}
