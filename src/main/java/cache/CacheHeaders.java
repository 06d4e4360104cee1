/*
 * Mutable fields that are false or -1 until set. sMaxAgeSeconds holds the shared-cache age
 * separately from maxAgeSeconds.
 */
package cache;

/** The Cache-Control directives of a response; -1 where an age is not given. */
public class CacheHeaders {
    public boolean noCache;
    public boolean noStore;
    public int maxAgeSeconds = -1;
    public int sMaxAgeSeconds = -1;
    public boolean isPublic;
    public boolean mustRevalidate;
}
