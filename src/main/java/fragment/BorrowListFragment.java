/*
 * Shows the books borrowed on this device as a vertical list in which a swipe in either direction
 * runs the return action for that row. onCreate resolves the shared ActionCallback. onViewCreated
 * binds the views, puts the adapter over the shared items list, attaches the swipe helper and then
 * loads the data. loadData touches the adapter and the views, so it can only run after
 * onViewCreated.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.MultiListener;

import app.adapter.ContentAdapter;
import id.weldelin.kbk5944607.R;
import util.ActionCallback;
import util.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * The books borrowed on this device (table borrow), shown as the bookshelf. Swiping a row returns
 * the book: MultiListener.onItemAction posts returnPinjam, and DeleteBorrowCallback mode 0 deletes the row and the
 * file, then reloads the list.
 */
public class BorrowListFragment extends Fragment {
    public Context context;
    public ActionCallback actionCallback;
    /**
     * This exact list is given to the adapter, so it must be changed in place and never replaced,
     * or the adapter would keep showing the old rows.
     */
    public final ArrayList items = new ArrayList();
    public ContentAdapter adapter;
    public RecyclerView listView;
    public View progressView, listContainer, messageContainer;
    public TextView messageText;
    /**
     * One return action is built per fragment with this fragment passed in, so the handler can
     * reach items, the adapter and the views when a swipe reports a row.
     */
    public final FragmentCallback returnCallback = new MultiListener(24, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        actionCallback = ActionCallback.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_borrow_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listContainer = view.findViewById(R.id.listContainer);
        listView = view.findViewById(R.id.listView);
        progressView = view.findViewById(R.id.progressView);
        messageContainer = view.findViewById(R.id.messageContainer);
        messageText = view.findViewById(R.id.messageText);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Mode 9 of ContentAdapter draws the borrowed-book rows from the same items list.
        adapter = new ContentAdapter(9, context, items);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpacingItemDecoration(16));
        // Drag flags of 0 turn off moving rows, and onMove returning false backs this up; LEFT |
        // RIGHT accepts a swipe in either direction as a return.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                // getAdapterPosition gives the row's current index in items, and RecyclerView
                // returns NO_POSITION (-1) if the row has already left the adapter.
                returnCallback.onItemAction(holder.getAdapterPosition());
            }
        }).attachToRecyclerView(listView);
        // Runs last, because it notifies the adapter and switches views that are only bound above.
        loadData();
    }

    /** Appends the borrow table's rows to items and shows the list. */
    public void loadData() {
        // Nothing clears items first, so every call adds the full borrow table to whatever rows
        // are already in the list.
        items.addAll(actionCallback.getBorrowedList());
        adapter.notifyDataSetChanged();
        progressView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
