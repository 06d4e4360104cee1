/*
 * Shows payment method items in a RecyclerView, each row with a name, an icon, a description and
 * an unavailable banner. onCreateViewHolder inflates the row, looks up its views once into the
 * holder and attaches a click listener carrying the holder, the adapter and clickListener.
 * onBindViewHolder then fills those views from items by position. items must be set before the
 * list is laid out, and clickListener before rows are created, because existing rows keep the
 * listener they were built with.
 */
package payment.methods;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.corekit.core.Logger;
import com.midtrans.sdk.uikit.widgets.DefaultTextView;

import banks.BankItem;

import id.weldelin.kbk5944607.R;

import quotes.QuoteCopyListener;

import java.util.ArrayList;

public final class PaymentMethodsAdapter extends RecyclerView.Adapter {

    /**
     * Holds BankItem entries; a null entry binds nothing, so its row keeps whatever it last
     * displayed.
     */
    public ArrayList items;
    /**
     * Read only in onCreateViewHolder and passed into each row's click listener at creation.
     */
    public PaymentMethodListener clickListener;

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if items has not been assigned yet.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int holderPosition) {
        final PaymentMethodViewHolder paymentHolder = (PaymentMethodViewHolder) holder;
        final BankItem item = (BankItem) this.items.get(holderPosition);

        if (item != null) {
            paymentHolder.nameView.setText(((BankItem) this.items.get(holderPosition)).name);
            ((BankItem) this.items.get(holderPosition)).getClass();
            paymentHolder.iconView.setImageResource(2131231077);
            String description = ((BankItem) this.items.get(holderPosition)).description;
            paymentHolder.descriptionView.setText(description);
            Logger.d("c", new StringBuilder().append("Bank Item: ").append(((BankItem) this.items.get(holderPosition)).name).toString());
            String status = item.status;
            // Both branches set all three states because holders are recycled, so a row reused
            // after a "down" item would otherwise stay disabled; TextUtils.isEmpty covers a null
            // status.
            if (!TextUtils.isEmpty(status) && status.equals("down")) {
                paymentHolder.unavailableLayout.setVisibility(View.VISIBLE);
                paymentHolder.itemView.setClickable(false);
                paymentHolder.unavailableView.setVisibility(View.VISIBLE);
            } else {
                paymentHolder.unavailableLayout.setVisibility(View.GONE);
                paymentHolder.itemView.setClickable(true);
                paymentHolder.unavailableView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_row_payment_methods, parent, false);
        PaymentMethodViewHolder viewHolder = new PaymentMethodViewHolder(v);
        viewHolder.nameView = (TextView) v.findViewById(R.id.text_payment_method_name);
        viewHolder.iconView = (ImageView) v.findViewById(R.id.img_payment_method_icon);
        viewHolder.descriptionView = (TextView) v.findViewById(R.id.text_payment_method_description);
        viewHolder.unavailableView = (DefaultTextView) v.findViewById(R.id.text_option_unavailable);
        viewHolder.unavailableLayout = (LinearLayout) v.findViewById(R.id.layout_payment_unavailable);
        // The listener receives the holder rather than a fixed position, so it can look up the row
        // being clicked after recycling.
        v.setOnClickListener(new QuoteCopyListener(3, viewHolder, this, clickListener));
        return viewHolder;
    }


}
