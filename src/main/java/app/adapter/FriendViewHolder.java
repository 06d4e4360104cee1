/*
 * Holds a friend row's name, picture and button. The constructor assigns none of them, so each
 * stays null until the adapter sets it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** A friend_list_item row; FriendListAdapter assigns the views. */
public final class FriendViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public ImageView image;
    public MaterialButton button;

    public FriendViewHolder(View view) {
        super(view);
    }
}
