/*
 * Collects title, text, large icon, priority, tap intent and a Notification holding icon and sound
 * as plain fields. build then applies them all to the compat builder at once. Because build sets
 * every part, any field left unset is passed as null or 0.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * A NotificationCompat.Builder whose parts are set as fields; notification holds the icon and
 * sound. build() hands them all on to NotificationCompat.
 */
public final class NotificationBuilder extends NotificationCompat.Builder {
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public int priority;
    public PendingIntent contentIntent;
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence limitLength(CharSequence text) {
        // Delegates to the compat builder's static length limit.
        return limitCharSequenceLength(text);
    }

    @Override
    public Notification build() {
        setContentTitle(contentTitle).setContentText(contentText).setLargeIcon(largeIcon).setPriority(priority)
                .setContentIntent(contentIntent).setSmallIcon(notification.icon).setSound(notification.sound, notification.audioStreamType);
        Notification built = super.build();
        // Audio attributes are copied onto the result after building, since the sound call above
        // passes only the sound and stream type.
        built.audioAttributes = notification.audioAttributes;
        return built;
    }
}
