// Stand-in for the save callback that CameraX's ImageCapture.takePicture(OutputFileOptions, ...) gives its image
// saver (an ImageSaver.OnImageSavedCallback that forwards to the app's callback; camera-core is not served here),
// under the name CleanupRunnable kind 0 gives it: ResultDeliveryTask tells it how a save went.
package app.call.runtime;

import androidx.camera.core.ImageCaptureException;

public final class CaptureResultCallback {

    /** ImageCaptureException's code for a save that could not write its file (ERROR_FILE_IO). */
    public static final int ERROR_FILE_IO = 1;
    /** ImageCaptureException's code for any other failure (ERROR_UNKNOWN). */
    public static final int ERROR_UNKNOWN = 0;

    /** The app's callback the outcome is forwarded to. */
    public final SvgaItem.OnImageSavedCallback cameraListener;

    public CaptureResultCallback(SvgaItem.OnImageSavedCallback cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void onImageSaved(SvgaItem.OutputResults results) {
        this.cameraListener.onImageSaved(results);
    }

    public void onError(int imageCaptureError, String message, Throwable cause) {
        this.cameraListener.onError(new ImageCaptureException(imageCaptureError, message, cause));
    }
}
