/*
 * A mutable holder with one public field and no behaviour of its own.
 */
package analytics;

// An answer of the analytics service; body is its status code.
public final class ApiResult {
    public Object body;
}
