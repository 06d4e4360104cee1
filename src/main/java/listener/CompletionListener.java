package listener;

/** Told when something ends: null when it ended cleanly, else the exception. */
public interface CompletionListener {
    void d(Exception e);
}
