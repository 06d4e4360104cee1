/*
 * Pages through donors, twenty per request, with form posts handled by ApiCallback kind 20. The
 * empty state reuses ListScreen's error layout, message and retry button under its own names, with
 * retry always visible.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.adapter.DonationListAdapter;
import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import okhttp3.FormBody;

/** All donors, a page at a time (callbacks.ApiCallback kind 20). The empty state shares the error layout. */
public class UserDonationList extends ListScreen {
    public int shown;
    public View emptyLayout;
    public TextView emptyMessage;
    public MaterialButton emptyRetryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(getString(R.string.title_donation), new DonationListAdapter(0, this, items));
        emptyLayout = errorLayout;
        emptyMessage = errorMessage;
        emptyRetryButton = retryButton;
        // Retry is shown from the start, so the shared layout always offers a reload whether it
        // means empty or failed.
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadContent() {
        FormBody body = new FormBody.Builder().add("page", String.valueOf(page)).add("limit", "20").build();
        helper.post("https://books.example/api/wl/donatur", body, new ApiCallback(20, this), null);
    }

    @Override
    public boolean hasMore() {
        // Paging goes by shown, not items.size(), and stops once shown reaches total; for example,
        // shown 40 of total 45 loads one more page.
        return shown < total;
    }
}
