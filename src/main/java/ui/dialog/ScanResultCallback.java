/*
 * Created once per scanner dialog. It builds its beep player from the scanner view's context and,
 * on each result, hands the text over through the dialog's text field.
 */
package ui.dialog;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import audio.BeepPlayer;

/**
 * Result of the QR scanner dialog: beeps, stores the scanned text in the dialog's text field, stops
 * the camera and closes the dialog, so its dismiss listener can read the text.
 */
public final class ScanResultCallback implements BarcodeCallback {

    public final ReaderDialog dialog;
    public final BeepPlayer beepPlayer;

    public ScanResultCallback(ReaderDialog dialog) {
        this.dialog = dialog;
        // The scanner view's context must be an Activity, or this cast throws ClassCastException
        // during construction.
        this.beepPlayer = new BeepPlayer((Activity) dialog.actionView.getContext());
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        beepPlayer.play();
        dialog.text = result.getText();
        ((DecoratedBarcodeView) dialog.actionView).pause();
        // Dismissal comes last, after the text is set, so anything that reacts to the dismissal
        // sees the scanned value.
        dialog.dialog.dismiss();
    }
}
