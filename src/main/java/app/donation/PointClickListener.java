/*
 * Handles the two clicks of the donation point screen, chosen by mode. Mode 0 hides the info
 * banner. Any other mode opens PaymentMethods with the chosen amount as JSON text in the "data"
 * extra and 1 in the "type" extra.
 */
package app.donation;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk5944607.main.PaymentMethods;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointClickListener implements View.OnClickListener {
    public final int mode;
    public final DonationPointFragment fragment;
    public PointClickListener(DonationPointFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: fragment.infoContainer.setVisibility(View.GONE); break;
            default:
                // Does nothing while points is 0 or negative. For points 50000 the extra is
                // {"total":50000,"sub_total":50000,"diskon":0}, with total and sub_total equal
                // because no discount is applied.
                if (fragment.points > 0) {
                    try {
                        JSONObject arguments = new JSONObject();
                        arguments.put("total", fragment.points);
                        arguments.put("sub_total", fragment.points);
                        arguments.put("diskon", 0);
                        Intent intent = new Intent(fragment.context, PaymentMethods.class);
                        intent.putExtra("data", arguments.toString());
                        intent.putExtra("type", 1);
                        fragment.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
