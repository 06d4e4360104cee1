/*
 * Ties the launch of the choice dialog to the FormDialog it belongs to.
 */
package dialog;

/** Holds the FormDialog whose choice dialog ActionClickListener kinds 15 and 18 show. */
public final class DialogLauncher {
    public final FormDialog host;

    public DialogLauncher(FormDialog host) {
        this.host = host;
    }
}
