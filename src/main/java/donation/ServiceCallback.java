/*
 * Receives the bodies of the services' downloads and writes each one where its target expects it.
 * Only status 200 is accepted; the whole body is read into memory, and then mode picks the
 * destination. Network and I/O failures are only printed.
 */
package donation;

import id.weldelin.kbk5944607.utilities.CoverDownloader;
import id.weldelin.kbk5944607.utilities.KBADownloader;

import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The services' downloads: mode 23 writes CoverDownloader's cover, 24 stores KBADownloader's content encrypted. */
public final class ServiceCallback implements Callback {
    public final int mode;
    public final Object target;

    public ServiceCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A failed request is only printed; the target is not told about it.
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // Any other status returns early and leaves the target untouched.
            if (response.code() != 200) {
                return;
            }
            byte[] bytes = response.body().bytes();
            switch (mode) {
                case 23:
                    FileOutputStream out = new FileOutputStream(((CoverDownloader) target).coverFile);
                    out.write(bytes);
                    out.close();
                    return;
                // Every mode other than 23 treats target as a KBADownloader, so the target passed
                // in must be one.
                default:
                    KBADownloader.saveEncryptedContent((KBADownloader) target, bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
