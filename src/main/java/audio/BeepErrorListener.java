/*
 * Handles a failed beep so that its player is still freed.
 */
package audio;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs a failed beep and releases its player.
 */
public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("d", "Failed to beep " + what + ", " + extra);
        mediaPlayer.release();
        // Returning true marks the error as handled, so the completion listener is not also
        // called.
        return true;
    }
}
