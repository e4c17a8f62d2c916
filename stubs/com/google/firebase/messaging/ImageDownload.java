// Stand-in for Firebase messaging (com.google.firebase.messaging.ImageDownload): no push message reaches
// this app here, so no notification image is downloaded.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class ImageDownload {
    private ImageDownload() {
    }

    /** Completes the download task (shrunk name kept as the callers use it): there is no image. */
    @SuppressWarnings("rawtypes")
    public static void iZ(ImageDownload download, TaskCompletionSource source) {
        source.trySetException(new IOException("Image download is not available"));
    }
}
