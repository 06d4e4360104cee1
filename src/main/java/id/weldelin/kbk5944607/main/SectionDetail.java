/*
 * Reads the section id from the intent before setUp, so loadContent builds its query from it. Each
 * request asks for ten rows of the current page, and ApiCallback kind 14 takes the reply with this
 * screen.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.ContentAdapter;
import callbacks.ApiCallback;

/**
 * All rows of a home section, paged (reply kind 14: "count" all rows, "total" this page's). Extras:
 * id, judul_section.
 */
public class SectionDetail extends ListScreen {
    public String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionId = getIntent().getStringExtra("id");
        // Three-column grid, titled by the judul_section extra.
        setUp(getIntent().getStringExtra("judul_section"), new ContentAdapter(5, this, items), new GridLayoutManager(this, 3));
    }

    @Override
    public void loadContent() {
        helper.get("https://library.example/api/wl/sectionDetail?id=" + sectionId + "&page=" + page + "&limit=10", new ApiCallback(14, this), null);
    }
}
