package asynccallback;

/** Receives a reply one line at a time, without its line break. */
public interface HeaderCallback {
    void a(String line);
}
