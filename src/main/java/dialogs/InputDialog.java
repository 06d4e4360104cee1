/*
 * Links a text input to the FormDialog that receives what is typed.
 */
package dialogs;

import dialog.FormDialog;

/** A text input of a FormDialog; SwitchCallback's value kinds write what is typed into the form. */
public final class InputDialog {
    public final FormDialog form;

    public InputDialog(FormDialog form) {
        this.form = form;
    }
}
