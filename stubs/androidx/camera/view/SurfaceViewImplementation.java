// Stand-in for CameraX view's SurfaceViewImplementation (androidx.camera.view, camera-view 1.x), the
// PreviewView implementation that draws the preview on a SurfaceView: here only the listener its
// surface request was given, which bJD's case 1 (the library's notifySurfaceNotInUse lambda, shrunk to
// n0.qD) tells and then clears. No camera opens here, so no surface request sets it.
package androidx.camera.view;

public final class SurfaceViewImplementation extends PreviewViewImplementation {
    /** The listener of the current surface request; null once told. */
    public OnSurfaceNotInUseListener mOnSurfaceNotInUseListener;
}
