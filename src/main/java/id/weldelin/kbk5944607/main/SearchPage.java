/*
 * Sets up the search screen. The search box's editor action goes to EditorActionListener mode 2
 * with this activity, and two tabs are added with this activity as their tab listener. On a fresh
 * start only, the start fragment goes into the container. showResults swaps that fragment for the
 * two result fragments, and each tab selection then shows one and hides the other. genericResults
 * and wordResults are never created here, so both must be set before showResults runs or a tab is
 * picked.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import id.weldelin.kbk5944607.R;

import app.donation.SearchResultFragment;
import catalog.InitialDataFragment;
import ui.dialog.EditorActionListener;
import util.ActionCallback;

/**
 * Search: popular books and categories until the first search (InitialDataFragment), then two
 * result tabs, books and passages (EditorActionListener's default mode runs the searches).
 */
public class SearchPage extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    public ActionCallback helper;
    public EditText searchBox;
    public TabLayout tabs;
    public String keyword = "";
    public boolean firstSearch = true;
    public SearchResultFragment genericResults, wordResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_page);
        helper = ActionCallback.getInstance(this);
        searchBox = findViewById(R.id.searchBox);
        searchBox.setOnEditorActionListener(new EditorActionListener(2, this));
        tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.tab_books));
        tabs.addTab(tabs.newTab().setText(R.string.tab_passages));
        tabs.addOnTabSelectedListener(this);
        // A recreated activity gets its fragments back from the fragment manager, so adding here
        // again would stack a second start fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InitialDataFragment()).commit();
        }
    }

    /** Replaces the start content with the two result tabs, books first. */
    public void showResults() {
        tabs.setVisibility(View.VISIBLE);
        // replace removes the start fragment and puts genericResults in. wordResults joins the
        // same container but hidden, so both keep their state and tab switches only toggle
        // visibility.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, genericResults)
                .add(R.id.container, wordResults).hide(wordResults).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the books tab, added first in onCreate; any other position shows the
        // passage results.
        boolean books = tab.getPosition() == 0;
        getSupportFragmentManager().beginTransaction().show(books ? genericResults : wordResults)
                .hide(books ? wordResults : genericResults).commit();
    }

    /**
     * Nothing to do here: the handler for the newly selected tab has already hidden this tab's
     * fragment.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
