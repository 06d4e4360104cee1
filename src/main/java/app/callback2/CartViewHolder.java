/*
 * Holds a cart row's views. The constructor sets none of them, so the adapter must assign each one
 * before binding.
 */
package app.callback2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A cart row: remove button, title, author, publisher, price, cover. */
public final class CartViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton removeButton;
    public TextView title, author, publisher, price;
    public ImageView cover;

    public CartViewHolder(View view) {
        super(view);
    }
}
