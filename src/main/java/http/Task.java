/*
 * Carries a kind that is fixed when it is built and a line callback that can be replaced at any
 * time.
 */
package http;

import com.koushikdutta.async.LineEmitter;

/** A request's result or the reader of its reply (kind picks which); callback gets the reply's lines. */
public class Task {
    public final int kind;
    public LineEmitter.StringCallback callback;

    public Task(int kind) {
        this.kind = kind;
    }
}
