/*
 * Holds the layout and the card of the tile; the constructor only passes the view up, so the
 * adapter must set both fields.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** The "all donors" tile of DonationListAdapter. */
public final class DonationMoreViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public CardView cardView;

    public DonationMoreViewHolder(View view) {
        super(view);
    }
}
