/*
 * Lists the books the user has read, a page at a time. Each loadContent asks for ListScreen's
 * current page number, and the reply goes to callbacks.ApiCallback kind 1.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;

import id.weldelin.kbk5944607.R;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;

/** The books the user has read, paged; reply kind 1 ("count" all rows, "total" this page's). */
public class BooksRead extends ListScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(getString(R.string.title_books_read), new ContentAdapter(4, this, items));
    }

    @Override
    public void loadContent() {
        helper.get("https://library.example/api/wl/bukuDibaca?page=" + page, new ApiCallback(1, this), null);
    }
}
