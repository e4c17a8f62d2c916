// Stand-in for the capture callback CameraX's ImageCapture.issueTakePicture adds to each picture request
// (camera-core is not served here), under the name app.call.runtime.TakePictureAction gives it: it settles the
// request's future when the camera completes (null), fails or cancels (an ImageCaptureException) the request.
package app.call.runtime;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureCompleterCallback extends CameraCaptureCallback {

    /** ImageCaptureException's code for a failed capture request (ERROR_CAPTURE_FAILED). */
    public static final int ERROR_CAPTURE_FAILED = 2;
    /** ImageCaptureException's code for a request dropped by a closed camera (ERROR_CAMERA_CLOSED). */
    public static final int ERROR_CAMERA_CLOSED = 3;

    private final CallbackToFutureAdapter.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public CaptureCompleterCallback(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureResult result) {
        this.completer.set(null);
    }

    @Override
    public void onCaptureFailed(int reason) {
        this.completer.setException(new ImageCaptureException(ERROR_CAPTURE_FAILED,
                "Capture request failed with reason " + reason, null));
    }

    @Override
    public void onCaptureCancelled() {
        this.completer.setException(new ImageCaptureException(ERROR_CAMERA_CLOSED,
                "Capture request is cancelled because camera is closed", null));
    }
}
