/*
 * Reaches the donation catalogue fragment through the SwitchCallback kept as source and answers
 * the reply there. An error reply both warns of an authentication failure and signs the user out
 * by local broadcast.
 */
package cart;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.koushikdutta.async.SwitchCallback;

import app.donation.DonationCatalogueFragment;
import core.ApiCallback;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DonationCart;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/** The add-to-cart reply: after a buy-now (action 0) the cart opens, else its message shows. */
public final class CartCallback implements ApiCallback {
    public final int action;
    public final int kind;
    public final Object source;

    public CartCallback(int action, int kind, Object source) {
        this.action = action;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Both casts must hold: source must be a SwitchCallback whose target is the catalogue
        // fragment. This runs before the try block, so a wrong type is not caught.
        DonationCatalogueFragment f = (DonationCatalogueFragment) ((SwitchCallback) source).target;
        try {
            // A 200 reply for any action other than 0 still shows a toast with the server's
            // message.
            if (response.getInt("code") == 200 && action == 0) {
                f.startActivity(new Intent(f.context, DonationCart.class));
            } else {
                Toast.makeText(f.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        DonationCatalogueFragment f = (DonationCatalogueFragment) ((SwitchCallback) source).target;
        Toast.makeText(f.context, f.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(f.context));
    }
}
