/*
 * Shows donation profiles from a list of HashMap items. Mode 1 uses fixed-size home cards, with an
 * extra "see all" card for any item lacking "prioritas". Other modes choose a priority or a
 * horizontal layout from the "prioritas" value. In mode 1 the constructor derives a card size in
 * dp from the screen width, and onBindViewHolder converts it back to pixels through
 * ActionCallback.dpToPx. The view type equals the position, so onCreateViewHolder can inspect the
 * item itself. Photos load as circles through Glide. Taps go to ActionClickListener code 13, or to
 * HeaderClickListener code 24 for the "see all" card.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import id.weldelin.kbk5944607.R;

import ui.ActionClickListener;
import ui.HeaderClickListener;
import util.ActionCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class DonationListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Card sizes in dp. They are set only in mode 1 and stay 0f in every other mode.
     */
    public float itemHeight;
    public float itemWidth;
    public final ArrayList items;
    public final int mode;
    /**
     * Shared helper, used here only for its dp-to-pixel conversion.
     */
    public final ActionCallback helper;

    public DonationListAdapter(int mode, Context context, ArrayList arrayList) {
        this.items = arrayList;
        this.context = context;
        this.helper = ActionCallback.getInstance(context);
        this.mode = mode;
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        // 72 is subtracted in pixels, then the rest is converted to dp and split into three
        // columns. Example: 1080 px at density 3 gives (1080 - 72) / 3 / 3 = 112 dp wide, and the
        // height becomes 152 dp.
        float width = ((screenWidth - 72.0f) / density) / 3.0f;
        if (mode == 1) {
            this.itemWidth = width;
            this.itemHeight = 40.0f + width;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, which lets onCreateViewHolder read the item at that
        // index.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap hashMap = (HashMap) this.items.get(position);
        // An item without "prioritas" is the "see all" card. Only its card width is set, and a tap
        // goes to HeaderClickListener code 24.
        if (!hashMap.containsKey("prioritas")) {
            DonationMoreViewHolder moreHolder = (DonationMoreViewHolder) viewHolder;
            moreHolder.container.setOnClickListener(new HeaderClickListener(24, this));
            ViewGroup.LayoutParams layoutParams = moreHolder.cardView.getLayoutParams();
            layoutParams.width = this.helper.dpToPx(Math.round(this.itemWidth));
            moreHolder.cardView.setLayoutParams(layoutParams);
            return;
        }
        DonationViewHolder donationHolder = (DonationViewHolder) viewHolder;
        donationHolder.name.setText((CharSequence) hashMap.get("nama"));
        donationHolder.subName.setText((CharSequence) hashMap.get("jabatan"));
        TextView textView = donationHolder.total;
        Context context2 = this.context;
        // Any priority other than "4" hides the total. In mode 1 the card is also resized and the
        // sub-name is re-anchored under the name.
        if (!((String) hashMap.get("prioritas")).equals("4")) {
            textView.setVisibility(View.GONE);
            if (this.mode == 1) {
                // -2 is WRAP_CONTENT. Rule 3 is RelativeLayout.BELOW the name, and rule 14 is
                // CENTER_HORIZONTAL.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                int margin = this.helper.dpToPx(16);
                layoutParams2.setMargins(margin, 0, margin, margin);
                layoutParams2.addRule(3, R.id.profileName);
                layoutParams2.addRule(14);
                donationHolder.subName.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = donationHolder.cardView.getLayoutParams();
                layoutParams3.width = this.helper.dpToPx(Math.round(this.itemWidth));
                donationHolder.cardView.setLayoutParams(layoutParams3);
                ViewGroup.LayoutParams layoutParams4 = donationHolder.imageHolder.getLayoutParams();
                // The image holder is itemWidth + 40 dp tall, so the photo area is taller than the
                // card is wide.
                layoutParams4.height = this.helper.dpToPx(Math.round(this.itemHeight));
                donationHolder.imageHolder.setLayoutParams(layoutParams4);
            }
        } else if (this.mode == 1) {
            textView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
            int margin = this.helper.dpToPx(16);
            layoutParams5.setMargins(margin, 0, margin, margin);
            layoutParams5.addRule(3, R.id.profileName);
            layoutParams5.addRule(14);
            donationHolder.subName.setLayoutParams(layoutParams5);
            ViewGroup.LayoutParams layoutParams6 = donationHolder.cardView.getLayoutParams();
            layoutParams6.width = this.helper.dpToPx(Math.round(this.itemWidth));
            donationHolder.cardView.setLayoutParams(layoutParams6);
            ViewGroup.LayoutParams layoutParams7 = donationHolder.imageHolder.getLayoutParams();
            layoutParams7.height = this.helper.dpToPx(Math.round(this.itemHeight));
            donationHolder.imageHolder.setLayoutParams(layoutParams7);
        } else {
            // Only priority "4" outside mode 1 shows the total, as the "total" value, a space,
            // then the title_donation string.
            textView.setVisibility(View.VISIBLE);
            textView.setText(((String) hashMap.get("total")) + " " + context2.getString(R.string.title_donation));
        }
        RequestManager requestManager = Glide.with(context2);
        String photoUrl = (String) hashMap.get("foto");
        // The photo URL is the builder's model.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(photoUrl);
        // Crops to the center and then to a circle. It shows a placeholder while loading, caches
        // both source and result on disk, and skips the fade-in animation.
        requestBuilder.centerCrop().circleCrop().placeholder(R.drawable.ic_avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(donationHolder.image);
        // Code 13 receives the whole item map.
        donationHolder.container.setOnClickListener(new ActionClickListener(13, this, hashMap));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int mode = this.mode;
        View inflate;
        // The view type equals the item position, so it indexes the item list.
        if (mode == 1) {
            // In mode 1, the presence of "prioritas" chooses between the donation card and the
            // "see all" card, matching the test in onBindViewHolder.
            if (((HashMap) this.items.get(viewType)).containsKey("prioritas")) {
                inflate = from.inflate(R.layout.donation_home_item, viewGroup, false);
            } else {
                View inflate2 = from.inflate(R.layout.donation_home_item_all, viewGroup, false);
                DonationMoreViewHolder moreHolder = new DonationMoreViewHolder(inflate2);
                moreHolder.container = (RelativeLayout) inflate2.findViewById(R.id.container);
                moreHolder.cardView = (CardView) inflate2.findViewById(R.id.cardView);
                ShapeableImageView profileImage = (ShapeableImageView) inflate2.findViewById(R.id.profileImage);
                TextView profileName = (TextView) inflate2.findViewById(R.id.profileName);
                TextView subName = (TextView) inflate2.findViewById(R.id.subName);
                TextView total = (TextView) inflate2.findViewById(R.id.total);
                return moreHolder;
            }
        } else {
            // Outside mode 1, priorities "1" to "3" use the priorities layout and all other values
            // use the horizontal one.
            String str = (String) ((HashMap) this.items.get(viewType)).get("prioritas");
            if (str.equals("1") || str.equals("2") || str.equals("3")) {
                inflate = from.inflate(R.layout.donation_home_item_priorities, viewGroup, false);
            } else {
                inflate = from.inflate(R.layout.donation_home_item_horz, viewGroup, false);
            }
        }
        // All three donation layouts are bound by this one holder. In mode 1, onBindViewHolder
        // resizes cardView and imageHolder, so donation_home_item needs both ids.
        DonationViewHolder donationHolder = new DonationViewHolder(inflate);
        donationHolder.image = (ShapeableImageView) inflate.findViewById(R.id.profileImage);
        donationHolder.name = (TextView) inflate.findViewById(R.id.profileName);
        donationHolder.subName = (TextView) inflate.findViewById(R.id.subName);
        donationHolder.total = (TextView) inflate.findViewById(R.id.total);
        donationHolder.container = (RelativeLayout) inflate.findViewById(R.id.container);
        donationHolder.cardView = (CardView) inflate.findViewById(R.id.cardView);
        donationHolder.imageHolder = (CardView) inflate.findViewById(R.id.imageHolder);
        return donationHolder;
    }
}
