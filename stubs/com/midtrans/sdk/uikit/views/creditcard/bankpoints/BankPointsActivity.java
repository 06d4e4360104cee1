package com.midtrans.sdk.uikit.views.creditcard.bankpoints;

import com.midtrans.sdk.uikit.abstracts.BaseActivity;

// Stand-in for the payment SDK's bank points screen (not the real thing; the stand-in offers no points).
public final class BankPointsActivity extends BaseActivity {
}
