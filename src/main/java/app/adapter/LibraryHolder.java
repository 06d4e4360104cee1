/*
 * Holds a library row's views: name, logo and background layout, three buttons for register, sign
 * in and waiting, and book and user totals, each with its own caption. The adapter assigns all of
 * them after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** One partner library row. */
public final class LibraryHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public MaterialButton btnRegister;
    public MaterialButton btnSignIn;
    public MaterialButton btnWaiting;
    public ImageView logo;
    public TextView totalBooks;
    public TextView totalUsers;
    public LinearLayout backgroundShape;
    public TextView captionTotalBooks;
    public TextView captionTotalUsers;

    public LibraryHolder(View view) {
        super(view);
    }
}
