/*
 * An action that a click listener runs, with no arguments and no result.
 */
package handler;

/** What ActionClickListener kind 1 runs on a click. */
public interface ClickHandler {
    void handle();
}
