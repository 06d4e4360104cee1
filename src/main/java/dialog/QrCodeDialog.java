/*
 * A dialog builder whose view is a 600 by 600 QR image of the given text.
 */
package dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/** Shows the text it is given as a QR image. */
public final class QrCodeDialog extends AlertDialog.Builder {

    public QrCodeDialog(Context context, String text) {
        super(context);
        ImageView image = new ImageView(context);
        try {
            image.setImageBitmap(new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 600, 600));
        } catch (WriterException e) {
            // If encoding fails, the image view stays empty, but the dialog can still be built.
            e.printStackTrace();
        }
        setView(image);
    }
}
