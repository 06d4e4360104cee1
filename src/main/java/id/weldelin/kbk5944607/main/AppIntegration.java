/*
 * Shows the integration links as a grid of four cards per row, fetched by one request with no
 * paging. The retry button is made visible as soon as the screen is set up.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import id.weldelin.kbk5944607.R;

import app.adapter.ButtonAndReviewAdapter;
import callbacks.ApiCallback;

/** All integration links as cards; reply kind 0, retried through RetryClickListener mode 5. */
public class AppIntegration extends ListScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(getString(R.string.app_integration), new ButtonAndReviewAdapter(items, this, 0), new GridLayoutManager(this, 4));
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadContent() {
        helper.get("https://library.example/api/wl/menuIntegrasi", new ApiCallback(0, this), null);
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
