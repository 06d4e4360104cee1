/*
 * Has a single method, so a parser can pass each directive in turn to any target.
 */
package cache;

/** Receives each directive of a Cache-Control header: its name and its value (null when it has none). */
public interface CacheDirectiveHandler {
    void handle(String directive, String value);
}
