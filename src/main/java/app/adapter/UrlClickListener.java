/*
 * Handles taps on integration entries by opening the item's "android_uri" with an ACTION_VIEW
 * intent through the adapter's context. Both variants launch the intent the same way, and an item
 * without "android_uri" does nothing. When no app can handle the URI, both show the
 * activity_not_found toast. Variant 0, used for icon tiles, also logs the URI and shows it in a
 * second toast.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk5944607.R;

import java.util.HashMap;

public final class UrlClickListener implements View.OnClickListener {
    /**
     * Set by ButtonAndReviewAdapter: 0 for icon tiles, 1 for colored buttons.
     */
    public final int variant;

    public final ButtonAndReviewAdapter adapter;
    public final HashMap item;

    public UrlClickListener(ButtonAndReviewAdapter buttonAndReviewAdapter, HashMap hashMap, int variant) {
        this.variant = variant;
        this.adapter = buttonAndReviewAdapter;
        this.item = hashMap;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        HashMap hashMap = this.item;
        ButtonAndReviewAdapter buttonAndReviewAdapter = this.adapter;
        switch (variant) {
            case 0:
                if (hashMap.containsKey("android_uri")) {
                    try {
                        // Uri.parse does not validate the string, so a URI no app handles surfaces
                        // as the ActivityNotFoundException caught below.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) hashMap.get("android_uri")));
                        buttonAndReviewAdapter.context.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        Context context = buttonAndReviewAdapter.context;
                        Toast.makeText(context, context.getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                        // Logs the URI and then toasts it as well, so the failing value is visible
                        // on the device.
                        Log.d("URLnya = ", (String) hashMap.get("android_uri"));
                        Toast.makeText(buttonAndReviewAdapter.context, (CharSequence) hashMap.get("android_uri"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                // Buttons take the same launch path but report only the generic not-found message.
                if (hashMap.containsKey("android_uri")) {
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse((String) hashMap.get("android_uri")));
                        buttonAndReviewAdapter.context.startActivity(intent2);
                        return;
                    } catch (ActivityNotFoundException unused2) {
                        Context context2 = buttonAndReviewAdapter.context;
                        Toast.makeText(context2, context2.getString(R.string.activity_not_found), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
        }
    }
}
