/*
 * Stand-in for the payment SDK's base screen (not the real thing): the active flag, the progress
 * view and the end of a payment, which goes to the app and closes the flow.
 */
package com.midtrans.sdk.uikit.abstracts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.TransactionResponse;

import errors.ErrorMessages;
import id.weldelin.kbk5944607.R;
import messages.MessageDialogs;
import session.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    // H is the same flag under the name the payment callbacks read
    public boolean isActive;
    public boolean H;

    @Override
    protected void onResume() {
        super.onResume();
        isActive = H = true;
    }

    @Override
    protected void onPause() {
        isActive = H = false;
        super.onPause();
    }

    public void progress(int visibility) {
        View view = findViewById(R.id.progress);
        if (view != null)
            view.setVisibility(visibility);
    }

    public void hideProgress() {
        progress(View.GONE);
    }

    public void w() {
        hideProgress();
    }

    public void onPaymentSuccess(TransactionResponse response) {
        finishPayment(response);
    }

    public void onPaymentFailure(TransactionResponse response) {
        finishPayment(response);
    }

    public void onPaymentError(Throwable error) {
        hideProgress();
        MessageDialogs.showError(this, ErrorMessages.fromThrowable(this, error).message);
    }

    public void finishPayment(TransactionResponse response) {
        MidtransSDK.getInstance().report(response);
        Q();
    }

    // closes this screen and the method list under it
    public void Q() {
        if (SessionHolder.listener != null)
            SessionHolder.listener.finish();
        SessionHolder.listener = null;
        finish();
    }

    // The earlier answer this screen was opened with, or null.
    public TransactionResponse result() {
        try {
            return new TransactionResponse(new JSONObject(getIntent().getStringExtra(MidtransSDK.EXTRA_RESULT)));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    protected void payScreen(int title, View.OnClickListener action) {
        setContentView(R.layout.sdk_payment);
        ((TextView) findViewById(R.id.text_payment_title)).setText(title);
        findViewById(R.id.button_pay).setOnClickListener(action);
    }
}
