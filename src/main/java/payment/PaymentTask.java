/*
 * run ignores mode, casts the stored objects to Activity and Intent, and starts that intent.
 * Stored objects of other types would throw ClassCastException at run time.
 */
package payment;

import android.app.Activity;
import android.content.Intent;

// A step run by PaymentController.loader. Mode 3 (the only one: bank points) opens screen intent from activity.
public final class PaymentTask implements Runnable {
    public final int mode;
    public final Object activity;
    public final Object intent;

    public PaymentTask(int mode, Object activity, Object intent) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        ((Activity) activity).startActivity((Intent) intent);
    }
}
