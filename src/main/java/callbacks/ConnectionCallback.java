package callbacks;

import com.koushikdutta.async.p_2;

/** Told once a connection is made (e null, socket set) or has failed (e set). */
public interface ConnectionCallback {
    void onConnectCompleted(Exception e, p_2 socket);
}
