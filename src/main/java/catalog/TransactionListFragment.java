/*
 * Supplies a ContentAdapter of kind 7 over the shared items and requests the transaksiUser
 * endpoint with the current page number; paging and refresh come from the superclass chain.
 */
package catalog;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;

/** The user's donation transactions; a row opens TransactionDetail. Swipe reload as the quotes list. */
public class TransactionListFragment extends ItemListFragment {

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ContentAdapter(7, context, items);
    }

    @Override
    public void loadItems() {
        request("https://books.example/api/wl/transaksiUser?page=" + page);
    }
}
