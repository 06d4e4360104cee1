/*
 * Feeds a ViewPager one banner page per map in items. Each page is inflated from banner_item,
 * shows the image from "url_banner" and gets a click listener carrying "url_link". instantiateItem
 * returns the added view itself as the page key, and isViewFromObject and destroyItem rely on
 * that. items and context must be set before the pager asks for pages.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import util.RoundedCornersTransform;
import ui.ActionClickListener;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class BannerPagerAdapter extends PagerAdapter
{
    public ArrayList<HashMap<String, String>> items;
    public Context context;

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        HashMap<String, String> hashMap = (HashMap<String, String>) items.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // No root is passed, so the root attributes of banner_item are not turned into layout
        // params; addView below supplies the container's default ones.
        View view = inflater.inflate(R.layout.banner_item, null);
        String linkURL = hashMap.get("url_link");

        ImageView bannerImage = view.findViewById(R.id.bannerImage);

        if (hashMap.containsKey("url_banner"))
        {
            String imgFile = hashMap.get("url_banner");
            // For "a/b.png" this yields ".png"; a value without any dot makes lastIndexOf return
            // -1 and substring throw.
            String extension = imgFile.substring(imgFile.lastIndexOf("."));

            RequestCreator requestCreator = Picasso.get()
                    .load((String) hashMap.get("url_banner"));
            requestCreator.noFade();
            requestCreator.noPlaceholder();

            requestCreator.transform(new RoundedCornersTransform(22));

            requestCreator.into(bannerImage);
        }

        // Set even when the map has no "url_banner", and linkURL is null when "url_link" is
        // absent.
        bannerImage.setOnClickListener(new ActionClickListener(
                7, BannerPagerAdapter.this, linkURL));

        // The page must be in the container before it is returned, since the pager matches pages
        // by this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
