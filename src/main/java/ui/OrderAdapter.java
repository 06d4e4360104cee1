/*
 * Shows an order summary as a collapsible list: the first entry is expected to be a header row
 * with the total and order id, and the rest are item rows with name and price. While expanded is
 * false only one row is reported, so just the header appears; setting it true exposes every entry
 * and reveals the header's details area when that entry has details. Header rows get a
 * HeaderClickListener built with this adapter.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.List;

public final class OrderAdapter extends RecyclerView.Adapter {
    public final List items;
    public final String orderId;
    /**
     * Changing this alters getItemCount, so RecyclerView must be notified of the change for rows
     * to appear or disappear.
     */
    public boolean expanded = false;

    public OrderAdapter(ArrayList arrayList, ItemList itemDetailsList, String str) {
        this.orderId = str;
        this.items = arrayList;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        // For example, with a header and three items this returns 1 when collapsed and 4 when
        // expanded.
        return this.expanded ? this.items.size() : 1;
    }

    @Override // RecyclerView.Adapter
    public final int getItemViewType(int i) {
        List list = this.items;
        // Type strings are matched ignoring case: "item.header" maps to 1002 and "item" to 1003;
        // anything else falls back to the superclass default, for which onCreateViewHolder makes
        // no holder.
        return ((model.OrderItem) list.get(i)).type.equalsIgnoreCase("item.header") ? 1002 : ((model.OrderItem) list.get(i)).type.equalsIgnoreCase("item") ? 1003 : super.getItemViewType(i);
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        List list = this.items;
        if (itemViewType == 1002) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.totalAmountView.setText(((model.OrderItem) list.get(i)).value);
            headerViewHolder.orderIdView.setText(this.orderId);
            // Both visibilities are set on every bind because holders are recycled and may carry
            // the state of an earlier row.
            if (((model.OrderItem) list.get(i)).hasDetails && this.expanded) {
                headerViewHolder.detailsContainer.setVisibility(View.VISIBLE);
                headerViewHolder.divider.setVisibility(View.VISIBLE);
                return;
            } else {
                headerViewHolder.detailsContainer.setVisibility(View.GONE);
                headerViewHolder.divider.setVisibility(View.GONE);
                return;
            }
        }
        if (itemViewType == 1003) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.nameView.setText(((model.OrderItem) list.get(i)).name);
            String str = ((model.OrderItem) list.get(i)).value;
            itemViewHolder.priceView.setText(str);
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View headerView;
        if (i == 1002) {
            headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_item_header, viewGroup, false);
            // The click listener is attached once when the header view is created, not on each
            // bind.
            headerView.setOnClickListener(new HeaderClickListener(0, this));
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
            headerViewHolder.divider = headerView.findViewById(R.id.divider);
            headerViewHolder.totalAmountView = (TextView) headerView.findViewById(R.id.total_amount);
            headerViewHolder.orderIdView = (TextView) headerView.findViewById(R.id.text_order_id);
            headerViewHolder.detailsContainer = headerView.findViewById(R.id.item_details_container);
            return headerViewHolder;
        }
        if (i != 1003) {
            return null;
        }
        headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_item_details, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(headerView);
        itemViewHolder.nameView = (TextView) headerView.findViewById(R.id.item_name);
        itemViewHolder.priceView = (TextView) headerView.findViewById(R.id.item_price);
        return itemViewHolder;
    }
}
