// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat): a camera
// access failure with its reason code (accessor's shrunk name kept as the callers use it).
package androidx.camera.camera2.internal.compat;

public class CameraAccessExceptionCompat extends Exception {
    private final int reason;

    public CameraAccessExceptionCompat(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    /** The reason code. */
    public final int iZ() {
        return reason;
    }
}
