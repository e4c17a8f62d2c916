package app.jsbridge.command;

import android.media.MediaScannerConnection;
import android.net.Uri;

import Async.ResumableContinuation;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ResumableContinuation<Boolean> continuation;

    public MediaScanListener(ResumableContinuation<? super Boolean> jsrespbody) {
        this.continuation = (ResumableContinuation<Boolean>) jsrespbody;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Boolean result = true;
        this.continuation.resumeWith(result);
    }
}
