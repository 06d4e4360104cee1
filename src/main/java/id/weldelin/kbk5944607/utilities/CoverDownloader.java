/*
 * Downloads one cover image. The destination path and URL from the start intent are stored in
 * fields, then fetched asynchronously with a GET whose response goes to a ServiceCallback holding
 * this service.
 */
package id.weldelin.kbk5944607.utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

import donation.ServiceCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CoverDownloader extends Service {
  public File coverFile;
  public String coverUrl;

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    try {
      // If the "coverFile" extra is missing, new File throws NullPointerException. The catch below
      // then prints it and no request is sent.
      coverFile = new File(intent.getStringExtra("coverFile"));
      coverUrl = intent.getStringExtra("coverURL");
      Log.d("[BOOKSHELF]", "DOWNLOAD: " + coverUrl);

      Request request = new Request.Builder().url(coverUrl).build();
      OkHttpClient client = new OkHttpClient();
      client.newCall(request).enqueue(new ServiceCallback(23, this));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return super.onStartCommand(intent, flags, startId);
  }
}
