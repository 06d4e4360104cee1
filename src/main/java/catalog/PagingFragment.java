/*
 * Base class for paged lists. onViewCreated wires the layout, adapter, scroll listener and swipe
 * refresh, then asks loadItems for the first page. Subclasses build the URL in loadItems and call
 * request, which marks a load as running and sends it through the shared ActionCallback with this
 * fragment as the callback. onResponse appends each page to items and records the server's total
 * row count. The scroll listener calls nextPage, which only moves on while no load is running and
 * fewer rows are held than that count.
 */
package catalog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.SwitchCallback;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import core.ApiCallback;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The paged list fragments: swipe to reload (a SwitchCallback of the subclass's kind), the next
 * page on scrolling to the end, and the page replies {code, msg, count (all rows), data}. A good
 * reply without "data" answers an action on a row and reloads the list.
 */
public abstract class PagingFragment extends Fragment implements ApiCallback {
    public Context context;
    public ActionCallback api;
    /**
     * Rows from every loaded page, in order. The adapter shares this list and is notified after
     * each change.
     */
    public final ArrayList items = new ArrayList();
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public TextView messageText;
    /**
     * page starts at 1 and is raised before each next request. count is 0 until the first good
     * page reply, so nextPage does nothing before then. offset adds up the rows received and is
     * not reset in this class.
     */
    public int page = 1, count, offset;
    /**
     * Set by request and cleared by onResponse; while it is set, nextPage does nothing.
     */
    public boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paging_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The context and views are taken here, so request and onResponse must not run before
        // onViewCreated.
        context = requireContext();
        api = ActionCallback.getInstance(context);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        messageText = view.findViewById(R.id.message);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PageScrollListener(this::nextPage));
        swipeRefresh.setOnRefreshListener(new SwitchCallback(refreshKind(), this));
        // The first page is requested as soon as the view exists.
        loadItems();
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract int refreshKind();

    /** Requests the current page. */
    public abstract void loadItems();

    public final void request(String url) {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        // The reply comes back to this fragment's onResponse or onError.
        api.get(url, this, null);
    }

    public final void nextPage() {
        // Example: with count 45 and 20 rows held, page moves to 2 and loads; once 45 rows are
        // held, nothing more is asked for.
        if (!isLoading && items.size() < count) {
            page++;
            loadItems();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        try {
            if (response.getInt("code") != 200) {
                messageText.setText(response.getString("msg"));
                messageText.setVisibility(View.VISIBLE);
                return;
            }
            // A good reply without data empties the list and reloads from page 1. count keeps its
            // old value until the next page reply.
            if (!response.has("data")) {
                items.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadItems();
                return;
            }
            // Rows are appended, not replaced, so any reload must clear items first, as the branch
            // above does.
            count = response.getInt("count");
            JSONArray array = response.getJSONArray("data");
            offset += array.length();
            ActionCallback.fillList(items, array);
            adapter.notifyDataSetChanged();
            // The not-found text appears only when items is still empty after appending, which
            // means the first page came back empty.
            if (items.isEmpty()) {
                messageText.setText(getString(R.string.not_found));
                messageText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A missing key or a wrong type is only printed. The progress bar is already hidden
            // and isLoading already cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Every error is treated as failed authentication: a snackbar is shown, then a logout is
        // broadcast.
        Snackbar.make(swipeRefresh, getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
    }
}
