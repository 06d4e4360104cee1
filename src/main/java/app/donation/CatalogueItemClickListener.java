/*
 * One listener class for three kinds of row, chosen by mode. The fields are typed Object because
 * adapter and data change meaning with the mode. Modes 0 and 1 expect a ListItemAdapter and the
 * rest a ContentAdapter; any mode other than 0 or 1 takes the transaction path.
 */
package app.donation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import app.adapter.ContentAdapter;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.main.TransactionDetail;
import okhttp3.FormBody;
import util.ActionCallback;

/**
 * Mode 0: a search row's details (data is the row) open DetailBook; 1: its read button (data is
 * the content id) borrows the book and opens the reader; 3: a transaction row (data is the order
 * id) opens TransactionDetail.
 */
public final class CatalogueItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object data;
    public final int mode;

    public CatalogueItemClickListener(Object adapter, Object data, int mode) {
        this.adapter = adapter;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Context context = ((ListItemAdapter) adapter).context;
                // data is the row's map, and only its id_konten value is passed on as the extra; a
                // missing key sends a null extra.
                context.startActivity(new Intent(context, DetailBook.class).putExtra("id_konten", ((HashMap<String, String>) data).get("id_konten")));
                break;
            }
            case 1: {
                ListItemAdapter listAdapter = (ListItemAdapter) adapter;
                // The borrow request goes through the adapter's api, which must be an
                // ActionCallback; a DeleteBorrowCallback built with the adapter, the content id
                // and 1 receives the reply.
                FormBody body = new FormBody.Builder().add("id_konten", (String) data).build();
                ((ActionCallback) listAdapter.api).post("https://books.example/api/wl/pinjam", body, new DeleteBorrowCallback(listAdapter, (String) data, 1), null);
                break;
            }
            // Mode 3 and any other value land here, so an unexpected mode opens TransactionDetail
            // with data as the id.
            default: {
                Context context = ((ContentAdapter) adapter).context;
                // The extra key here is id, not id_konten as in mode 0.
                context.startActivity(new Intent(context, TransactionDetail.class).putExtra("id", (String) data));
                break;
            }
        }
    }
}
