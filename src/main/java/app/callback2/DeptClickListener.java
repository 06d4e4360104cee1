/*
 * Keeps a single selection among department rows by editing the row maps in the adapter's list
 * directly.
 */
package app.callback2;

import android.view.View;

import java.util.HashMap;

import app.donation.ListItemAdapter;

/** A department row: it becomes the only row marked "selected". */
public final class DeptClickListener implements View.OnClickListener {
    public final ListItemAdapter adapter;
    public final int position;

    public DeptClickListener(ListItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clearing every row first leaves at most one selected key, and removing a key that is
        // missing changes nothing.
        for (Object item : adapter.items) {
            ((HashMap) item).remove("selected");
        }
        ((HashMap) adapter.items.get(position)).put("selected", "1");
        // A full redraw is needed because the row that was selected before changes too, wherever
        // it is.
        adapter.notifyDataSetChanged();
    }
}
