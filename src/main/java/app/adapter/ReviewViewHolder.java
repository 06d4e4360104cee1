/*
 * Holds a review row's image, name, comment text and container, all set by the adapter after
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView name;
    public TextView comment;
    public LinearLayout container;

    public ReviewViewHolder(View view) {
        super(view);
    }
}
