// Stand-in for CameraX core (androidx.camera.core.impl.ImageReaderProxy): an image reader whose newest
// image can be taken, and the listener it calls (on the given executor) when an image is available.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    /** The newest image, or null when none is queued; the caller closes it. */
    ImageProxy acquireLatestImage();

    /** Sets the listener told, through executor, each time an image is available (one listener at a time). */
    void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor);

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
