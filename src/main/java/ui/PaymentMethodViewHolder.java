/*
 * Holds one payment method row's views, including the promo badge and the unavailable notice; the
 * constructor assigns none of them, so each stays null until set.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.uikit.widgets.DefaultTextView;
import com.midtrans.sdk.uikit.widgets.FancyButton;

// A payment method row of PaymentMethodsAdapter.
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView description;
    public DefaultTextView unavailableText;
    public LinearLayout unavailableLayout;
    public FancyButton promoBadge;

    public PaymentMethodViewHolder(View itemView) {
        super(itemView);
    }
}
