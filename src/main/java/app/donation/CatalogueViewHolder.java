/*
 * Holds a catalogue row's four texts, its cover and its two action buttons; the constructor sets
 * none of them, so the adapter must assign them.
 */
package app.donation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A donation catalogue row: title, author, publisher, price, cover, add-to-cart, buy-now. */
public final class CatalogueViewHolder extends RecyclerView.ViewHolder {
    public TextView title, author, publisher, price;
    public ImageView cover;
    public MaterialButton addToCartButton, buyNowButton;

    public CatalogueViewHolder(View view) {
        super(view);
    }
}
