/*
 * A paging list whose kind and keyword come from its arguments, so they survive when the fragment
 * is re-created. The base class owns items, adapter, page and offset, and it calls createAdapter
 * and loadItems. search resets that shared paging state and requests the first page again.
 */
package app.donation;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;
import catalog.PagingFragment;

/**
 * One tab of SearchPage's results (SwitchCallback's default refresh kind, 18 here, names it
 * CatalogueFragment): "GENERIC" lists matching books with stock and read buttons (ListItemAdapter
 * view type 1), "WORD" books whose text holds the keyword, with the matching passage.
 */
public class SearchResultFragment extends PagingFragment {
    public String type, keyword;
    public ListItemAdapter genericAdapter;
    public ContentAdapter listAdapter;

    /**
     * The values go in arguments rather than constructor fields because the system re-creates
     * fragments through the empty constructor.
     */
    public static SearchResultFragment newInstance(String type, String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = requireArguments().getString("type");
        keyword = requireArguments().getString("keyword");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Any type other than GENERIC gets the ContentAdapter, and a null type throws here.
        if (type.equals("GENERIC")) {
            return genericAdapter = new ListItemAdapter(context, items);
        }
        return listAdapter = new ContentAdapter(3, context, items);
    }

    @Override
    public int refreshKind() {
        return 18;
    }

    @Override
    public void loadItems() {
        loadPage();
    }

    public void loadPage() {
        // The keyword is URL-encoded, but the type is sent exactly as given.
        request("https://library.example/api/wl/pencarian?tipe=" + type + "&keyword=" + Uri.encode(keyword) + "&offset=" + offset + "&page=" + page);
    }

    /** Starts over with a new keyword. */
    public void search(String keyword) {
        this.keyword = keyword;
        items.clear();
        // The list is emptied and redrawn before the request, so old results never appear under
        // the new keyword.
        adapter.notifyDataSetChanged();
        count = 0;
        offset = 0;
        page = 1;
        loadPage();
    }
}
