/*
 * Turns each server reply for the book detail screen into screen updates, with the mode choosing
 * the kind of reply and every value read from the reply's JSON. Mode 0 fills the details layout
 * and its review list, and mode 2 continues the profile check. Any other mode stores granted loans
 * and starts downloading them. A JSON failure stops processing at the failing field and only
 * prints the stack trace.
 */
package callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.utilities.BatchDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

import util.ActionCallback;
import util.AppBroadcastLogger;
import util.RoundedCornersTransform;

/**
 * DetailBook's replies by mode: 0 the book's details, 1 the loan, 2 a profile field update (a good
 * one checks the profile again for the next missing field).
 */
public final class UpdateResponseCallback implements core.ApiCallback {
    public final DetailBook detailBook;
    public final int mode;

    public UpdateResponseCallback(DetailBook detailBook, int mode) {
        this.detailBook = detailBook;
        this.mode = mode;
    }

    @Override
    public void onResponse(JSONObject response) {
        DetailBook d = this.detailBook;
        try {
            switch (this.mode) {
                case 0:
                    // The progress view is hidden on both outcomes, so the screen then shows
                    // either the error or the content.
                    d.progressLayout.setVisibility(View.GONE);
                    if (response.getInt("code") != 200) {
                        d.errorMessage.setText(response.getString("msg"));
                        d.errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONObject data = response.getJSONObject("data");
                    d.titleText.setText(data.getString("judul"));
                    d.authorText.setText(data.getString("penulis"));
                    d.publisherId = data.getString("id_penerbit");
                    d.publisherName = data.getString("penerbit");
                    d.publisherText.setText(d.publisherName);
                    // For example, stok 3 and qty 5 give the stock label followed by ": 3 / 5".
                    d.stockText.setText(d.getString(R.string.stock) + ": " + data.getString("stok") + " / " + data.getString("qty"));
                    d.synopsisText.setText(data.getString("sinopsis"));
                    Picasso.get().load(data.getString("img_file")).fit().transform(new RoundedCornersTransform(22)).placeholder(R.drawable.ic_book_placeholder).into(d.cover);
                    d.donors = data.getJSONArray("donatur");
                    // Reviews go into d.reviews, the list the adapter already holds, and then the
                    // adapter is told the data changed.
                    ActionCallback.fillList(d.reviews, data.getJSONArray("ulasan"));
                    d.reviewList.getAdapter().notifyDataSetChanged();
                    // The content is shown last, after every field has been filled.
                    d.contentLayout.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    if (response.getInt("code") == 200) {
                        d.checkProfile();
                        return;
                    }
                    // a failed update shows its message, as the loan reply does
                    Toast.makeText(d.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                default:
                    // A granted loan goes to the bookshelf, and its files are fetched.
                    if (response.getInt("code") == 200) {
                        JSONArray loans = response.getJSONArray("data");
                        for (int i = 0; i < loans.length(); i++) {
                            // Each loan object is saved whole, keyed by its id.
                            d.apiClient.saveBorrow(loans.getJSONObject(i).getString("id"), loans.getJSONObject(i));
                        }
                        // The whole reply goes to the download service as one string extra, so the
                        // service reads the same data array itself.
                        d.startService(new Intent(d, BatchDownloader.class).putExtra("data", response.toString()));
                    }
                    // The message shows on success and failure alike.
                    Toast.makeText(d.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Any error reply, whatever the mode, signs the user out through a local broadcast.
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.detailBook.context));
    }
}
