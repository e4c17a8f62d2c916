/*
 * Ends the suspended saveToGallery call when the media scanner reports back. onScanCompleted
 * always resumes with true and ignores the path and URI, so a scan that returns a null URI still
 * counts as success.
 */
package app.jsbridge.command;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CancellableContinuationImpl<Boolean> continuation;

    public MediaScanListener(CancellableContinuationImpl<? super Boolean> jsrespbody) {
        this.continuation = (CancellableContinuationImpl<Boolean>) jsrespbody;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Boolean result = true;
        this.continuation.resumeWith(result);
    }
}
