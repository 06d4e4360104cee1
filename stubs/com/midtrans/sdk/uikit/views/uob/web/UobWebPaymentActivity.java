package com.midtrans.sdk.uikit.views.uob.web;

import android.os.Bundle;
import android.view.View;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import id.weldelin.kbk5944607.R;
import presenters.PaymentPresenter;

// Stand-in for the payment SDK's UOB web payment screen (not the real thing): "pay" charges through
// MultiListener code 13 (its default branches), whose answers arrive at f, g and a.
public final class UobWebPaymentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payScreen(R.string.sdk_uob_web, v -> {
            progress(View.VISIBLE);
            MidtransSDK.getInstance().pay("uob_web", new MultiListener(13, new PaymentPresenter(this)));
        });
    }

    public void f(TransactionResponse response) {
        onPaymentSuccess(response);
    }

    public void g(TransactionResponse response) {
        onPaymentFailure(response);
    }

    public void a(Throwable error) {
        onPaymentError(error);
    }
}
