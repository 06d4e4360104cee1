/*
 * Holds references to one donor card's views: the donor image, text views for name, sub-name and
 * total, the row layout and two cards. The constructor looks nothing up, so DonationListAdapter
 * must assign each field before binding.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/** A donor card of DonationListAdapter. */
public final class DonationViewHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView image;
    public TextView name, subName, total;
    public RelativeLayout container;
    public CardView cardView, imageHolder;

    public DonationViewHolder(View view) {
        super(view);
    }
}
