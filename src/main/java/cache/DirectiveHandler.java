package cache;

/** Receives each directive of a Cache-Control header: its name and its value (null when it has none). */
public interface DirectiveHandler {
    void g(String directive, String value);
}
