/*
 * Implemented by whatever FriendListAdapter reports its row buttons to.
 */
package app.adapter;

/** Receives a friend row's button: action 0 remove, 1 send. */
public interface FriendListener {
    void onFriendAction(int action, String qrCode, String friendId);
}
