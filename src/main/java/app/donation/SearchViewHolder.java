/*
 * Holds one search result row's views for reuse by the recycler. The constructor looks up none of
 * them, so whoever creates the holder must assign every field before binding.
 */
package app.donation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A search row: title, author, publisher, stock, details and read buttons, cover. */
public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public TextView title, author, publisher, stock;
    public MaterialButton detailsButton, readButton;
    public ImageView cover;

    public SearchViewHolder(View view) {
        super(view);
    }
}
