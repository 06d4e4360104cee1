package dialog;

/** Takes the id of the choice picked in a FormDialog's list. */
public interface SelectionListener {
    void k(String value);
}
