/*
 * Holds a category row's title and container, which the constructor leaves null for the adapter to
 * fill.
 */
package app.callback2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryListHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public LinearLayout container;

    public CategoryListHolder(View view) {
        super(view);
    }
}
