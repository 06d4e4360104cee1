package com.koushikdutta.async.http;

import android.net.Uri;

import com.koushikdutta.async.p_2;

import callbacks.ConnectionCallback;

/**
 * A CONNECT through an HTTP proxy under way: a is told when the tunnel fails, c.request logs the
 * proxy's reply lines, and f starts the TLS handshake to d:e over the tunnel once it is open.
 */
public class q_2 {
    public ConnectionCallback a;
    public AsyncHttpClientMiddleware.GetSocketData c;
    public Uri d;
    public int e;
    public Handshake f;

    public interface Handshake {
        void o(p_2 socket, AsyncHttpClientMiddleware.GetSocketData data, Uri uri, int port, ConnectionCallback callback);
    }
}
