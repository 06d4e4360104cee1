/*
 * Lists a category's books page by page under a horizontal strip of its sub-categories, which is
 * built from JSON text in the intent. Every sub-category opens this same screen with its own
 * extras.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;
import util.ActionCallback;

/**
 * A category's books, paged (reply kind 3), under its sub-categories, each of which opens this
 * screen again. Extras: id_kategori, nama_kategori, data_sub_kategori (JSON array text).
 */
public class DetailCategory extends ListScreen {
    public String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("id_kategori");
        // nama_kategori becomes the title, and ContentAdapter mode 4 is the same book row that
        // BooksRead uses.
        setUp(getIntent().getStringExtra("nama_kategori"), new ContentAdapter(4, this, items));
        String subCategories = getIntent().getStringExtra("data_sub_kategori");
        // A category without sub-categories may come without this extra.
        if (subCategories == null) {
            return;
        }
        try {
            ArrayList list = new ArrayList();
            ActionCallback.fillList(list, new JSONArray(subCategories));
            // 0 is LinearLayoutManager.HORIZONTAL, and false keeps the order unreversed.
            headerList.setLayoutManager(new LinearLayoutManager(this, 0, false));
            headerList.setAdapter(new ContentAdapter(8, this, list));
            // An empty array hides the strip, so only sub-categories that exist take up space.
            headerList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            // Bad JSON is only printed; the book list still loads, because the strip is set up
            // apart from it.
            e.printStackTrace();
        }
    }

    @Override
    public void loadContent() {
        // categoryId and ListScreen's page are both put in the query, so the two must be set
        // before each load.
        helper.get("https://library.example/api/wl/kontenKategori?id_kategori=" + categoryId + "&page=" + page, new ApiCallback(3, this), null);
    }
}
