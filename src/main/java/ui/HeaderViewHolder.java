/*
 * Holds the header row's views for OrderAdapter; the constructor assigns none of them, so each
 * field is null until its creator sets it.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// The header row of OrderAdapter.
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public View divider;
    public TextView totalAmountView;
    public TextView orderIdView;
    public View detailsContainer;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
