package app.callback2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A department row: container, name, icon. */
public final class DeptViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout a;
    public TextView b;
    public ImageView c;

    public DeptViewHolder(View view) {
        super(view);
    }
}
