/*
 * Drives the splash progress bar from a two-second CountDownTimer ticking every 100 ms. It feeds
 * the elapsed time to ApiCallback kind 16, used as a progress listener, then starts Main and
 * finishes, so back does not return here.
 */
package id.weldelin.kbk5944607.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import utils.ProgressListener;

/** The launcher: fills the progress bar over a short wait, then opens Main. */
public class Splash extends AppCompatActivity {
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        final ProgressListener progress = new ApiCallback(16, this);
        new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time over the total: with 1500 ms left, the listener gets 500 of 2000.
                progress.onProgress(2000 - millisUntilFinished, 2000);
            }

            @Override
            public void onFinish() {
                // Ticks can stop short of the end, so the finish reports the full 2000 of 2000
                // before leaving.
                progress.onProgress(2000, 2000);
                startActivity(new Intent(Splash.this, Main.class));
                finish();
            }
        }.start();
    }
}
