/*
 * Holds the views of one donation transaction row, its details and its amounts, for reuse by the
 * recycler. Nothing is looked up in the constructor, so each field stays null until its creator
 * assigns it.
 */
package app.donation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TransactionHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView donationType;
    public TextView transactionDate;
    public TextView invoiceNo;
    public TextView paymentStatus;
    public TextView total;
    public TextView discount;
    public TextView fee;
    public TextView grandTotal;

    public TransactionHolder(View view) {
        super(view);
    }
}
