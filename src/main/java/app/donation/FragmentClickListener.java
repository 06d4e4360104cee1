/*
 * One listener type for seven controls, told apart by mode. The four sort modes share sort(), and
 * the others show or hide views on the fragment.
 */
package app.donation;

import android.view.View;

/**
 * The donation catalogue's controls: 0 price low-high, 1 price high-low, 2 close info, 3 fab opens
 * the sort sheet, 4 close sort, 5 title A-Z, 6 title Z-A.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final DonationCatalogueFragment fragment;
    public final int mode;

    public FragmentClickListener(DonationCatalogueFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: sort("harga", "asc"); break;
            case 1: sort("harga", "desc"); break;
            case 2: fragment.infoContainer.setVisibility(View.GONE); break;
            case 3: fragment.sortBottomSheet.show(); break;
            case 4: fragment.sortBottomSheet.dismiss(); break;
            case 5: sort("judul", "asc"); break;
            // Mode 6 and any unknown mode sort by title in descending order.
            default: sort("judul", "desc"); break;
        }
    }

    /** A new sort reloads the catalogue from the first page. */
    private void sort(String by, String type) {
        DonationCatalogueFragment f = fragment;
        // The sheet closes first, then the new sort key and order are stored on the fragment.
        f.sortBottomSheet.dismiss();
        f.sortBy = by;
        f.sortType = type;
        // Paging goes back to page 1 with zero totals, so the reload starts over from the first
        // page.
        f.page = 1;
        f.totalPages = 0;
        f.totalItems = 0;
        // The list is emptied and the adapter told before loading starts, so old rows are not
        // shown while the new page arrives.
        f.items.clear();
        f.adapter.notifyDataSetChanged();
        f.loadCatalogue();
    }
}
