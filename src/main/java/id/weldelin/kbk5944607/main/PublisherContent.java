/*
 * Lists a publisher's books page by page on top of ListScreen, whose onResponse reads the replies.
 * The publisher id is read before setUp because setUp sends the first request. Pull to reload is
 * enabled with an ApiCallback of kind 11 as its listener.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;

/**
 * A publisher's books, paged, with swipe to reload (ApiCallback kind 11). Replies are read by
 * ListScreen.onResponse. Extras: id_penerbit, nama_penerbit.
 */
public class PublisherContent extends ListScreen {
    public String publisherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publisherId = getIntent().getStringExtra("id_penerbit");
        setUp(getIntent().getStringExtra("nama_penerbit"), new ContentAdapter(4, this, items));
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new ApiCallback(11, this));
    }

    @Override
    public void loadContent() {
        helper.get("https://library.example/api/wl/kontenPenerbit?id_penerbit=" + publisherId + "&page=" + page, this, null);
    }

    @Override
    public boolean hasMore() {
        return loaded < total;
    }
}
