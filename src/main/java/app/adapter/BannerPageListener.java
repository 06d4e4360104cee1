/*
 * Passes the ViewPager's page-selected event to the holder's dot indicator, with the page count
 * fixed at construction and the newly selected position.
 */
package app.adapter;

import androidx.viewpager.widget.ViewPager;

/** Moves the banner's selected dot with the page. */
public final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PagerViewHolder holder;
    public final int count;

    public BannerPageListener(PagerViewHolder holder, int count) {
        this.holder = holder;
        this.count = count;
    }

    @Override
    public void onPageSelected(int position) {
        holder.updateDots(count, position);
    }
}
