package listener;

/** Receives one parsed value. */
public interface ValueListener {
    void j(Object value);
}
