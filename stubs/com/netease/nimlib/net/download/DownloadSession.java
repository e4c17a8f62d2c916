// Stand-in for the NetEase IM SDK's running-download record (vendored SDK; not in the tree, no registry serves
// it). Written from its callers: DownloadManager2 makes one per url it downloads, around the session's
// HttpDownloader (downloader.download / downloader.stop), keeps it in its running map and wakes threads waiting
// on its monitor when it ends; DownloadEventDispatcher hands it each progress value.
package com.netease.nimlib.net.download;

/** One url's running download: its downloader and the bytes done so far. */
public class DownloadSession {

    final HttpDownloader downloader;

    private volatile long progress;

    public DownloadSession(HttpDownloader downloader) {
        this.downloader = downloader;
    }

    /** Stores the bytes downloaded so far. */
    public void updateProgress(long progress) {
        this.progress = progress;
    }
}
