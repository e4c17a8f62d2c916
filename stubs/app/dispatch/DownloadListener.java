// Stand-in for the capture callback CameraX's FocusMeteringControl.triggerAePrecapture adds to its AE-precapture
// trigger request (camera-camera2 is not among the libraries), under the name app.dispatch.DispatchTask kind 0
// gives it: it settles the trigger's future with the request's capture result when the camera completes it, with a
// CameraControlException when the camera fails it, and with an OperationCanceledException when a closing camera
// drops it. A null completer (a trigger nobody waits for) is told nothing.
package app.dispatch;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DownloadListener extends CameraCaptureCallback {

    private final CallbackToFutureAdapter.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public DownloadListener(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureResult result) {
        if (this.completer != null) {
            this.completer.set(result);
        }
    }

    @Override
    public void onCaptureFailed(int reason) {
        if (this.completer != null) {
            this.completer.setException(new CameraControlInternal.CameraControlException(reason));
        }
    }

    @Override
    public void onCaptureCancelled() {
        if (this.completer != null) {
            this.completer.setException(new CameraControl.OperationCanceledException("Camera is closed"));
        }
    }
}
