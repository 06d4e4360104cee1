/*
 * Handles the server reply to a request about one borrow record, identified by dataId, and the
 * holder and mode decide what the reply does. In mode 0 a success code looks up the record's
 * stored filename, deletes that file from the app's files directory, deletes the database row and
 * reloads the list. A failure code shows the server message in place of the list. In any other
 * mode a success opens Reader for the id and a failure shows a toast. Errors in both modes send a
 * logout broadcast.
 */
package app.donation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk5944607.main.Reader;

import fragment.BorrowListFragment;

import java.io.File;

import core.ApiCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * The holder must be a BorrowListFragment in mode 0 and a ListItemAdapter in any other mode. Any
 * other type fails the cast.
 */
public final class DeleteBorrowCallback implements ApiCallback {
    public final Object holder;
    public final String dataId;
    /**
     * Only 0 is tested; every other value takes the ListItemAdapter branch, so the holder's type
     * must match the mode.
     */
    public final int mode;
    public DeleteBorrowCallback(Object holder, String dataId, int mode) {

    	this.mode = mode;
        this.holder = holder;
        this.dataId = dataId;
    }

    @Override
    public final void onError(JSONObject jSONObject) {
    	// Both branches send the same BROADCAST_LOGOUT broadcast and differ only in which holder
    	// supplies the context.
    	switch(mode) {
    	case 0:
    		AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((BorrowListFragment) this.holder).context));
    		break;
    	default: AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ListItemAdapter) this.holder).context));

    	}

    }

    @Override
    public final void onResponse(JSONObject jSONObject) {

    	String id = this.dataId;
    	switch (mode) {
    	case 0:{

    		try {
        		if (jSONObject.getInt("code") == 200) {

        		    // st and queryArgs both hold the same id: st binds the DELETE and queryArgs
        		    // binds the SELECT.
        		    String[] st = {id};
        		    SQLiteOpenHelper sQLiteOpenHelper = ((BorrowListFragment) this.holder).actionCallback;
        		    String[] queryArgs = {id};
        		    // "-" is the no-file sentinel: filename falls back to it when no row matches
        		    // or the lookup throws, and the file step below is then skipped.
        		    String str = "-";

        		    // Cari nama file dari buku yang dipinjam
        		    String filename;
        		    try {
        		        SQLiteDatabase readableDatabase = sQLiteOpenHelper.getReadableDatabase();
        		        Cursor cursor = readableDatabase.rawQuery("SELECT filename FROM borrow WHERE id_pinjam = ?",
        		                queryArgs);
        		        // If several rows share the id, only the first row's filename is used, but
        		        // the DELETE below removes all of them.
        		        if (cursor.getCount() > 0) {
        		            cursor.moveToFirst();
        		            filename = cursor.getString(0);
        		        } else {
        		            filename = "-";
        		        }
        		        // The cursor and database are closed before the writable database is
        		        // opened from the same helper.
        		        cursor.close();
        		        readableDatabase.close();
        		    } catch (Exception ex) {
        		        filename = "-";
        		    }

        		    if (!filename.equals(str)) {
        		        // The file is resolved under the holder context's private files directory,
        		        // so only a bare name stored in the row points into that directory.
        		        File file = new File(((BorrowListFragment) this.holder).context.getFilesDir(), filename);
        		        if (file.exists()) {
        		            file.delete();
        		        }
        		    }

        		    SQLiteOpenHelper writeHelper = ((BorrowListFragment) this.holder).actionCallback;
        		    try {
        		        SQLiteDatabase writableDatabase = writeHelper.getWritableDatabase();
        		        // A failed delete is only printed; the list is still cleared, notified and
        		        // reloaded afterwards.
        		        writableDatabase.execSQL("DELETE FROM borrow WHERE id_pinjam = ?", st);
        		        writableDatabase.close();
        		    } catch (Exception ex) {
        		        ex.printStackTrace();
        		    }
        		    ((BorrowListFragment) this.holder).items.clear();
        		    ((BorrowListFragment) this.holder).adapter.notifyDataSetChanged();
        		    ((BorrowListFragment) this.holder).loadData();

        		} else {
        		    ((BorrowListFragment) this.holder).listContainer.setVisibility(View.GONE);
        		    ((BorrowListFragment) this.holder).messageText.setText(jSONObject.getString("msg"));
        		    ((BorrowListFragment) this.holder).messageContainer.setVisibility(View.VISIBLE);
        		}


            } catch (Exception e) {
                // A missing code or msg key, or any failure above, lands here, is printed and
                // leaves the view unchanged.
                e.printStackTrace();
            }

    		break;
    	}
    	default:{

    		try {
                if (jSONObject.getInt("code") == 200) {
                    Intent intent = new Intent(((ListItemAdapter) this.holder).context, Reader.class);
                    // The Reader gets read_mode false and the record id under data.
                    intent.putExtra("read_mode", false);
                    intent.putExtra("data", id);
                    ((ListItemAdapter) this.holder).context.startActivity(intent);
                } else {
                    // The toast shows the server's msg; if that key is missing, the catch below
                    // prints the exception instead.
                    Toast.makeText(((ListItemAdapter) this.holder).context, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    		break;
    	}
    	}
    }
}
