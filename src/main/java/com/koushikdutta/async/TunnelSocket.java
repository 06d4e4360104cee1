/*
 * Contract for a socket carried through a tunnel. Callers register where incoming data, the end
 * event and write readiness are delivered, and then call end to close it.
 */
package com.koushikdutta.async;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.WritableCallback;
import http.Task;

/** A socket: who receives its data, who is told when it ends, who is told when it can be written again; end ends it. */
public interface TunnelSocket {
    void setDataCallback(Task dataCallback);

    void setEndCallback(CompletedCallback endCallback);

    void setWriteableCallback(WritableCallback writableCallback);

    void end();
}
