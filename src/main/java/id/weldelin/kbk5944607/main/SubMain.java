/*
 * Shows the partner's name from the nama_mitra extra, a two-column grid of the partner's initial
 * data, and a button to SubBookshelf. The activity is its own reply callback: onResponse adds the
 * data rows to items and refreshes the adapter, while onError broadcasts a logout locally. Swipe
 * refresh goes to callbacks.ApiCallback kind 18 with this activity. The first load runs at the end
 * of onCreate.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ContentAdapter;
import core.ApiCallback;
import id.weldelin.kbk5944607.R;
import util.ActionCallback;
import util.AppBroadcastLogger;
import util.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A partner library's screen, opened after a direct login ("nama_mitra" is its name): the
 * partner's initial data as a list, reloaded by a swipe (callbacks.ApiCallback.onRefresh), and a
 * button to the partner's shelf (SubBookshelf).
 */
public class SubMain extends AppCompatActivity implements ApiCallback {
    public Context context;
    public ActionCallback actionCallback;
    /**
     * Shared with the adapter, so rows added here appear after notifyDataSetChanged; being final,
     * it stays the same list the adapter holds.
     */
    public final ArrayList items = new ArrayList();
    public SwipeRefreshLayout swipeRefreshLayout;
    public ContentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_main);
        context = this;
        actionCallback = ActionCallback.getInstance(context);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_mitra"));
        findViewById(R.id.btnBookshelf).setOnClickListener(v -> startActivity(new Intent(context, SubBookshelf.class)));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is callbacks.ApiCallback, a different type from the
        // core.ApiCallback this class implements.
        swipeRefreshLayout.setOnRefreshListener(new callbacks.ApiCallback(18, this));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ContentAdapter(5, context, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(16));
        // Runs last, so the adapter and list exist before any reply arrives.
        loadInitialData();
    }

    public void loadInitialData() {
        actionCallback.get("https://books.example/api/wl/initialData", this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only a code 200 reply adds rows. Any other code shows the server's msg as a short
            // toast.
            if (response.getInt("code") == 200) {
                ActionCallback.fillList(items, response.getJSONArray("data"));
            } else {
                Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing field or bad JSON is logged under the [APPLOG] tag, and the list is still
            // refreshed below.
            AppBroadcastLogger.logError(e, "[APPLOG]");
        }
        // Runs after every reply, whether good, refused or unparsable.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(JSONObject response) {
        // Any error reply sends BROADCAST_LOGOUT through the local broadcast manager, with no
        // toast here.
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
    }
}
