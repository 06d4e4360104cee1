/*
 * Receives a row's adapter position when an action is run on that row.
 */
package fragment;

/** An action on the row at a position of a fragment's list (returning a borrowed book). */
public interface FragmentCallback {
    void onItemAction(int position);
}
