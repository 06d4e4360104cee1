/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. onCreate obtains the shared
 * ActionCallback and the LocalBroadcastManager that the later callbacks rely on. A message
 * carrying "id_notification" becomes a system notification that opens its "android_uri". Any other
 * data message is dispatched on its "type" value to one of three local broadcasts, with selected
 * fields copied as extras. A refreshed token is POSTed form-encoded to the update-token endpoint.
 */
package id.weldelin.kbk5944607.utilities;

import util.AppBroadcastLogger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import notification.NotificationBuilder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.Map;

import donation.DonationCallback;

import util.ActionCallback;

import okhttp3.FormBody;

import encoding.UrlEncoder;

public class WeldelinMessagingService extends FirebaseMessagingService {
  public final WeldelinMessagingService service = this;
  /**
   * Set in onCreate, which the Service lifecycle runs before any message or token callback.
   */
  public LocalBroadcastManager broadcastManager;
  public ActionCallback client;
  public NotificationManager notificationManager;
  public Uri ringtoneUri;

  public final String channelId = "BOOKSHELF";
  public final String channelName = "Bookshelf e-Library";
  public final String channelDescription = "Notification";

  @Override
  public final void onMessageReceived(RemoteMessage message) {
    Log.d("[BOOKSHELF]", "MESSAGE RECEIVED");
    Log.d("[BOOKSHELF]", message.getData().toString());

    // Both fields are recomputed on every message before showNotification reads them.
    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

    try {
      // Messages with an empty data map are ignored entirely.
      if (message.getData().size() > 0) {
        Map<String, String> data = message.getData();

        if (data != null) {
          if (data.containsKey("id_notification")) {

            // A missing body or title falls back to an empty string.
            String text = data.containsKey("body") ? data.getOrDefault("body", null) : "";
            String title = data.containsKey("title") ? data.getOrDefault("title", null) : "";

            // With "id_notification" but no "android_uri", nothing is shown.
            if (data.containsKey("android_uri")) {
              Log.d("[BOOKSHELF]", "SHOW NOTIFICATION");
              Intent android_uri = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getOrDefault("android_uri", null)));
              // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing top instance through
              // onNewIntent instead of stacking a new activity.
              android_uri.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              showNotification(android_uri, title, text);
            }
          } else {
            // If "type" is absent, getOrDefault returns null and equals throws
            // NullPointerException, which the outer catch only prints. The broadcasts are local,
            // so only receivers registered with this process's LocalBroadcastManager get them.
            if (data.getOrDefault("type", null).equals("BROADCAST_ADD_QR")) {
              Intent intent = new Intent("BROADCAST_ADD_QR");
              broadcastManager.sendBroadcast(intent);
            }

            // The checks are separate ifs, but at most one can match because the type strings
            // differ.
            if (data.getOrDefault("type", null).equals("BROADCAST_NEW_ANNOTATION")) {
              Intent intent = new Intent("BROADCAST_NEW_ANNOTATION");
              intent.putExtra("id_content", data.getOrDefault("id_content", null));
              intent.putExtra("url", data.getOrDefault("url", null));
              intent.putExtra("filename", data.getOrDefault("filename", null));
              broadcastManager.sendBroadcast(intent);
            }

            if (data.getOrDefault("type", null).equals("BROADCAST_FRIEND_REMOVE")) {
              Intent intent = new Intent("BROADCAST_FRIEND_REMOVE");
              intent.putExtra("qr", data.getOrDefault("qr", null));
              broadcastManager.sendBroadcast(intent);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onNewToken(final String token) {
    // Form-encoded request parameters
    ArrayList<String> keys = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    // values stays empty here. The encoded token is passed separately to
    // AppBroadcastLogger.buildFormBody along with both lists.
    keys.add(UrlEncoder.canonicalize("token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));

    FormBody body = AppBroadcastLogger.buildFormBody(values, UrlEncoder.canonicalize(token, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91), keys, values);
    client.post("https://library.example/api/wl/updateFirebaseToken", body, new DonationCallback(19, this), null);
  }

  public final void showNotification(Intent intent, String title, String text) {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    PendingIntent pendingIntent;
    // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
    // there. Request code 0 with FLAG_UPDATE_CURRENT reuses an existing PendingIntent for an equal
    // intent and replaces its extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // Recreating a channel with an existing id only updates its name and description. The
    // importance and vibration set here apply only when the channel is first created.
    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    notificationChannel.setDescription(channelDescription);
    notificationChannel.setLightColor(Color.CYAN);
    notificationChannel.canShowBadge();
    notificationChannel.enableVibration(true);
    notificationChannel.setShowBadge(true);
    notificationManager.createNotificationChannel(notificationChannel);

    NotificationBuilder notificationBuilder = new NotificationBuilder(getApplicationContext(), channelId);
    notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
    notificationBuilder.contentText = NotificationBuilder.limitLength(text);
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.largeIcon = bitmap;
    notificationBuilder.priority = Notification.PRIORITY_HIGH;

    // Adjust the builder's underlying notification directly
    Notification notification = notificationBuilder.notification;
    notification.icon = R.mipmap.ic_launcher;
    notification.sound = ringtoneUri;
    // On Android 8 and later, sound is taken from the channel, so these per-notification audio
    // fields matter only on older versions.
    notification.audioStreamType = Notification.STREAM_DEFAULT;
    notification.audioAttributes = new AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build();

    notificationBuilder.contentIntent = pendingIntent;
    // The fixed id 0 means each new notification replaces the one previously posted by this
    // service.
    notificationManager.notify(0, notificationBuilder.build());
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    client = ActionCallback.getInstance(service);
    broadcastManager = LocalBroadcastManager.getInstance(this);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }
}
