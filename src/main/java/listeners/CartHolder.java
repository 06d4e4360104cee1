/*
 * Reads the cart's voucher code, trimmed, and does nothing if it is blank. Otherwise it disables
 * the apply button and posts the code as kode_voucher, giving MultiCallback 14 this holder and the
 * code.
 */
package listeners;

import android.view.View;

import app.callback.MultiCallback;
import id.weldelin.kbk5944607.main.DonationCart;
import okhttp3.FormBody;

/** The cart's apply-voucher button: the typed code is checked against the cart (MultiCallback 14). */
public final class CartHolder implements View.OnClickListener {
    public final DonationCart cart;

    public CartHolder(DonationCart cart) {
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        String code = cart.voucherInput.getText().toString().trim();
        // Whitespace-only input trims to empty, so typing only spaces sends no request.
        if (code.isEmpty()) {
            return;
        }
        // MultiCallback enables the button again.
        cart.applyVoucherButton.setEnabled(false);
        FormBody body = new FormBody.Builder().add("kode_voucher", code).build();
        cart.helper.post("https://books.example/api/wl/cekVoucher", body, new MultiCallback(14, this, code), null);
    }
}
