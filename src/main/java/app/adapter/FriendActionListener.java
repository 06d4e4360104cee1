/*
 * Captures one row's action, qr code and friend id when the row is bound, and on click forwards
 * them unchanged to the adapter's FriendListener.
 */
package app.adapter;

import android.view.View;

/** A friend row's button; passes the row's action, qr code and friend id to the adapter's listener. */
public final class FriendActionListener implements View.OnClickListener {
    public final FriendListAdapter adapter;
    public final String qrCode;
    public final String friendId;
    public final int action;

    public FriendActionListener(FriendListAdapter adapter, String qrCode, String friendId, int action) {
        this.adapter = adapter;
        this.qrCode = qrCode;
        this.friendId = friendId;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time rather than captured, so a listener
        // set after binding still receives the click.
        adapter.listener.onFriendAction(action, qrCode, friendId);
    }
}
