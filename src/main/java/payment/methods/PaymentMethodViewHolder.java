/*
 * Holds the views of one bank row so binding need not look them up again; the constructor assigns
 * none of them, so each stays null until its creator sets it.
 */
package payment.methods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.uikit.widgets.DefaultTextView;

// A bank row of PaymentMethodsAdapter.
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public TextView descriptionView;
    public DefaultTextView unavailableView;
    public LinearLayout unavailableLayout;

    public PaymentMethodViewHolder(View itemView) {
        super(itemView);
    }
}
