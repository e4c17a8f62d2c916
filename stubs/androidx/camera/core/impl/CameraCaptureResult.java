// Stand-in for CameraX core (androidx.camera.core.impl.CameraCaptureResult; camera-core is not served here): the
// metadata of one completed capture: the auto-exposure state that ImageCapture's AE-convergence check
// (app.call.runtime.PageCommitFallbackTask) reads, and the auto-focus mode and state its pre-capture step
// (app.call.runtime.TriggerAfAndAePrecaptureAction) reads. EmptyCameraCaptureResult is the result a use case
// without a camera is handed (every state UNKNOWN).
package androidx.camera.core.impl;

public interface CameraCaptureResult {
    CameraCaptureMetaData.AfMode getAfMode();

    CameraCaptureMetaData.AfState getAfState();

    CameraCaptureMetaData.AeState getAeState();

    /** A capture result that reports nothing: every state is UNKNOWN. */
    final class EmptyCameraCaptureResult implements CameraCaptureResult {

        public static CameraCaptureResult create() {
            return new EmptyCameraCaptureResult();
        }

        @Override
        public CameraCaptureMetaData.AfMode getAfMode() {
            return CameraCaptureMetaData.AfMode.UNKNOWN;
        }

        @Override
        public CameraCaptureMetaData.AfState getAfState() {
            return CameraCaptureMetaData.AfState.UNKNOWN;
        }

        @Override
        public CameraCaptureMetaData.AeState getAeState() {
            return CameraCaptureMetaData.AeState.UNKNOWN;
        }
    }
}
