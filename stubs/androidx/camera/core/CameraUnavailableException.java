// Stand-in for CameraX core (androidx.camera.core.CameraUnavailableException): camera-core is served only
// at 1.5.3, which drags newer coroutines, and camera-view there has no CameraView, so CameraX is a stand-in.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
    private final int reason;

    public CameraUnavailableException(int reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
