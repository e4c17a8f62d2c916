/*
 * Bridges an image reader callback to a future completer: when an image is ready, the latest one
 * is handed to the completer, and the completer fails if none can be acquired.
 */
package app.call.runtime;

import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageAvailableListener implements ImageReaderProxy.OnImageAvailableListener {
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer imageReader;

    public ImageAvailableListener(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        this.imageReader = completer;
    }

    @Override // androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
    public final void onImageAvailable(ImageReaderProxy reader) {
        try {
            androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = this.imageReader;
            try {
                AutoCloseable image = reader.acquireLatestImage();
                if (image != null) {
                    // set returns false when the future is already done or cancelled; the image is
                    // closed here because no consumer will take it.
                    if (!completer.set(image)) {
                        image.close();
                    }
                } else {
                    completer.setException(new IllegalStateException("Unable to acquire image"));
                }
            } catch (IllegalStateException e) {
                // acquireLatestImage can throw IllegalStateException, which fails the future
                // instead of escaping the callback.
                completer.setException(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
