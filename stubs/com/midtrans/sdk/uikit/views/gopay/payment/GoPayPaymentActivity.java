// Stand-in for the payment SDK's GoPay screen (not the real thing): "pay" charges through
// SwitchCallback kind 13; a pending answer opens the status screen and ends the payment.
package com.midtrans.sdk.uikit.views.gopay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.koushikdutta.async.SwitchCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;
import com.midtrans.sdk.uikit.views.gopay.status.GoPayStatusActivity;

import gopay.GoPayView;
import id.weldelin.kbk5944607.R;
import presenters.PaymentPresenter;

public final class GoPayPaymentActivity extends BaseActivity implements GoPayView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payScreen(R.string.sdk_gopay, v -> {
            progress(View.VISIBLE);
            MidtransSDK.getInstance().pay("gopay", new SwitchCallback(13, new PaymentPresenter(this)));
        });
    }

    @Override
    public void onPaymentSuccess(TransactionResponse response) {
        startActivity(new Intent(this, GoPayStatusActivity.class).putExtra(MidtransSDK.EXTRA_RESULT, response.toString()));
        finishPayment(response);
    }
}
