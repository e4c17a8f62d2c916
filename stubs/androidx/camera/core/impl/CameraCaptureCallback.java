// Stand-in for CameraX core (androidx.camera.core.impl.CameraCaptureCallback; camera-core is not served here): what a
// capture request tells its callbacks when the camera completes, fails or cancels it. The callbacks ride on a
// CaptureConfig (app.call.runtime.TakePictureAction adds ImageCapture's completer callback,
// app.call.runtime.CaptureCompleterCallback), or a use case keeps them on its session (ImageCapture's result checker,
// app.call.runtime.SvgaItem.CaptureCallbackChecker). No camera runs here, so no capture completes or fails; a request
// handed to Camera2CameraControlImpl.submitCaptureRequestsInternal is cancelled (onCaptureCancelled).
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {

    /** The request completed with this result. */
    public abstract void onCaptureCompleted(CameraCaptureResult result);

    /** The request failed; reason is camera2's CaptureFailure reason. */
    public abstract void onCaptureFailed(int reason);

    /** The request was dropped because the camera closed. */
    public abstract void onCaptureCancelled();
}
