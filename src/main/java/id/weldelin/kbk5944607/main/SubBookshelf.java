/*
 * Loads the partner shelf page by page into ListScreen's items, with this screen as its own reply
 * callback. It also turns on swipe refresh, whose listener is ApiCallback kind 17.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;

import id.weldelin.kbk5944607.R;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;

/**
 * The partner library's shelf, paged, with swipe to reload (ApiCallback kind 17, which resets
 * only the page). Replies are read by ListScreen.onResponse.
 */
public class SubBookshelf extends ListScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(getString(R.string.title_bookshelf), new ContentAdapter(4, this, items));
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new ApiCallback(17, this));
    }

    @Override
    public void loadContent() {
        helper.get("https://books.example/api/wl/rakBuku?page=" + page, this, null);
    }

    @Override
    public boolean hasMore() {
        // More pages remain while fewer rows are held than total. For example, 20 of 35 loads
        // another page, and 35 of 35 stops.
        return items.size() < total;
    }
}
