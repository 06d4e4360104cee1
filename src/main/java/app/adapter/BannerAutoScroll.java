/*
 * A CountDownTimer whose 5000 ms tick interval equals its whole duration, so onTick has nothing to
 * do. Each onFinish turns the banner one page and restarts the same timer, which makes an endless
 * five-second loop that runs until the adapter's timer changes.
 */
package app.adapter;

import android.os.CountDownTimer;

/**
 * Turns the banner to the next page every few seconds, wrapping to the first. It stops once the
 * adapter holds a newer timer (the banner was bound again) or when cancelled.
 */
public final class BannerAutoScroll extends CountDownTimer {
    public final HomepageAdapter adapter;
    public final int count;
    public final PagerViewHolder holder;

    public BannerAutoScroll(HomepageAdapter adapter, int count, PagerViewHolder holder) {
        super(5000, 5000);
        this.adapter = adapter;
        this.count = count;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The identity check against the adapter's current timer makes an older timer from an
        // earlier bind stop, instead of running alongside the new one.
        if (adapter.autoScrollTimer == this) {
            // The modulo wraps to the first page: with count 3 the pages go 0, 1, 2, 0. count must
            // be above zero for the modulo.
            holder.pager.setCurrentItem((holder.pager.getCurrentItem() + 1) % count);
            start();
        }
    }
}
