/*
 * Holds no paging state of its own and leaves every decision to the Runnable.
 */
package catalog;

import androidx.recyclerview.widget.RecyclerView;

/** Asks its list for the next page when the list is scrolled down to its end. */
public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final Runnable nextPage;

    public PageScrollListener(Runnable nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false at the bottom, so every further downward scroll event
        // there fires again. nextPage must therefore ignore calls while a page is loading.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            nextPage.run();
        }
    }
}
