/*
 * A RecyclerView holder with one MaterialButton field that the constructor leaves unset, so the
 * binding code must assign it.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton button;

    public ButtonViewHolder(View view) {
        super(view);
    }
}
