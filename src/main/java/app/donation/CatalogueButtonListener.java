/*
 * Captures a row's mode and book id, and on click hands both to the adapter's api object.
 */
package app.donation;

import android.view.View;

import com.koushikdutta.async.SwitchCallback;

/** A catalogue row's buttons: mode 0 buy now, 1 add to cart; both put the book in the cart. */
public final class CatalogueButtonListener implements View.OnClickListener {
    public final int mode;
    public final ListItemAdapter adapter;
    public final String id;

    public CatalogueButtonListener(int mode, ListItemAdapter adapter, String id) {
        this.mode = mode;
        this.adapter = adapter;
        this.id = id;
    }

    /**
     * adapter.api must be a SwitchCallback at click time; the mode is passed through unchanged, so
     * the callee tells buy-now from add-to-cart.
     */
    @Override
    public void onClick(View v) {
        // cart.CartCallback opens the cart after a buy-now.
        ((SwitchCallback) adapter.api).addToCart(mode, id);
    }
}
