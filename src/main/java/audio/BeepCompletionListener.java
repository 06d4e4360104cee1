/*
 * Because the player is released on completion, each player serves one beep and must not be
 * started again.
 */
package audio;

import android.media.MediaPlayer;

/**
 * Releases a beep's player once the sound has played.
 */
public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
