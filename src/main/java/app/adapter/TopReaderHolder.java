/*
 * Holds one reader's profile picture, name and duration text, assigned after construction.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TopReaderHolder extends RecyclerView.ViewHolder {
    public ImageView profileImage;
    public TextView profileName;
    public TextView duration;

    public TopReaderHolder(View view) {
        super(view);
    }
}
