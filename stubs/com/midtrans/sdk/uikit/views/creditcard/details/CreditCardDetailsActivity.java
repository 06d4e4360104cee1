/*
 * Stand-in for the payment SDK's card form (not the real thing): "pay" asks a card token (MultiListener code
 * 12), which charges through y0.api; the answer's status (SwitchCallback kind 11) ends the payment.
 */
package com.midtrans.sdk.uikit.views.creditcard.details;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.koushikdutta.async.MultiListener;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;

import creditcard.CreditCardPresenter;
import creditcard.CreditCardView;
import id.weldelin.kbk5944607.R;
import payment.PaymentController;

public final class CreditCardDetailsActivity extends BaseActivity implements CreditCardView {
    // the 3-D Secure page of the last token, if any
    public String C0;
    public PaymentController y0;
    public CreditCardPresenter presenter;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        y0 = new PaymentController();
        presenter = new CreditCardPresenter(this);
        payScreen(R.string.sdk_credit_card, v -> {
            progress(View.VISIBLE);
            String card = ((EditText) findViewById(R.id.edit_card_number)).getText().toString();
            y0.api.getCardToken(card, new MultiListener(12, presenter));
        });
        findViewById(R.id.edit_card_number).setVisibility(View.VISIBLE);
    }

    // the card token
    public String Z() {
        return presenter.tokenDetails == null ? null : presenter.tokenDetails.getTokenId();
    }

    // no bank points: the form stays as it is
    public void d0() {
        hideProgress();
    }

    // keeps the shown points dialog so it is closed with the screen
    public static void Q(CreditCardDetailsActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
    }

    public void showTransactionStatus(TransactionResponse response) {
        finishPayment(response);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }
}
