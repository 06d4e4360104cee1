/*
 * Holds a section's title, its nested RecyclerView and the more control; the adapter assigns all
 * three after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The patrons and integrations sections of the home feed (types 6 and 8; only 8 shows sectionMore). */
public final class PatronsViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public TextView sectionTitle;
    public View sectionMore;

    public PatronsViewHolder(View view) {
        super(view);
    }
}
