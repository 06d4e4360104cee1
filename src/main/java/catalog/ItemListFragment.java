/*
 * Plugs one list into the shared paging base. It supplies the adapter and the address for each
 * page, and the base class does the loading.
 */
package catalog;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;

/** The books the user took quotes from; a row opens UserQuoteDetails. Swipe reload: kind 23. */
public class ItemListFragment extends PagingFragment {

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ContentAdapter(0, context, items);
    }

    @Override
    public int refreshKind() {
        return 23;
    }

    @Override
    public void loadItems() {
        request("https://library.example/api/wl/kutipanUser?page=" + page);
    }
}
