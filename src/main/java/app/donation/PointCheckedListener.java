/*
 * Ties one point amount to one checkable button and records that amount on the donation point
 * fragment when the button is chosen.
 */
package app.donation;

import android.widget.CompoundButton;

/** A point button: checking it makes its amount the chosen points and allows payment. */
public final class PointCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DonationPointFragment fragment;
    public final int point;

    public PointCheckedListener(DonationPointFragment fragment, int point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking does nothing, so the last checked amount stays chosen and payment stays
        // enabled.
        if (checked) {
            fragment.points = point;
            fragment.paymentButton.setEnabled(true);
        }
    }
}
