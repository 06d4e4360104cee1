/*
 * Binds a list of Midtrans payment methods into rows showing icon, name and description, with an
 * unavailable overlay for methods whose status is "down" and a promo badge for methods that have a
 * promo. Each row created gets an ActionClickListener of kind 0 that, on tap, resolves the row's
 * current position and hands the chosen method to the payment methods activity through listener.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.corekit.models.PaymentMethodsModel;
import com.midtrans.sdk.uikit.widgets.DefaultTextView;
import com.midtrans.sdk.uikit.widgets.FancyButton;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

public final class PaymentMethodsAdapter extends RecyclerView.Adapter {
    /**
     * Must be assigned before the adapter is attached, since getItemCount and binding read it with
     * no null check.
     */
    public ArrayList methods;
    /**
     * Read only when a row is created, so assigning it later leaves existing rows with the old
     * value; null makes taps do nothing.
     */
    public PaymentMethodsCallback listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.methods.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodViewHolder) viewHolder;
        paymentMethodViewHolder.icon.setImageResource(((PaymentMethodsModel) this.methods.get(i)).getImageId());
        String name = ((PaymentMethodsModel) this.methods.get(i)).getName();
        paymentMethodViewHolder.name.setText(name);
        String description = ((PaymentMethodsModel) this.methods.get(i)).getDescription();
        paymentMethodViewHolder.description.setText(description);
        // A down method is shown with its overlay and made non-clickable, so its click listener is
        // not called; every other status restores the row, which matters because holders are
        // recycled.
        if (((PaymentMethodsModel) this.methods.get(i)).getStatus().equals("down")) {
            paymentMethodViewHolder.unavailableLayout.setVisibility(View.VISIBLE);
            paymentMethodViewHolder.itemView.setClickable(false);
            paymentMethodViewHolder.unavailableText.setVisibility(View.VISIBLE);
        } else {
            paymentMethodViewHolder.unavailableLayout.setVisibility(View.GONE);
            paymentMethodViewHolder.itemView.setClickable(true);
            paymentMethodViewHolder.unavailableText.setVisibility(View.GONE);
        }
        PaymentMethodsModel paymentMethodsModel = (PaymentMethodsModel) this.methods.get(i);
        View view = paymentMethodViewHolder.promoBadge;
        // The badge is shown only for a non-null model that reports a promo.
        if (paymentMethodsModel == null || !paymentMethodsModel.isHavePromo()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_row_payment_methods, viewGroup, false);
        PaymentMethodViewHolder paymentMethodViewHolder = new PaymentMethodViewHolder(inflate);
        paymentMethodViewHolder.name = (TextView) inflate.findViewById(R.id.text_payment_method_name);
        paymentMethodViewHolder.icon = (ImageView) inflate.findViewById(R.id.img_payment_method_icon);
        paymentMethodViewHolder.description = (TextView) inflate.findViewById(R.id.text_payment_method_description);
        paymentMethodViewHolder.unavailableText = (DefaultTextView) inflate.findViewById(R.id.text_option_unavailable);
        paymentMethodViewHolder.unavailableLayout = (LinearLayout) inflate.findViewById(R.id.layout_payment_unavailable);
        paymentMethodViewHolder.promoBadge = (FancyButton) inflate.findViewById(R.id.badge_promo);
        // One listener per holder; the position is looked up at click time, so it stays right
        // after rows move.
        inflate.setOnClickListener(new ActionClickListener(paymentMethodViewHolder, this.listener));
        return paymentMethodViewHolder;
    }
}
