/*
 * Immutable pair of a BatchDownloader and its destination file, handed around together as one
 * unit.
 */
package utils;

import id.weldelin.kbk5944607.utilities.BatchDownloader;

import java.io.File;

/** A content download of BatchDownloader: the bytes fetched are stored encrypted in destination. */
public final class DownloadRequest {
    public final BatchDownloader downloader;
    public final File destination;

    public DownloadRequest(BatchDownloader downloader, File destination) {
        this.downloader = downloader;
        this.destination = destination;
    }
}
