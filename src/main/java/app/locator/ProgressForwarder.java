/*
 * Adapts a ProgressCallback to DownloadListener by passing on only the progress value; the
 * DownloadState argument, errors and completion go nowhere.
 */
package app.locator;

import DOT.DownloadListener;
import app.offlinestate.DownloadState;
import DOT.ProgressCallback;

public final class ProgressForwarder implements DownloadListener {
    public final ProgressCallback listener;

    public ProgressForwarder(ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onProgress(DownloadState resource, float progress) {
        ProgressCallback cb = this.listener;
        // A null listener turns each update into a no-op instead of a NullPointerException.
        if (cb != null) {
            cb.onProgress(progress);
        }
    }

    @Override
    public final void onError(Throwable error) {

    }

    @Override
    public final void onDone() {

    }

}
