/*
 * Plain mutable fields that keep these defaults, with noCache false, until something sets them.
 */
package cache;

/** The Cache-Control directives of a request; -1 where an age is not given. */
public class CacheDirectives {
    public boolean noCache;
    public int maxAgeSeconds = -1;
    public int maxStaleSeconds = -1;
    public int minFreshSeconds = -1;
}
