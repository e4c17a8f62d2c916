/*
 * Connects the media scanner's completion callback to a suspended coroutine by resuming that
 * coroutine with true.
 */
package app.bridge3;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlinx.coroutines.CancellableContinuation;

/** Completes a continuation with `true` once `MediaScanner` finishes
 * indexing the saved file. */
public final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final CancellableContinuation<Boolean> continuation;

    public ScanListener(CancellableContinuation<? super Boolean> continuation) {
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Resumes with true whatever path and uri the scanner reports.
        continuation.resumeWith(true);
    }
}
