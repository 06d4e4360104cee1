/*
 * Plays a short raw-resource beep at low volume, creating a new MediaPlayer for each call. The
 * constructor points the activity's hardware volume keys at the music stream and keeps only the
 * application context for later playback.
 */
package audio;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import id.weldelin.kbk5944607.R;

import java.io.IOException;

public final class BeepPlayer {

    public final Context context;
    public boolean enabled;

    public BeepPlayer(Activity activity) {
        this.enabled = true;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.context = activity.getApplicationContext();
    }

    public final void play() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Content type 2 is AudioAttributes.CONTENT_TYPE_MUSIC.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(2).build();
        mediaPlayer.setAudioAttributes(audioAttributes);
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());

        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(
                        file.getFileDescriptor(),
                        file.getStartOffset(),
                        file.getLength());
            } finally {
                // The descriptor is closed right after setDataSource returns, since the player
                // does not need it open after that.
                file.close();
            }
            // 0.1 is a tenth of full scale on each channel.
            mediaPlayer.setVolume(0.1F, 0.1F);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ioe) {
            Log.w("d", ioe);
            // On failure the player is reset and released here, so its resources are freed right
            // away.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
