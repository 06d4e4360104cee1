/*
 * Holds a book tile's title, author, publisher and stock texts, its cover and container; the
 * adapter assigns all of them after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecommendedPublisherHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView author;
    public TextView publisher;
    public TextView stock;
    public ImageView cover;
    public LinearLayout container;

    public RecommendedPublisherHolder(View view) {
        super(view);
    }
}
