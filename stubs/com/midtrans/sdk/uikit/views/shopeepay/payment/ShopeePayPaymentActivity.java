// Stand-in for the payment SDK's ShopeePay screen (not the real thing): "pay" charges through MultiListener
// code 17, whose answers arrive at f, g and a; a pending answer opens the status screen.
package com.midtrans.sdk.uikit.views.shopeepay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;
import com.midtrans.sdk.uikit.views.shopeepay.status.ShopeePayStatusActivity;

import id.weldelin.kbk5944607.R;
import shopee.ShopeePayView;
import shopeepay.ShopeePayPresenter;

public final class ShopeePayPaymentActivity extends BaseActivity implements ShopeePayView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payScreen(R.string.sdk_shopeepay, v -> {
            progress(View.VISIBLE);
            MidtransSDK.getInstance().pay("shopeepay", new MultiListener(17, new ShopeePayPresenter(this)));
        });
    }

    @Override
    public void onPaymentSuccess(TransactionResponse response) {
        startActivity(new Intent(this, ShopeePayStatusActivity.class).putExtra(MidtransSDK.EXTRA_RESULT, response.toString()));
        finishPayment(response);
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
