/*
 * Puts the screen back into its loading state and repeats the load: it hides the error layout,
 * shows the progress layout and bar, and calls loadContent.
 */
package ui;

import android.view.View;

import id.weldelin.kbk5944607.main.AppIntegration;

import callbacks.ApiCallback;

/**
 * Retry button of an error layout. Mode 5: target is the ApiCallback that failed for an
 * AppIntegration; the screen shows its progress again and repeats the request.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public RetryClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The mode is never read. target must be an ApiCallback whose own target is the
        // AppIntegration, or the casts throw ClassCastException.
        AppIntegration screen = (AppIntegration) ((ApiCallback) this.target).target;
        screen.errorLayout.setVisibility(View.GONE);
        screen.progressLayout.setVisibility(View.VISIBLE);
        screen.progressBar.setVisibility(View.VISIBLE);
        screen.loadContent();
    }
}
