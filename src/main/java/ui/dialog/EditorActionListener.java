/*
 * Reacts to the keyboard's search action in three places, chosen by mode: 1 is the donation
 * catalogue fragment, 0 is the in-book search dialog, and any other value is the search page.
 * target must be the matching object for the mode, because it is cast without checks. Each branch
 * returns true only for IME_ACTION_SEARCH, so other editor actions keep their default handling.
 */
package ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import id.weldelin.kbk5944607.main.Reader;
import id.weldelin.kbk5944607.main.SearchPage;

import app.donation.DonationCatalogueFragment;

import app.donation.SearchResultFragment;

import app.callback2.ReaderSearchCallback;

import util.AppBroadcastLogger;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    public final Object target;

    public EditorActionListener(int mode, Object target){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (mode){
            // Paging state is reset and the list is emptied and redrawn before loadCatalogue(), so
            // the new keyword starts at page 1 on an empty list.
            case 1 -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DonationCatalogueFragment fragment = (DonationCatalogueFragment) target;
                    fragment.keyword = fragment.keywordEdit.getText().toString();
                    fragment.page = 1;
                    fragment.totalPages = 0;
                    fragment.totalItems = 0;
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                    InputMethodManager imm = (InputMethodManager) fragment.api.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fragment.keywordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    fragment.loadCatalogue();
                    handled = true;
                }
            }
            // This branch comes before case 0 in the source, but arrow cases do not fall through,
            // so it runs only for modes other than 0 and 1.
            default -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchPage page = (SearchPage) target;
                    page.keyword = page.searchBox.getText().toString();
                    InputMethodManager imm = (InputMethodManager) page.helper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(page.searchBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page.searchBox.clearFocus();
                    // An empty keyword only hides the keyboard and clears focus, yet the action is
                    // still reported as handled.
                    if (page.keyword.length() > 0) {
                        // The first search creates the GENERIC and WORD result fragments and shows
                        // them; later searches reuse those fragments through search().
                        if (page.firstSearch){
                            page.firstSearch = false;
                            page.genericResults = SearchResultFragment.newInstance("GENERIC", page.keyword);
                            page.wordResults = SearchResultFragment.newInstance("WORD", page.keyword);
                            page.showResults();
                        }else {
                            page.genericResults.search(page.keyword);
                            page.wordResults.search(page.keyword);
                        }
                    }
                    handled = true;
                }
            }
            case 0 -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchWordDialog searchDialog = (SearchWordDialog) target;
                    // An empty box leaves the dialog open and starts nothing, but the action is
                    // still consumed.
                    if (!((EditText) searchDialog.primaryText).getText().toString().isEmpty()) {
                        ReaderSearchCallback callback = (ReaderSearchCallback) searchDialog.payload;
                        String query = ((EditText) searchDialog.primaryText).getText().toString();
                        Reader reader = callback.reader;
                        try {
                            // When search is disabled nothing is started, yet the dialog below is
                            // still dismissed.
                            if (reader.searchEnabled) {
                                // Any running search thread is interrupted before startSearch is
                                // called for the new query.
                                if (reader.searchThread != null) {
                                    reader.searchThread.interrupt();
                                }
                                Reader.startSearch(0, reader, query);
                            }
                        } catch (Exception e) {
                            AppBroadcastLogger.logError(e, "[BOOKAPP]");
                        }
                        searchDialog.dialog.dismiss();
                    }
                    handled = true;
                }
            }
        }
        return handled;
    }
}
