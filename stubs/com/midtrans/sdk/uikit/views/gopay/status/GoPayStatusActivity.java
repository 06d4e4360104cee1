package com.midtrans.sdk.uikit.views.gopay.status;

import android.os.Bundle;
import android.widget.TextView;

import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import id.weldelin.kbk5944607.R;
import ui.ActionClickListener;

// Stand-in for the payment SDK's e-wallet status screen (not the real thing): shows the answer it
// was opened with; the button asks the status again (ActionClickListener kind 5, StatusCallback 3).
public class GoPayStatusActivity extends BaseActivity {
    public static int W;
    public MidtransSDK S;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S = MidtransSDK.getInstance();
        TransactionResponse response = result();
        payScreen(title(), new ActionClickListener(kind(), this, response.getOrderId()));
        ((TextView) findViewById(R.id.button_pay)).setText(R.string.sdk_check_status);
        showStatus(response);
    }

    protected int title() {
        return R.string.sdk_gopay;
    }

    protected int kind() {
        return 5;
    }

    public void D() {
        progress(android.view.View.VISIBLE);
    }

    public void showStatus(TransactionResponse response) {
        hideProgress();
        ((TextView) findViewById(R.id.text_payment_status)).setText(getString(R.string.sdk_payment_status, response.getTransactionStatus()));
    }
}
