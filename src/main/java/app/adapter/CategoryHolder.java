/*
 * A row holder for a title and a container layout; both fields start null and are filled in by the
 * code that creates the holder.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public LinearLayout container;

    public CategoryHolder(View view) {
        super(view);
    }
}
