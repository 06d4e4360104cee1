package com.midtrans.sdk.uikit.views.mandiri_clickpay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import id.weldelin.kbk5944607.R;
import mandiri.MandiriClickPayView;
import payment.SdkPresenter;
import presenters.PaymentPresenter;

// Stand-in for the payment SDK's Mandiri Clickpay screen (not the real thing): "pay" asks a card
// token (MultiListener code 16), which charges through SwitchCallback kind 15.
public final class MandiriClickPayActivity extends BaseActivity implements MandiriClickPayView {
    public SdkPresenter Y;
    // the card number (input 3) and the token device's answer
    public String a0;
    public String Z;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Y = new PaymentPresenter(this);
        payScreen(R.string.sdk_mandiri_clickpay, v -> {
            progress(View.VISIBLE);
            a0 = ((EditText) findViewById(R.id.edit_card_number)).getText().toString();
            Z = ((EditText) findViewById(R.id.edit_token)).getText().toString();
            Y.sdk().getCardToken(a0, new MultiListener(16, Y));
        });
        findViewById(R.id.edit_card_number).setVisibility(View.VISIBLE);
        findViewById(R.id.edit_token).setVisibility(View.VISIBLE);
    }

    public void N(Throwable error) {
        onPaymentError(error);
    }
}
