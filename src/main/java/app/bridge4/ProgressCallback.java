/*
 * Callback for a long task that reports a progress value, completion, or an error.
 */
package app.bridge4;

public interface ProgressCallback {
    void onProgress(float progress);

    void onComplete();

    void onError(Throwable error);
}
