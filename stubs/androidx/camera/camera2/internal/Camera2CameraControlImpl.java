// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.Camera2CameraControlImpl; camera-camera2 is not
// among the libraries): only its session callback's set of capture-result listeners and the listener type,
// which app.dispatch.UiTaskRunnable kind 0 (the callback's onCaptureCompleted body) walks. Visibility as in CameraX.
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import java.util.HashSet;
import java.util.Set;

public class Camera2CameraControlImpl {

    /** Told of each completed capture; answers true once it is done and can be removed. */
    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult captureResult);
    }

    /** The repeating session's callback: the listeners waiting on capture results. */
    static final class CameraControlSessionCallback {
        final Set<CaptureResultListener> mResultListeners = new HashSet<>();
    }
}
