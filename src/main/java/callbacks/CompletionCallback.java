package callbacks;

/** Told once when an operation ends: null on success, else what went wrong. */
public interface CompletionCallback {
    void onCompleted(Exception e);
}
