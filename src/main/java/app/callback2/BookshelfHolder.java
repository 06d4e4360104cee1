/*
 * Holds a bookshelf row's read and return buttons, its cover, title, author and publisher. The
 * constructor sets none of them, so the adapter assigns each view before use.
 */
package app.callback2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class BookshelfHolder extends RecyclerView.ViewHolder {
    public MaterialButton btnRead;
    public MaterialButton btnReturn;
    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView publisher;

    public BookshelfHolder(View view) {
        super(view);
    }
}
