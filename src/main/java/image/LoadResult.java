/*
 * Holds one static helper that turns a failed load into an unchecked exception, ignoring its other
 * three arguments.
 */
package image;

public final class LoadResult {
    private LoadResult() {}

    /** Reports a failed load; it always throws, with error as the cause. */
    public static void report(Object a, Object b, Exception error, Object c) {
        throw new IllegalStateException(error);
    }
}
