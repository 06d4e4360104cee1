package com.midtrans.sdk.uikit.views.uob.app;

import android.os.Bundle;
import android.view.View;

import com.koushikdutta.async.SwitchCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import id.weldelin.kbk5944607.R;
import presenters.PaymentPresenter;
import uob.UobPaymentView;

// Stand-in for the payment SDK's UOB app payment screen (not the real thing): "pay" charges through
// SwitchCallback kind 17.
public final class UobAppPaymentActivity extends BaseActivity implements UobPaymentView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payScreen(R.string.sdk_uob_app, v -> {
            progress(View.VISIBLE);
            MidtransSDK.getInstance().pay("uob_app", new SwitchCallback(17, new PaymentPresenter(this)));
        });
    }
}
