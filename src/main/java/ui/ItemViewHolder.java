/*
 * Holds an item row's name and price views; both stay null until they are assigned after
 * construction.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// An item row of OrderAdapter.
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView priceView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
