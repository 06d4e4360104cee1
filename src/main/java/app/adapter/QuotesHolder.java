/*
 * Holds a book row's title, author, publisher and quote count texts, its cover and container; the
 * adapter assigns them after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class QuotesHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView author;
    public TextView publisher;
    public TextView totalQuote;
    public ImageView cover;
    public LinearLayout container;

    public QuotesHolder(View view) {
        super(view);
    }
}
