package app.download2;

/**
 * Reports the running byte count and whether the transfer has finished.
 */
public interface ProgressListener {
    void onProgress(int totalBytesRead, boolean isComplete);
}
