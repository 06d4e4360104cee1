/*
 * Binds a list of HashMap items to a RecyclerView in one of two modes chosen by kind. Kind 0 shows
 * integration entries, either as an icon tile when the map has "url_icon" or as a colored button
 * otherwise. Any other kind shows user reviews with a photo, a name and a comment.
 * onCreateViewHolder picks the holder class and onBindViewHolder casts back to it, so both must
 * reach the same decision for a position. Taps go to UrlClickListener for integrations and to
 * ActionClickListener for reviews. layoutVariant is fixed by the constructor used and selects the
 * card layout and the full-width review rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;

import ui.ActionClickListener;
import util.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;

public final class ButtonAndReviewAdapter extends RecyclerView.Adapter {
    // 0 when built from a Context, 1 when built from an activity
    public final int layoutVariant;
    public final Context context;
    public final ArrayList items;
    /**
     * 0 selects integration mode; every other value selects review mode in each switch below.
     */
    public final int kind;

    /**
     * Sets layoutVariant to 0, so icon entries use the plain icon layout and review containers
     * keep their inflated layout params.
     */
    public ButtonAndReviewAdapter(int kind, Context context2, ArrayList arrayList) {
        this.kind = kind;
        this.layoutVariant = 0;
        this.items = arrayList;
        this.context = context2;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size, so the count is the same for every kind.
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // In kind 0 every position gets its own view type, so onCreateViewHolder can look up the
        // item by that number. Holders are then reused only for the same position. Other kinds
        // share the default single type.
        switch (this.kind) {
            case 0:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0:
                HashMap hashMap = (HashMap) this.items.get(position);
                // This "url_icon" test must match the one in onCreateViewHolder, or the cast below
                // throws ClassCastException.
                if (hashMap.containsKey("url_icon")) {
                    IntegrationViewHolder integrationViewHolder = (IntegrationViewHolder) viewHolder;
                    integrationViewHolder.caption.setText((CharSequence) hashMap.get("nama"));
                    RequestCreator iconRequest = Picasso.get().load((String) hashMap.get("url_icon"));
                    iconRequest.noFade();
                    iconRequest.fit();
                    iconRequest.transform(new RoundedCornersTransform(22));
                    iconRequest.into(integrationViewHolder.logo, null);
                    // Variant 0 marks an icon entry, whose listener also logs and toasts the raw
                    // URI when no app can open it.
                    integrationViewHolder.container.setOnClickListener(new UrlClickListener(this, hashMap, 0));
                } else {
                    ButtonViewHolder buttonHolder = (ButtonViewHolder) viewHolder;
                    buttonHolder.button.setText((CharSequence) hashMap.get("nama"));
                    // "color" must be a string Color.parseColor accepts, such as "#RRGGBB";
                    // otherwise the call throws and the bind fails.
                    buttonHolder.button.setBackgroundColor(Color.parseColor((String) hashMap.get("color")));
                    buttonHolder.button.setOnClickListener(new UrlClickListener(this, hashMap, 1));
                }
                break;
            default:
                HashMap hashMap2 = (HashMap) this.items.get(position);
                ReviewViewHolder reviewHolder = (ReviewViewHolder) viewHolder;
                reviewHolder.name.setText((CharSequence) hashMap2.get("nama"));
                reviewHolder.comment.setText((CharSequence) hashMap2.get("ulasan"));
                RequestCreator photoRequest = Picasso.get().load((String) hashMap2.get("photo"));
                photoRequest.noFade();
                photoRequest.fit();
                // A failed photo load shows the launcher icon instead.
                photoRequest.error(R.mipmap.ic_launcher_round);
                photoRequest.into(reviewHolder.image, null);
                // Only adapters built from an activity stretch the review row to MATCH_PARENT
                // width (-1) and WRAP_CONTENT height (-2).
                if (this.layoutVariant != 0) {
                    reviewHolder.container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                }
                reviewHolder.container.setOnClickListener(new ActionClickListener(14, this, hashMap2));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        switch (this.kind) {
            case 0:
                RecyclerView.ViewHolder integrationViewHolder;
                // The view type equals the item position here.
                if (((HashMap) this.items.get(viewType)).containsKey("url_icon")) {
                    // layoutVariant 1 swaps the plain icon layout for the card layout.
                    // IntegrationViewHolder finds the same ids in both.
                    if (this.layoutVariant == 0) {
                        integrationViewHolder = new IntegrationViewHolder(from.inflate(R.layout.button_integration_item_with_icon, viewGroup, false));
                    } else {
                        integrationViewHolder = new IntegrationViewHolder(from.inflate(R.layout.button_integration_with_card, viewGroup, false));
                    }
                } else {
                    View inflate = from.inflate(R.layout.button_integration_item, viewGroup, false);
                    ButtonViewHolder buttonHolder = new ButtonViewHolder(inflate);
                    integrationViewHolder = buttonHolder;
                    // ButtonViewHolder's button is assigned here after construction, and
                    // onBindViewHolder relies on it being set.
                    buttonHolder.button = (MaterialButton) inflate.findViewById(R.id.button);
                }
                return integrationViewHolder;
            default:
                // Review rows have one layout, and their four views are looked up once here for
                // reuse on rebinds.
                View inflate2 = from.inflate(R.layout.user_review_item, viewGroup, false);
                ReviewViewHolder reviewHolder = new ReviewViewHolder(inflate2);
                reviewHolder.image = (ImageView) inflate2.findViewById(R.id.profileImage);
                reviewHolder.name = (TextView) inflate2.findViewById(R.id.profileName);
                reviewHolder.comment = (TextView) inflate2.findViewById(R.id.comment);
                reviewHolder.container = (LinearLayout) inflate2.findViewById(R.id.container);
                return reviewHolder;
        }
    }

    /**
     * Sets layoutVariant to 1. The parameter order differs from the Context constructor, which is
     * what tells the two apart.
     */
    public ButtonAndReviewAdapter(ArrayList arrayList, AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.layoutVariant = 1;
        this.items = arrayList;
        this.context = appCompatActivity;
    }
}
