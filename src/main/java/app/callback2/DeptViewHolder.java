/*
 * A plain holder with three views that the adapter assigns; the constructor only passes the row
 * view to RecyclerView.
 */
package app.callback2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A department row: container, name, icon. */
public final class DeptViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView title;
    public ImageView icon;

    public DeptViewHolder(View view) {
        super(view);
    }
}
