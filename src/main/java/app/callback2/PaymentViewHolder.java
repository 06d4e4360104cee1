/*
 * Holds a payment row's logo, its name, description and fee texts, and its container; the adapter
 * assigns all of them after construction.
 */
package app.callback2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/** A payment method row: logo, name, description, fee, container. */
public final class PaymentViewHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView logo;
    public TextView name, description, fee;
    public RelativeLayout container;

    public PaymentViewHolder(View view) {
        super(view);
    }
}
