// Stand-in for CameraX view's CameraXModule (androidx.camera.view, from the camera-view alphas), the
// camera module behind CameraView: whether a video is recording (n0, mVideoIsRecording) and the video
// recorder (EY, mVideoCapture). Written from the PictureSelector cancel click in this tree
// (app.splash2.ClickHandler). No camera opens here, so nothing records and no recorder is bound.
package androidx.camera.view;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraXModule {
    /** True while a video is recording. */
    public final AtomicBoolean n0 = new AtomicBoolean(false);
    /** The bound video recorder; null while none is bound. */
    public VideoRecorder EY;

    /** A video recorder the module binds. */
    public interface VideoRecorder {
        void stopRecording();
    }
}
