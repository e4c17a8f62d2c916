// Stand-in for CameraX core (androidx.camera.core.impl.CameraControlInternal; camera-core is not served here): the
// control of the camera a use case is bound to. The ImageCapture stand-in (app.call.runtime.SvgaItem) is bound to
// no camera, so, as in CameraX, its control is DEFAULT_EMPTY_INSTANCE: auto-focus and AE-precapture triggers
// complete at once with an empty capture result (every state UNKNOWN), and capture requests are dropped.
package androidx.camera.core.impl;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface CameraControlInternal {

    /** Starts an auto-focus scan; the future holds the capture result that ends it. */
    ListenableFuture<CameraCaptureResult> triggerAf();

    /** Starts an auto-exposure precapture sequence; the future holds the capture result that ends it. */
    ListenableFuture<CameraCaptureResult> triggerAePrecapture();

    /** Cancels the auto-focus scan and/or the AE precapture sequence a take-picture run triggered. */
    void cancelAfAeTrigger(boolean cancelAfTrigger, boolean cancelAePrecaptureTrigger);

    /**
     * Hands the capture requests to the camera, which takes them in order; each request's callbacks are told of its
     * outcome.
     */
    void submitCaptureRequests(List<CaptureConfig> captureConfigs);

    /**
     * A capture request the control issued failed in the camera: reason is camera2's CaptureFailure reason (CameraX
     * carries the CameraCaptureFailure; the stand-in's callbacks hear the reason).
     */
    final class CameraControlException extends Exception {
        private final int mReason;

        public CameraControlException(int reason) {
            super("Capture request failed with reason " + reason);
            this.mReason = reason;
        }

        public int getReason() {
            return this.mReason;
        }
    }

    /** The control of a use case that is bound to no camera. */
    CameraControlInternal DEFAULT_EMPTY_INSTANCE = new CameraControlInternal() {
        @Override
        public ListenableFuture<CameraCaptureResult> triggerAf() {
            return Futures.immediateFuture(CameraCaptureResult.EmptyCameraCaptureResult.create());
        }

        @Override
        public ListenableFuture<CameraCaptureResult> triggerAePrecapture() {
            return Futures.immediateFuture(CameraCaptureResult.EmptyCameraCaptureResult.create());
        }

        /** With no camera no trigger runs, so there is nothing to cancel. */
        @Override
        public void cancelAfAeTrigger(boolean cancelAfTrigger, boolean cancelAePrecaptureTrigger) {
        }

        /** With no camera there is nothing to capture with: as CameraX's empty control, the requests are dropped. */
        @Override
        public void submitCaptureRequests(List<CaptureConfig> captureConfigs) {
        }
    };
}
