/*
 * Holds a section's title, its more layout and the nested RecyclerView that lists the section's
 * items; the adapter assigns all three after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A titled horizontal section of the home feed (types 2, 4, 5 and 7). */
public final class HomeSectionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout sectionMore;
    public TextView sectionTitle;
    public RecyclerView recyclerView;

    public HomeSectionViewHolder(View view) {
        super(view);
    }
}
