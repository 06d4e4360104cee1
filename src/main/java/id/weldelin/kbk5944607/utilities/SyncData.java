/*
 * Checks the shared client's borrowed list once per start command. Only when that list is empty
 * does it send a GET to the returnPinjamAll endpoint, with an ApiCallback bound to this service.
 * Exceptions are logged.
 */
package id.weldelin.kbk5944607.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import callbacks.ApiCallback;

import util.ActionCallback;

public class SyncData extends Service {
  public final SyncData service = this;
  public ActionCallback client;

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    try {
      client = ActionCallback.getInstance(service);
      int current_data_count = client.getBorrowedList().size();

      if (current_data_count == 0) {
        final String url = "https://library.example/api/wl/returnPinjamAll";
        client.get(url, new ApiCallback(23, this), null);
      }
    } catch (Exception e) {
      Log.e("[BOOKSHELF]", e.getMessage());
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
