// Stand-in for CameraX core (androidx.camera.core.impl.CameraCaptureMetaData; camera-core is not served here): the
// states a capture result reports: auto-exposure's (camera2's CONTROL_AE_STATE values, UNKNOWN when absent) and
// auto-focus's mode and state (CONTROL_AF_MODE / CONTROL_AF_STATE), which ImageCapture's pre-capture step
// (app.call.runtime.TriggerAfAndAePrecaptureAction) reads.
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

    public enum AfMode {
        UNKNOWN,
        OFF,
        ON_MANUAL_AUTO,
        ON_CONTINUOUS_AUTO
    }

    public enum AfState {
        UNKNOWN,
        INACTIVE,
        SCANNING,
        FOCUSED,
        LOCKED_FOCUSED,
        LOCKED_NOT_FOCUSED
    }
}
