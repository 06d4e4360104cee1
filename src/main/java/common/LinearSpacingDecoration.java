/*
 * Puts a fixed gap before every item of a horizontal list except the first.
 */
package common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Horizontal spacing: every item but the first gets the given gap (negative: overlap) on its left. */
public final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public LinearSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is skipped, so the first item sits flush with the start of the list.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}
