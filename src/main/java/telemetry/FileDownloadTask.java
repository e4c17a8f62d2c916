package telemetry;

import java.io.File;

/**
 * A file download whose result is handed to a callback.
 */
public final class FileDownloadTask {

    /**
     * Receives the downloaded file once it is on disk.
     */
    public interface DownloadCallback {
        void onFileReady(File file);
    }
}
