/*
 * Base for paged list activities: a subclass calls setUp from onCreate with a title and adapter,
 * and supplies loadContent to request the current page. A scroll listener calls nextPage at the
 * end of the list. Guarded by isLoading and hasMore, nextPage raises page and asks for it. The
 * default onResponse appends each page's rows to the shared items list and counts them in loaded.
 * hasMore compares loaded with count, or with total in subclasses, and any error reply logs the
 * user out through a broadcast.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import catalog.PageScrollListener;
import core.ApiCallback;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list screens: the views and counters their reply callbacks set, the first request, and the
 * next page when the list is scrolled to its end. Screens whose replies no shared callback parses
 * (PublisherContent, SubBookshelf) are answered by onResponse here.
 */
public abstract class ListScreen extends AppCompatActivity implements ApiCallback {
    public Context context;
    public ActionCallback helper;
    /**
     * Shared with the adapter, which shows new rows once notifyDataSetChanged runs; rows are only
     * appended here, never cleared.
     */
    public final ArrayList items = new ArrayList();
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView, headerList;
    public View progressLayout, contentLayout, errorLayout;
    public ProgressBar progressBar, loadMoreProgress;
    public TextView errorMessage;
    public MaterialButton retryButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * page starts at 1 and is raised before each further request. loaded counts the rows received
     * so far, and total is the row count from the reply. count is never set in this class, so with
     * the default hasMore it stays 0 and no second page is requested unless something else sets
     * it.
     */
    public int page = 1, count, loaded, total;
    /**
     * True while a request is out, which keeps the scroll listener from sending a second request
     * for the same page.
     */
    public boolean isLoading;

    /** Sets up the list with its adapter and sends the first page's request. */
    public final void setUp(CharSequence title, RecyclerView.Adapter listAdapter, RecyclerView.LayoutManager layoutManager) {
        setContentView(R.layout.list_screen);
        context = this;
        helper = ActionCallback.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.btnRetry);
        loadMoreProgress = findViewById(R.id.loadMoreProgress);
        headerList = findViewById(R.id.headerList);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // Off by default; a screen that supports pull to reload turns it on after setUp.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = listAdapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PageScrollListener(this::nextPage));
        // Set before the first request so that a scroll event during it cannot trigger nextPage.
        isLoading = true;
        loadContent();
    }

    public final void setUp(CharSequence title, RecyclerView.Adapter listAdapter) {
        setUp(title, listAdapter, new LinearLayoutManager(this));
    }

    /** Requests the current page. */
    public abstract void loadContent();

    /** Whether a later page may hold more rows; the counters' meaning differs per screen. */
    public boolean hasMore() {
        // Example: with count 50 and 20 rows loaded this is true; once loaded reaches 50, no more
        // pages are requested.
        return loaded < count;
    }

    /**
     * Called by the scroll listener; a call while a page is loading, or when hasMore is false,
     * does nothing.
     */
    public final void nextPage() {
        if (!isLoading && hasMore()) {
            isLoading = true;
            page++;
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadContent();
        }
    }

    /** A page reply of the form {code, msg, total (all rows), data}. */
    @Override
    public void onResponse(JSONObject response) {
        // Cleared first so that paging can resume even when the reply is an error or cannot be
        // parsed.
        isLoading = false;
        progressLayout.setVisibility(View.GONE);
        loadMoreProgress.setVisibility(View.GONE);
        try {
            // A non-200 code hides the list and shows msg in the error layout; loaded and items
            // keep their earlier values.
            if (response.getInt("code") != 200) {
                contentLayout.setVisibility(View.GONE);
                errorMessage.setText(response.getString("msg"));
                errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            total = response.getInt("total");
            JSONArray array = response.getJSONArray("data");
            // loaded grows by the page's row count, so two pages of 10 give 20 for hasMore to
            // compare.
            loaded += array.length();
            ActionCallback.fillList(items, array);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        Snackbar.make(contentLayout, getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
    }
}
