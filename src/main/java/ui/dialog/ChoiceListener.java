/*
 * A single callback that receives the chosen row's id as a string.
 */
package ui.dialog;

/**
 * Told the id of the row chosen in a CustomAlertDialog list.
 */
public interface ChoiceListener {
    void onChoice(String id);
}
