// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.Camera2CameraControlImpl; camera-camera2 is not
// among the libraries): its session callback's set of capture-result listeners and the listener type, which
// app.dispatch.UiTaskRunnable kind 0 (the callback's onCaptureCompleted body) walks, and what the camera's
// detach path (app.dispatch.SwitchRunnable kind 0 and TaskRunnable kind 0, CameraX's tryDetachUseCases and its
// posted step) sets on it: the preview aspect ratio, the template and the active flag. These were
// app.dispatch.CameraController.Control before (previewConfig = mPreviewAspectRatio, reset() = resetTemplate(): the
// first commit calls the same reset() in both places, so both are one CameraX method).
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Rational;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CaptureConfig;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class Camera2CameraControlImpl {

    /** Told of each completed capture; answers true once it is done and can be removed. */
    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult captureResult);
    }

    /** The repeating session's callback: the listeners waiting on capture results. */
    static final class CameraControlSessionCallback {
        final Set<CaptureResultListener> mResultListeners = new HashSet<>();
    }

    /**
     * The camera's sequential executor that the control's steps run on (triggerAePrecapture's resolver posts the
     * trigger step here: app.dispatch.CallbackDispatcher.attachCompleter). The stand-in opens no camera thread, so
     * a step runs at once on the thread that posts it.
     */
    public final Executor mExecutor = MoreExecutors.directExecutor();

    /** The focus/metering control (AF/AE regions and triggers) of this camera control. */
    public final FocusMeteringControl mFocusMeteringControl = new FocusMeteringControl(this);

    /** The preview's aspect ratio; null when no preview sets one. */
    public Rational mPreviewAspectRatio = null;

    /** The capture request template the repeating request uses. */
    private int mTemplate = CameraDevice.TEMPLATE_PREVIEW;

    private volatile boolean mIsActive = false;

    /** Turns the control on or off with the camera. */
    public void setActive(boolean isActive) {
        mIsActive = isActive;
        mFocusMeteringControl.setActive(isActive);
    }

    /**
     * Hands capture requests (such as the focus/metering control's AE-precapture trigger) to the camera's capture
     * session. The stand-in opens no camera and so has no session to take them: each request is dropped as a closed
     * camera drops it, and its callbacks hear onCaptureCancelled.
     */
    public void submitCaptureRequestsInternal(List<CaptureConfig> captureConfigs) {
        for (CaptureConfig captureConfig : captureConfigs) {
            for (CameraCaptureCallback callback : captureConfig.getCameraCaptureCallbacks()) {
                callback.onCaptureCancelled();
            }
        }
    }

    public boolean isActive() {
        return mIsActive;
    }

    /** Sets the template back to the preview template once no use case asks for another. */
    public void resetTemplate() {
        mTemplate = CameraDevice.TEMPLATE_PREVIEW;
    }
}
