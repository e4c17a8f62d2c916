// Stand-in for CameraX view's PreviewViewImplementation (androidx.camera.view, camera-view 1.x), the
// base of PreviewView's SurfaceView and TextureView implementations: here only its listener, told once
// when the preview surface is no longer in use. Written from bJD's case 1 (SurfaceViewImplementation's
// notifySurfaceNotInUse, shrunk there to n0.qD). No camera opens here, so nothing hands one out.
package androidx.camera.view;

public abstract class PreviewViewImplementation {
    /** Told when the surface a preview used may be released. */
    public interface OnSurfaceNotInUseListener {
        void onSurfaceNotInUse();
    }
}
