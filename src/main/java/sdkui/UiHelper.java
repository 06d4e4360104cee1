/*
 * Stateless static helpers that the payment screens call directly; each takes the Context or
 * Activity it acts on and keeps no reference after the call.
 */
package sdkui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

// The payment screens' helpers: messages, sharing, the keyboard and the SDK environment.
public final class UiHelper {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void share(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the chooser show the platform's default heading.
        activity.startActivity(Intent.createChooser(send, null));
    }

    // hides the keyboard before the payment goes on
    public static void prepare(Activity activity) {
        // The keyboard is hidden through the focused view's window token; when nothing has focus
        // there is no token, and the call is skipped.
        View focus = activity.getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // 0: the stand-in SDK, none of the vendor's environments (1, 3, 4)
    public static int environment() {
        // Returns 0 on every call; nothing here reads configuration.
        return 0;
    }
}
