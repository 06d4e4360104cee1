/*
 * Feeds push messages to the app's messaging service through PushHost.deliver, which also hands it
 * a token, and checks the result. A message with id_notification, title, body and android_uri
 * gives one notification whose tap intent opens that URI, and the token is posted to
 * updateFirebaseToken. A message lacking body and android_uri shows nothing. A message with a type
 * field is sent instead as a local broadcast with that action and the message's other fields, and
 * it shows no notification.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import id.weldelin.kbk5944607.utilities.WeldelinMessagingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import push.PushHost;
import testsupport.AppTest;

public class MessagingServiceTest extends AppTest {

    private WeldelinMessagingService service;

    @Before
    public void createService() {
        // A fresh service for each test. JUnit runs AppTest's @Before first, so the local
        // broadcast manager has already been reset and receivers registered here only hear this
        // test's broadcasts.
        service = Robolectric.buildService(WeldelinMessagingService.class).create().get();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aNotificationMessageIsShownAndTheNewTokenSent() {
        PushHost.deliver(service, Map.of("id_notification", "5", "title", "New book", "body", "Read it now",
                "android_uri", "https://library.example/book/5"), "tok-1");
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("New book", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must carry the android_uri value as its data.
        assertEquals("https://library.example/book/5", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        // The token upload goes over the network, so the test polls for it instead of asserting at
        // once.
        waitUntil(() -> api.requests.contains("POST /api/wl/updateFirebaseToken token=tok-1"));

        // With no body and no android_uri, no second notification may appear, so the count stays
        // at one.
        PushHost.deliver(service, Map.of("id_notification", "6", "title", "No link"), "tok-2");
        assertEquals(1, notifications().size());
    }

    @Test
    public void eachTypeOfMessageSendsItsBroadcast() {
        List<Intent> received = new ArrayList<>();
        // One filter covers all three actions. The receiver keeps intents in arrival order, and
        // the index checks below rely on that order.
        IntentFilter filter = new IntentFilter("BROADCAST_ADD_QR");
        filter.addAction("BROADCAST_NEW_ANNOTATION");
        filter.addAction("BROADCAST_FRIEND_REMOVE");
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        PushHost.deliver(service, Map.of("type", "BROADCAST_ADD_QR"), "tok");
        PushHost.deliver(service, Map.of("type", "BROADCAST_NEW_ANNOTATION",
                "id_content", "7", "url", "https://library.example/a.pdf", "filename", "7.kba"), "tok");
        PushHost.deliver(service, Map.of("type", "BROADCAST_FRIEND_REMOVE", "qr", "QR9"), "tok");
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, so the looper must
        // be drained before counting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.size());
        assertEquals("BROADCAST_ADD_QR", received.get(0).getAction());
        Intent annotation = received.get(1);
        assertEquals("BROADCAST_NEW_ANNOTATION", annotation.getAction());
        assertEquals("7", annotation.getStringExtra("id_content"));
        assertEquals("https://library.example/a.pdf", annotation.getStringExtra("url"));
        assertEquals("7.kba", annotation.getStringExtra("filename"));
        assertEquals("QR9", received.get(2).getStringExtra("qr"));
        // Typed messages lead to broadcasts only, never to a notification.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
