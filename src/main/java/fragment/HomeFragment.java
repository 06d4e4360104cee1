/*
 * Builds the home feed. When donations are on, it first requests the first page of donors into
 * extraItems and then the feed. When donations are off, it requests the feed straight away. This
 * fragment is the ApiCallback for the donor request only. The feed reply and all errors go to a
 * MultiListener with code 22 that holds this fragment. onDestroyView stops the adapter's
 * auto-scroll timer so it does not outlive the view.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.MultiListener;

import app.adapter.HomepageAdapter;
import core.ApiCallback;
import id.weldelin.kbk5944607.R;
import util.ActionCallback;
import util.AppBroadcastLogger;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home feed. MultiListener (default code) builds the reply's sections into HomepageAdapter. With
 * donations on, the first page of donors is fetched first and shown as the patrons section (type 6).
 */
public class HomeFragment extends Fragment implements ApiCallback {
    public Context context;
    public ActionCallback actionCallback;
    public View progressView, contentView, errorView;
    public TextView errorText;
    public RecyclerView recyclerView;
    public HomepageAdapter adapter;
    public final ArrayList items = new ArrayList();
    public JSONArray sections;
    /**
     * Copied from transactionEnabled once in onCreate, so a later change to that setting does not
     * reach this fragment instance.
     */
    public boolean extraEnabled;
    /**
     * Starts as an empty array, so the feed still has a valid donor list when donations are off or
     * the donor reply is not 200.
     */
    public JSONArray extraItems = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        actionCallback = ActionCallback.getInstance(context);
        extraEnabled = actionCallback.transactionEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.progressView);
        contentView = view.findViewById(R.id.contentView);
        errorView = view.findViewById(R.id.errorView);
        errorText = view.findViewById(R.id.errorText);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (extraEnabled) {
            // page 1 with limit 10 asks for at most the first ten donors.
            FormBody body = new FormBody.Builder().add("page", "1").add("limit", "10").build();
            actionCallback.post("https://books.example/api/wl/donatur", body, this, null);
        } else {
            loadFeed();
        }
    }

    public void loadFeed() {
        // A fresh MultiListener is made for every feed request, each holding this fragment.
        actionCallback.get("https://library.example/api/wl/homepage", new MultiListener(22, this), null);
    }

    /** The donors reply; the feed is requested next either way. */
    @Override
    public void onResponse(JSONObject response) {
        try {
            // Only a 200 code replaces extraItems; any other code keeps the empty array.
            if (response.getInt("code") == 200) {
                extraItems = response.getJSONArray("data");
            }
        } catch (JSONException e) {
            AppBroadcastLogger.logError(e, "[EBOOKS]");
        }
        // Runs after a non-200 code or a JSON error as well, so a bad donor reply still leads to
        // the feed request.
        loadFeed();
    }

    @Override
    public void onError(JSONObject response) {
        // A failed donor request is handed to the same code-22 handler that handles feed errors,
        // and the feed is not requested on this path.
        new MultiListener(22, this).onError(response);
    }

    @Override
    public void onDestroyView() {
        // adapter is null if no feed was built, and the timer is cancelled before the view goes
        // away so it stops scrolling a list that is gone.
        if (adapter != null && adapter.autoScrollTimer != null) {
            adapter.autoScrollTimer.cancel();
        }
        super.onDestroyView();
    }
}
