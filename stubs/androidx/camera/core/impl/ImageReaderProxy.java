// Stand-in for CameraX core (androidx.camera.core.impl.ImageReaderProxy): an image reader whose newest
// image can be taken, and the listener it calls when an image is available.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    /** The newest image, or null when none is queued; the caller closes it. */
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
