package com.midtrans.sdk.uikit.views.shopeepay.status;

import com.midtrans.sdk.uikit.views.gopay.status.GoPayStatusActivity;

import id.weldelin.kbk5944607.R;

// Stand-in for the payment SDK's ShopeePay status screen (not the real thing): the e-wallet status
// screen with ActionClickListener kind 6 (StatusCallback 4).
public final class ShopeePayStatusActivity extends GoPayStatusActivity {
    @Override
    protected int title() {
        return R.string.sdk_shopeepay;
    }

    @Override
    protected int kind() {
        return 6;
    }
}
