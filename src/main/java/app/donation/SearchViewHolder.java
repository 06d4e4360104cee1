package app.donation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A search row: title, author, publisher, stock, details and read buttons, cover. */
public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public TextView a, b, c, d;
    public MaterialButton e, f;
    public ImageView g;

    public SearchViewHolder(View view) {
        super(view);
    }
}
