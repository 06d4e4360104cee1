/*
 * Static helpers with no shared state: one sends an intent that carries only an action through a
 * LocalBroadcastManager, one logs a throwable at error level, and one appends an encoded value to
 * a list and then builds a FormBody from name and value lists. The last two are thin wrappers for
 * creating a StringBuilder and checking for null.
 */
package util;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;

/** Local broadcasts, error logging and the form body of one encoded key and value. */
public final class AppBroadcastLogger {

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppBroadcastLogger() {
    }

    /** Sends an intent with the action alone through the given manager. */
    public static void broadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void logError(Throwable error, String tag) {
        // String.valueOf turns a null message into the text "null", so Log.e always gets a
        // message; the throwable is passed as well for its stack trace.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    /**
     * Adds the encoded value to values and builds the form from the encoded names and values,
     * which are paired by index.
     */
    public static FormBody buildFormBody(List<String> target, String encodedValue, List<String> names, List<String> values) {
        // The add comes first so that, when target and values are the same list, the value is
        // already at the index that matches its name when the body is built.
        target.add(encodedValue);
        return new FormBody(names, values);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void checkNotNull(Object value) {
        // Throws NullPointerException on null and otherwise does nothing.
        Objects.requireNonNull(value);
    }
}
