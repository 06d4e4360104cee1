/*
 * A single static slot, shared by the whole process, for the method list's reference; it is null
 * until some caller assigns it.
 */
package session;

import common.ActivityReference;

// The payment flow's method list, closed when the payment ends.
public final class SessionHolder {
    public static ActivityReference listener;
}
