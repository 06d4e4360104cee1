/*
 * Holds the container, logo and caption views of an integration tile, looked up once by id so
 * ButtonAndReviewAdapter can rebind them cheaply.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk5944607.R;

public final class IntegrationViewHolder extends RecyclerView.ViewHolder {
    public final TextView caption;
    public final LinearLayout container;
    public final ImageView logo;

    /**
     * Both the plain icon layout and the card layout must provide container, logo and caption ids.
     */
    public IntegrationViewHolder(View view) {
        super(view);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        this.logo = (ImageView) view.findViewById(R.id.logo);
        this.caption = (TextView) view.findViewById(R.id.caption);
    }
}
