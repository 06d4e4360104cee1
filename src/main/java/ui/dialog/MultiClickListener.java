/*
 * The QR scanner's close button pauses the barcode view before dismissing, so the camera stops
 * before the dialog goes away.
 */
package ui.dialog;

import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Mode 1 (the only one used): the QR scanner's close button stops the camera and closes the
 * ReaderDialog held in target.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final Object target;

    public MultiClickListener(int mode, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // target must be a ReaderDialog whose actionView is a DecoratedBarcodeView, or a cast
        // fails.
        ReaderDialog scanner = (ReaderDialog) target;
        ((DecoratedBarcodeView) scanner.actionView).pause();
        scanner.dialog.dismiss();
    }
}
