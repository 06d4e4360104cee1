/*
 * Drives paging of the donation catalogue from scroll events. It shares the loading flag, the page
 * counters and the item list with the fragment it serves.
 */
package app.donation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The donation catalogue's paging (mode 0): scrolled to the end of a full page, and with pages
 * left, the next page is loaded.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final DonationCatalogueFragment fragment;
    public final int pageLimit;
    public final LinearLayoutManager layoutManager;
    public final int mode;

    public ScrollListener(DonationCatalogueFragment fragment, int pageLimit, LinearLayoutManager layoutManager, int mode) {
        this.fragment = fragment;
        this.pageLimit = pageLimit;
        this.layoutManager = layoutManager;
        this.mode = mode;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        DonationCatalogueFragment f = fragment;
        // For example, with pageLimit 10 on page 2, the next load waits until at least 20 items
        // are held. A short page or a request still in flight never triggers another, and only
        // downward scrolls count.
        if (dy > 0 && !f.loading && f.page < f.totalPages && f.items.size() >= f.page * pageLimit
                && layoutManager.findLastVisibleItemPosition() + 1 >= layoutManager.getItemCount()) {
            f.page++;
            f.loadCatalogue();
        }
    }
}
