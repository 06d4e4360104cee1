/*
 * Shows a paged, sortable, searchable catalogue list and fetches each page from a remote endpoint.
 * onCreate gets the shared ActionCallback client. onViewCreated binds the views, builds the sort
 * bottom sheet, attaches the click, scroll, refresh and search listeners, and only then requests
 * the first page. loadCatalogue turns the shared page, sortType, sortBy and keyword fields into a
 * form body and posts it with a ResponseCallback that holds this fragment. The items list is
 * handed to the adapter by reference, so whatever fills that list changes what the RecyclerView
 * shows.
 */
package app.donation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.koushikdutta.async.SwitchCallback;
import com.koushikdutta.async.MultiListener;

import handlers.ResponseCallback;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import util.ActionCallback;
import util.SpacingItemDecoration;

import ui.dialog.EditorActionListener;

public class DonationCatalogueFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ListItemAdapter adapter;
    public Context context;
    public ActionCallback api;
    /**
     * One-based page counter. loadCatalogue treats page 1 as a fresh load with the full-screen
     * progress layout, and any later page as an append that shows only the small progressBar.
     */
    public int page = 1;
    public int totalPages = 0;
    public int totalItems = 0;
    /**
     * Sent as the "limit" field of every request and also given to the scroll listener, so both
     * use the same page size.
     */
    public final int pageLimit = 100;
    /**
     * "-" means no sort chosen, but only sortType is tested against it. sortBy is sent together
     * with sortType and is never checked on its own.
     */
    public String sortBy = "-";
    public String sortType = "-";
    /**
     * An empty keyword leaves the "keyword" field out of the request body.
     */
    public String keyword = "";
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public EditText keywordEdit;
    public TextView progressText, warningText;
    public View progressLayout, warningLayout;
    public MaterialButton closeInfoButton;
    public RelativeLayout infoContainer;
    public SwipeRefreshLayout swipeRefresh;
    public BottomSheetDialog sortBottomSheet;
    public LinearLayout sortTitleAzLayout, sortTitleZaLayout, sortPriceLowHighLayout, sortPriceHighLowLayout;

    /**
     * Raw list shared with the adapter by reference. The adapter casts each element to a HashMap
     * of String values when it binds a row, so only such maps may be added.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Set to true at the start of every loadCatalogue call; nothing in this class sets it back to
     * false.
     */
    public boolean loading = false;
    /**
     * Passed to the adapter as its api object, so the rows receive this handler rather than the
     * ActionCallback client.
     */
    public final SwitchCallback responseHandler = new SwitchCallback(24, this);

    public DonationCatalogueFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        // The context is captured here, before any view exists. The layout manager, adapter and
        // bottom sheet in onViewCreated depend on it, so onCreate must run first.
        context = getContext();
        api = ActionCallback.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_donation_catalogue, container, false);
    }
    /**
     * Every view that loadCatalogue touches (progressLayout, swipeRefresh, progressText,
     * progressBar) is looked up before the final loadCatalogue call; moving that call earlier
     * would dereference null fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        Button btnWarning = warningLayout.findViewById(R.id.btnWarning);
        progressText = progressLayout.findViewById(R.id.progressText);
        closeInfoButton = view.findViewById(R.id.btnCloseInfo);
        infoContainer = view.findViewById(R.id.infoContainer);
        fab = view.findViewById(R.id.fab);

        // Every clickable view in this fragment uses FragmentClickListener, and the views differ
        // only in the int mode each one is given.
        closeInfoButton.setOnClickListener(new FragmentClickListener(this, 2));

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        // recyclerview
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);
        // View type 0 makes the adapter inflate catalogue_item rows with title, author, publisher,
        // price, cover and the buy-now and add-to-cart buttons.
        adapter = new ListItemAdapter(items, context, responseHandler, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(16));

        // sort
        sortBottomSheet = new BottomSheetDialog(context);
        // The four sort options and the close button belong to the sheet's own content, so they
        // are looked up on the dialog, not on the fragment view.
        sortBottomSheet.setContentView(R.layout.donation_catalogue_menu);
        sortTitleAzLayout = sortBottomSheet.findViewById(R.id.sortTitleAZ);
        sortTitleZaLayout = sortBottomSheet.findViewById(R.id.sortTitleZA);
        sortPriceLowHighLayout = sortBottomSheet.findViewById(R.id.sortPriceLowHigh);
        sortPriceHighLowLayout = sortBottomSheet.findViewById(R.id.sortPriceHighLow);

        ImageButton closeSortButton = sortBottomSheet.findViewById(R.id.btnCloseMenu);
        closeSortButton.setOnClickListener(new FragmentClickListener(this, 4));
        sortTitleAzLayout.setOnClickListener(new FragmentClickListener(this, 5));
        sortTitleZaLayout.setOnClickListener(new FragmentClickListener(this, 6));
        sortPriceLowHighLayout.setOnClickListener(new FragmentClickListener(this, 0));
        sortPriceHighLowLayout.setOnClickListener(new FragmentClickListener(this, 1));
        fab.setOnClickListener(new FragmentClickListener(this, 3));

        // The scroll listener gets pageLimit and the same layoutManager the list uses, so it works
        // with the page size sent to the server.
        recyclerView.addOnScrollListener(new ScrollListener(this, pageLimit, layoutManager, 0));

        swipeRefresh.setOnRefreshListener(new MultiListener(25, this));

        // search
        keywordEdit = view.findViewById(R.id.edKeyword);
        keywordEdit.setOnEditorActionListener(new EditorActionListener(1, this));

        // Initial request for page 1, which runs the full-screen progress branch of loadCatalogue.
        loadCatalogue();
    }

    /**
     * Builds one of four bodies. For example, with sortType "-" and keyword "" it sends only
     * page=1 and limit=100. With sortType set and keyword "abc" it sends page, limit, keyword,
     * sorttype and sortby.
     */
    public final void loadCatalogue() {
        okhttp3.FormBody requestBody;
        String url = "https://books.example/api/wl/kontenNonKoleksi";
        loading = true;
        // A first page hides the whole SwipeRefreshLayout behind the progress layout and stops its
        // spinner. Later pages leave the list visible and show the bottom progressBar instead.
        if (page == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
            progressText.setText(getString(R.string.please_wait));
            swipeRefresh.setRefreshing(false);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // sortType and keyword are dereferenced with equals, so neither may be null when this
        // runs.
        if (sortType.equals("-")) {
            if (keyword.equals("")) {
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("page", String.valueOf(page));
                formBuilder.add("limit", String.valueOf(pageLimit));
                requestBody = formBuilder.build();
            } else {
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("page", String.valueOf(page));
                formBuilder.add("limit", String.valueOf(pageLimit));
                formBuilder.add("keyword", keyword);
                requestBody = formBuilder.build();
            }
        } else {
            if (keyword.equals("")) {
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("page", String.valueOf(page));
                formBuilder.add("limit", String.valueOf(pageLimit));
                formBuilder.add("sorttype", sortType);
                formBuilder.add("sortby", sortBy);
                requestBody = formBuilder.build();
            } else {
                okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
                formBuilder.add("page", String.valueOf(page));
                formBuilder.add("limit", String.valueOf(pageLimit));
                formBuilder.add("keyword", keyword);
                formBuilder.add("sorttype", sortType);
                formBuilder.add("sortby", sortBy);
                requestBody = formBuilder.build();
            }
        }
        // The result is not returned here. It goes to a ResponseCallback built with code 29 and
        // this fragment, which the client receives together with the body.
        ResponseCallback callback = new ResponseCallback(29, this);
        api.post(url, requestBody, callback, null);
    }
}
