/*
 * Builds the pre-search view and sends the category request as soon as the view exists. The
 * category reply and the books reply arrive through other callbacks and meet in showInitialData.
 * hasData and data must be set before the books reply is shown, or the categories stay hidden.
 */
package catalog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.SwitchCallback;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ContentAdapter;
import util.ActionCallback;

/**
 * What SearchPage shows before the first search: the categories (SwitchCallback 25 keeps them in
 * data) and the library's books of the initialData reply, which CallbackDispatcher 27 hands to
 * showInitialData.
 */
public class InitialDataFragment extends Fragment {
    public Context context;
    public ActionCallback api;
    public View rootView, loadingView, errorLayout, contentLayout;
    public TextView loadingText, errorText;
    public RecyclerView categoryList, bookList;
    public boolean hasData;
    public JSONArray data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext();
        api = ActionCallback.getInstance(context);
        rootView = inflater.inflate(R.layout.initial_data_fragment, container, false);
        loadingView = rootView.findViewById(R.id.loadingView);
        loadingText = rootView.findViewById(R.id.loadingText);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        errorText = rootView.findViewById(R.id.errorText);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        categoryList = rootView.findViewById(R.id.categoryList);
        // Orientation 0 is horizontal, so the categories scroll sideways in one row.
        categoryList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        bookList = rootView.findViewById(R.id.bookList);
        // Books are laid out three to a row.
        bookList.setLayoutManager(new GridLayoutManager(context, 3));
        // The call returns at once and the reply arrives later through SwitchCallback, so the view
        // is returned before any data is shown.
        api.get("https://books.example/api/wl/kategoriBuku", new SwitchCallback(25, this), null);
        return rootView;
    }

    /** The initialData reply: {code, msg, data: books (id_konten, judul, penulis, img_file, stok, qty)}. */
    public void showInitialData(JSONObject response) {
        // Loading is hidden on both outcomes, so either the error or the content takes its place.
        loadingView.setVisibility(View.GONE);
        try {
            if (response.getInt("code") != 200) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(response.getString("msg"));
                return;
            }
            // Categories are drawn only if their reply came first and set hasData; if that reply
            // comes later, this call does not show them.
            if (hasData) {
                ArrayList categories = new ArrayList();
                ActionCallback.fillList(categories, data);
                // New lists are built on every call, so a repeated reply replaces the adapters
                // rather than adding rows.
                categoryList.setAdapter(new ContentAdapter(1, context, categories));
                categoryList.setVisibility(View.VISIBLE);
            }
            ArrayList books = new ArrayList();
            ActionCallback.fillList(books, response.getJSONArray("data"));
            bookList.setAdapter(new ContentAdapter(5, context, books));
            contentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
