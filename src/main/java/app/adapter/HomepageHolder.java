/*
 * Holds a book tile's title, author and stock texts, its cover image and container; the adapter
 * assigns them after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HomepageHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView author;
    public TextView stock;
    public ImageView cover;
    public LinearLayout container;

    public HomepageHolder(View view) {
        super(view);
    }
}
