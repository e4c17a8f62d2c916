package app.dispatch;

import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CaptureSession;

import com.google.common.util.concurrent.FutureCallback;

/* Once a close attempt finishes, drops the request and closes the camera device if the
   controller is still shutting down or reopening. */
public final class CameraCloseListener implements FutureCallback {
    public final Camera2CameraImpl owner;
    public final CaptureSession request;

    public CameraCloseListener(Camera2CameraImpl owner, CaptureSession request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * On failure nothing happens, and the request stays in mReleasedCaptureSessions.
     */
    @Override public final void onFailure(Throwable t) {}

    @Override public final void onSuccess(Object result) {
        Void nothing = (Void) result;
        Camera2CameraImpl o = owner;
        o.mReleasedCaptureSessions.remove(request);
        // In REOPENING with mCameraDeviceError 0 (no device error) nothing is closed. With an error
        // it is handled like CLOSING and RELEASING.
        switch (o.mState) {
            case REOPENING:
                if (o.mCameraDeviceError == 0) {
                    break;
                }
                // falls through
            case CLOSING:
            case RELEASING: {
                if (o.isSessionCloseComplete()) {
                    CameraDevice device = o.mCameraDevice;
                    if (device != null) {
                        device.close();
                        // Clearing the field keeps a later pass from closing the same device
                        // again.
                        o.mCameraDevice = null;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
