/*
 * Removes one item from the adapter's list at a position fixed when the row was bound, then
 * redraws the whole list.
 */
package app.adapter;

import android.view.View;

/** Closes the home feed section at position (the top readers' close button, mode 0). */
public final class HomepageClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final HomepageAdapter adapter;

    public HomepageClickListener(int position, int mode, HomepageAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The position is the one captured at bind time; notifyDataSetChanged rebinds every row,
        // so the remaining sections get listeners with their new positions.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
