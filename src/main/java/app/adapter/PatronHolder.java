/*
 * Holds a patron entry's profile picture, full name and quantity text, all assigned after
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PatronHolder extends RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView fullname;
    public TextView qty;

    public PatronHolder(View view) {
        super(view);
    }
}
