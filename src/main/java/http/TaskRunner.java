/*
 * Holds the Executor used for delivery; it is null until it is assigned.
 */
package http;

import java.util.concurrent.Executor;

/** Where the results of calls are delivered. */
public class TaskRunner {
    public Executor executor;
}
