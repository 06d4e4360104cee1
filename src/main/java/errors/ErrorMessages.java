/*
 * Maps a failed call's throwable to the text to show: any IOException gets the no-network string,
 * every other error the generic API failure string.
 */
package errors;

import android.content.Context;

import id.weldelin.kbk5944607.R;

import java.io.IOException;

// The message to show for a failed payment request.
public final class ErrorMessages {
    public final String message;

    private ErrorMessages(String message) {
        this.message = message;
    }

    public static ErrorMessages fromThrowable(Context context, Throwable error) {
        return new ErrorMessages(context.getString(error instanceof IOException ? R.string.no_network_msg : R.string.api_fail_message));
    }
}
