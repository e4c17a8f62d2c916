// Stand-in for CameraX core (androidx.camera.core.impl.CameraCaptureResult; camera-core is not served here): the
// metadata of one completed capture, here the auto-exposure state that ImageCapture's AE-convergence check
// (app.call.runtime.PageCommitFallbackTask) reads.
package androidx.camera.core.impl;

public interface CameraCaptureResult {
    CameraCaptureMetaData.AeState getAeState();
}
