/*
 * Stand-in for Firebase messaging's FirebaseMessagingService (not the real thing): a Service the
 * host hands push messages and new tokens to (see push.PushHost).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned here, while the real service's onBind returns one.
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
