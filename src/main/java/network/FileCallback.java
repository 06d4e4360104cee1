/*
 * Serves two reply paths for one target file. The OkHttp onResponse writes the body to the file on
 * status 200 and does nothing otherwise, and a failed call only logs the file name. The JSON
 * onResponse takes data.stream from a code 200 reply and builds a GET for that URL. It enqueues
 * the GET on the downloader's client, with ApiCallback kind 21 wrapping a DownloadRequest for the
 * same downloader and file. The JSON error path does nothing.
 */
package network;

import android.util.Log;

import id.weldelin.kbk5944607.utilities.BatchDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import callbacks.ApiCallback;
import utils.DownloadRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * BatchDownloader's callbacks for one file: as an OkHttp callback it writes the downloaded cover
 * to the file; as the requestReadToken reply it fetches the stream and stores it encrypted.
 */
public final class FileCallback implements Callback, core.ApiCallback {
    public final BatchDownloader downloader;
    public final File file;

    public FileCallback(BatchDownloader downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("[BOOKSHELF]", "DOWNLOAD FAILED - " + file.getName());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            FileOutputStream out = new FileOutputStream(file);
            // bytes() reads the whole body into memory first, and opening the stream replaces any
            // earlier file content instead of appending.
            out.write(response.body().bytes());
            out.close();
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                String stream = response.getJSONObject("data").getString("stream");
                Request request = new Request.Builder().url(stream).build();
                downloader.client.client.newCall(request).enqueue(new ApiCallback(21, new DownloadRequest(downloader, file)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
    }
}
