/*
 * Holds a ViewPager and the row of dots beneath it, and redraws that page indicator on request.
 * updateDots clears the row, adds one gray bullet per page and then colors the selected bullet
 * with the primary color. The new TextViews and their colors come from the owning
 * HomepageAdapter's context.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import id.weldelin.kbk5944607.R;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout dots;
    public final HomepageAdapter owner;
    public final ViewPager pager;

    public PagerViewHolder(HomepageAdapter homepageAdapter, View view) {
        super(view);
        this.owner = homepageAdapter;
        this.pager = (ViewPager) view.findViewById(R.id.viewPager);
        this.dots = (LinearLayout) view.findViewById(R.id.dotsLayout);
    }

    /**
     * selected must lie in 0..count-1 whenever count is above 0, or the array index throws.
     * Example: count 3 and selected 1 give three gray bullets with the middle one in the primary
     * color. A count of 0 leaves the row empty.
     */
    public final void updateDots(int count, int selected) {
        TextView[] textViewArr = new TextView[count];
        LinearLayout linearLayout = this.dots;
        // Clearing first keeps repeated calls from stacking up old dots.
        linearLayout.removeAllViews();
        int index = 0;
        while (true) {
            HomepageAdapter homepageAdapter = this.owner;
            if (index < count) {
                textViewArr[index] = new TextView(homepageAdapter.context);
                // "&#8226" is the numeric HTML entity for a bullet.
                textViewArr[index].setText(HtmlCompat.fromHtml("&#8226", 0));
                textViewArr[index].setTextSize(22.0f);
                // Gravity 5 is Gravity.RIGHT.
                textViewArr[index].setGravity(5);
                linearLayout.addView(textViewArr[index]);
                textViewArr[index].setTextColor(ContextCompat.getColor(homepageAdapter.context, R.color.gray));
                index++;
            } else if (count > 0) {
                textViewArr[selected].setTextColor(ContextCompat.getColor(homepageAdapter.context, R.color.primary_color));
                return;
            } else {
                return;
            }
        }
    }
}
