/*
 * A paging list of reading partners that also acts as the adapter's listener for row buttons, so a
 * remove tap comes back here and is posted to the server.
 */
package catalog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.FormBody;

import app.adapter.FriendListAdapter;
import app.adapter.FriendListener;

/** The user's reading partners, each with a remove button. Swipe reload: kind 26. */
public class PagedListFragment extends PagingFragment implements FriendListener {

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter needs the hosting activity as an AppCompatActivity, and requireActivity
        // throws if the fragment is detached.
        return new FriendListAdapter(items, (AppCompatActivity) requireActivity(), 0, this);
    }

    @Override
    public int refreshKind() {
        return 26;
    }

    @Override
    public void loadItems() {
        request("https://library.example/api/wl/temanBaca?page=" + page);
    }

    /** Action 0 removes the partner; the reply reloads the list. */
    @Override
    public void onFriendAction(int action, String qrCode, String friendId) {
        if (action == 0) {
            // The fragment itself is passed as the reply handler, so the base class's reply
            // handling runs on the answer.
            api.post("https://library.example/api/wl/hapusTeman", new FormBody.Builder().add("id_friend", friendId).build(), this, null);
        }
    }
}
