// Stand-in for the payment SDK's saved cards screen (not the real thing): it asks for the saved
// cards (SwitchCallback kind 12) and, as it offers no paying with them, goes on to the card form.
package com.midtrans.sdk.uikit.views.creditcard.saved;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.koushikdutta.async.SwitchCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;

import id.weldelin.kbk5944607.R;
import savedcard.SavedCardPresenter;
import savedcard.SavedCardView;

public final class SavedCreditCardActivity extends BaseActivity implements SavedCardView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payScreen(R.string.sdk_credit_card, null);
        findViewById(R.id.button_pay).setVisibility(View.GONE);
        progress(View.VISIBLE);
        MidtransSDK.getInstance().getCards(new SwitchCallback(12, new SavedCardPresenter(this)));
    }

    public void showNoCards(String message) {
        startActivity(new Intent(this, CreditCardDetailsActivity.class));
        finish();
    }

    public void showCards(java.util.ArrayList cards) {
        showNoCards(null);
    }
}
