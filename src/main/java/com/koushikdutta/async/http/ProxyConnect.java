/*
 * Gathers what a proxy CONNECT needs between sending the request and the tunnel opening: the
 * target's address and port, the callback for failures, the log of reply lines, and the step that
 * begins TLS.
 */
package com.koushikdutta.async.http;

import android.net.Uri;

import com.koushikdutta.async.TunnelSocket;

import callbacks.ConnectionCallback;

/**
 * A CONNECT through an HTTP proxy under way: callback is told when the tunnel fails,
 * socketData.request logs the proxy's reply lines, and handshake starts the TLS handshake to
 * uri:port over the tunnel once it is open.
 */
public class ProxyConnect {
    public ConnectionCallback callback;
    public AsyncHttpClientMiddleware.GetSocketData socketData;
    public Uri uri;
    public int port;
    public Handshake handshake;

    /**
     * The caller supplies this so the TLS step runs over the tunnel socket once the proxy has
     * accepted.
     */
    public interface Handshake {
        void start(TunnelSocket socket, AsyncHttpClientMiddleware.GetSocketData data, Uri uri, int port, ConnectionCallback callback);
    }
}
