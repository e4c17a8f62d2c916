// Stand-in for CameraX's ImageCapture use case (androidx.camera.core.ImageCapture; camera-core is not served here),
// under the name the vendored CameraX pieces in app.call.runtime give it. Only what DispatchRunnable kind 1 and
// ResultDeliveryTask reach is here: the use case's io executor, a picture request's callback, the callback that
// takePicture(OutputOptions, Executor, OnImageSavedCallback) gives each request (it has the captured image saved
// by a ResultDeliveryTask), where the picture goes, what a save reports, and the saved-callback the app
// implements. It opens no camera.
package app.call.runtime;

import android.net.Uri;

import androidx.camera.core.ImageCaptureException;

import java.io.File;
import java.util.concurrent.Executor;

public final class SvgaItem {

    /** Runs the saving of captured pictures (ImageCapture's io executor). */
    public final Executor executor;

    public SvgaItem(Executor executor) {
        this.executor = executor;
    }

    /** One picture request (ImageCapture's ImageCaptureRequest). */
    public static final class Request {
        /** The callback the captured image is handed to: for a picture that is to be saved, a {@link CallbackImpl}. */
        public final Object callback;

        public Request(Object callback) {
            this.callback = callback;
        }
    }

    /** The image callback of takePicture(OutputOptions, Executor, OnImageSavedCallback): what the save needs. */
    public static final class CallbackImpl {
        /** The use case, whose executor runs the save. */
        public final SvgaItem owner;
        /** Where the picture goes. */
        public final OutputOptions source;
        /** The executor the app's callback is told on. */
        public final Executor listener;
        /** Told how the save went; forwards to the app's callback. */
        public final CaptureResultCallback options;

        public CallbackImpl(SvgaItem owner, OutputOptions source, Executor listener, CaptureResultCallback options) {
            this.owner = owner;
            this.source = source;
            this.listener = listener;
            this.options = options;
        }
    }

    /** Where a picture is saved (ImageCapture.OutputFileOptions). */
    public static final class OutputOptions {
        public final File file;

        public OutputOptions(File file) {
            this.file = file;
        }
    }

    /** What a saved picture reports (ImageCapture.OutputFileResults). */
    public static final class OutputResults {
        /** The saved file's Uri. */
        public final Uri savedUri;

        public OutputResults(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /** The app's callback for a picture saved to a file (ImageCapture.OnImageSavedCallback). */
    public interface OnImageSavedCallback {
        void onImageSaved(OutputResults results);

        void onError(ImageCaptureException exception);
    }
}
