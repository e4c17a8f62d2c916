package app.callback;

/**
 * Told how a video transcode goes: its progress (0 to 1), the output file once it completes, and
 * the end of the transcode (LiveStreamController implements it).
 */
public interface TranscodeCallback {
    void onProgress(float progress);

    void onComplete(String outputPath);

    void onCancel();
}
