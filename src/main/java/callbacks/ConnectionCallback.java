/*
 * One completion method covers both outcomes, so callers test e before they use the socket.
 */
package callbacks;

import com.koushikdutta.async.TunnelSocket;

/** Told once a connection is made (e null, socket set) or has failed (e set). */
public interface ConnectionCallback {
    void onConnectCompleted(Exception e, TunnelSocket socket);
}
