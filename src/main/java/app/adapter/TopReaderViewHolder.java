/*
 * Holds the section's nested RecyclerView and its close button; the adapter assigns both after
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/** The closable top readers section of the home feed (type 3). */
public final class TopReaderViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public ImageButton closeButton;

    public TopReaderViewHolder(View view) {
        super(view);
    }
}
