// Stand-in for CameraX core (androidx.camera.core.impl.CameraCaptureMetaData; camera-core is not served here): the
// states a capture result reports, here auto-exposure's (camera2's CONTROL_AE_STATE values, UNKNOWN when absent).
package androidx.camera.core.impl;

public final class CameraCaptureMetaData {

    private CameraCaptureMetaData() {
    }

    public enum AeState {
        UNKNOWN,
        INACTIVE,
        SEARCHING,
        FLASH_REQUIRED,
        CONVERGED,
        LOCKED
    }
}
