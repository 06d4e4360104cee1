/*
 * Stand-in host of the push service (not Firebase): hands the app's messaging service, once
 * created (e.g. Robolectric.buildService(WeldelinMessagingService.class).create().get()), a
 * message with the given data and a new token, as the push service would.
 */
package push;

import com.google.firebase.messaging.RemoteMessage;

import id.weldelin.kbk5944607.utilities.WeldelinMessagingService;

import java.util.Map;

public final class PushHost {

    public static void deliver(WeldelinMessagingService service, Map<String, String> data, String token) {
        service.onMessageReceived(new RemoteMessage(data));
        // Firebase calls this only on token refresh, not per message.
        service.onNewToken(token);
    }
}
